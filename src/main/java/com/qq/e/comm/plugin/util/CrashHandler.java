/*
 * Saves the stack trace of an uncaught exception to a file in the app cache, and reports that file
 * on a later start. init installs a default uncaught-exception handler that writes the trace
 * through writeCrashLog and then hands off to the handler that was installed before it. It then
 * reports and deletes any log left by an earlier run. The writer and the reporter share the file
 * location from getCrashDir.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportCallback;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

import stringprotect.core.core.codec.codec.StringDecoder;
import stringprotect.core.core.codec.codec.StringDecoder2;

public class CrashHandler {
	public static void init() {
		installExceptionHandler();
	}
	public static void recordCrash(Throwable e) {
		writeCrashLog(e);
	}
	private static File getCrashDir() {
		// Returns null when the directory is missing and cannot be created, so both the writer and
		// the reporter skip their work.
		File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.timer(new byte[]{}, 74));
		if (!(dir.exists()) && !dir.mkdirs()) {
			return null;
		}
		return new File(dir, StringDecoder2.timer(new byte[]{}, 240));
	}
	private static void writeCrashLog(Throwable e) {
		File crashFile = getCrashDir();
		if (crashFile != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String crashLog = sw.toString();
			
			// Only traces that contain the fixed marker are written. An empty trace, or one
			// without the marker, leaves any earlier file as it was.
			if (!TextUtils.isEmpty(crashLog) && crashLog.contains(StringDecoder2.timer(new byte[]{}, 187))) {
				CacheFileUtil.writeStringToFile(crashFile, crashLog);
			}
		}
	}
	public static void scheduleCrashReport() {
		// Runs only when the stored integer is non-zero (0 when absent). Installation then happens
		// on a pool thread after a 3000 ms sleep.
		if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.timer(new byte[]{}, 62), 0) != 0) {
			ThreadPools.cachedPool.submit(new Runnable() {

				@Override
				public void run() {
					SystemClock.sleep(3000);
					init();
				}
			});
		}
	}
	private static void installExceptionHandler() {
		// The earlier handler is called after the trace is recorded, so the existing crash
		// handling still runs. With no earlier handler, the process is killed and exits with
		// status 1.
		final UncaughtExceptionHandler previousHandler =
		        Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread t, Throwable e) {
				recordCrash(e);
				if (previousHandler != null) {
					previousHandler.uncaughtException(t, e);
				} else {
					android.os.Process.killProcess(android.os.Process.myPid());
	                System.exit(1);
				}
			}
		});
		reportSavedCrash();
	}
	private static void reportSavedCrash() {
		File crashFile = getCrashDir();
		if (crashFile != null && crashFile.exists()) {
			String crashLog = CacheFileUtil.readFileToString(crashFile);
			// The file is deleted before the report is sent, so each saved log is read at most
			// once.
			crashFile.delete();
			if (!TextUtils.isEmpty(crashLog)) {
				Logger.log(StringDecoder.instance(new byte[]{}, 49) + crashLog);
				ReportParams params = new ReportParams();
				params.put(StringDecoder.instance(new byte[]{}, 147), crashLog);
							
				ReportDispatcher.report(9120017, new ReportCallback(), 0, params);
			}
		}
	}
}
