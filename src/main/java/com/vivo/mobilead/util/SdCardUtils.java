/*
 * Keeps one shared copy of app install information and the wait budgets used to fetch it. One path
 * reads a text file under external storage on a worker thread and caches its text in appInfoStr,
 * which getAppInfoStr returns; until that read finishes, the cache keeps its previous value. The
 * other path, readAppInstallStatusInMain, queries a content provider on an executor and blocks the
 * caller for at most a per-ad-type number of milliseconds, returning "" on timeout or failure. The
 * setters tune those budgets and a mode flag, and ignore -1.
 */
package com.vivo.mobilead.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2;

public class SdCardUtils {

    private static String TAG = StringDecoder.decode(new byte[]{}, 191);
    private static final int REAL_TIME = 1;
    private static final int ASYNC = 0;

    /**
     * Starts empty and goes back to empty when the file text exceeds LENGTH_LIMIT characters or
     * the read throws, so a failed read never leaves the previous value behind.
     */
    private String appInfoStr = "";
    private int useRealTimeAppList = ASYNC;
    /**
     * Millisecond wait limits for readAppInstallStatusInMain, picked by ad type; any type other
     * than 3, 4, 5 or 9 uses screenReadFileTimeout.
     */
    private int bannerReadFileTimeout = 50;
    private int screenReadFileTimeout =10;
    private int interstitialReadFileTimeout = 20;
    private int nativeReadFileTimeout = 20;
    private int incentiveReadFileTimeout = 20;
    private static final int LENGTH_LIMIT = 2000;

    /**
     * The JVM initializes the holder class, and so INSTANCE, once, on the first getInstance call,
     * which gives lazy and thread-safe creation without locking.
     */
    public static class SdCardUtilsHolder {
        private static final SdCardUtils INSTANCE = new SdCardUtils();

        private SdCardUtilsHolder() {
        }
    }

    private SdCardUtils() {
    }

    public static SdCardUtils getInstance() {
        return SdCardUtils.SdCardUtilsHolder.INSTANCE;
    }

    /**
     * 在子线程读取app安装状态信息
     */
    private void readAppInstallStatusInChild() {
        // The disk read runs off the calling thread; callers see the result only later, through
        // getAppInfoStr.
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                //读取实时app信息
                readAppInstallStatusRealtime();
            }
        });
    }

    /**
     * 读取实时app信息
     */
    private void readAppInstallStatusRealtime() {

        FileReader fr = null;
        BufferedReader br = null;
        StringBuilder strB = new StringBuilder();
        // 关闭文件失败时的日志文本参数，随读取结果而不同
        int closeErrorKey = 2;
        try {
            String path = Environment.getExternalStorageDirectory().getPath()
                    + StringDecoder2.decode(new byte[]{}, 27);
            File file = new File(path);
            VADLog.i(TAG, StringDecoder2.decode(new byte[]{}, 149) + file.getFreeSpace());
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line;
            // Lines are joined with no separator, so a file holding "ab" and "cd" on two lines
            // becomes "abcd" with length 4.
            while ((line = br.readLine()) != null) {
                System.out.println(StringDecoder.decode(new byte[]{}, 248) + line);
                strB.append(line);
            }
            VADLog.i(TAG, StringDecoder2.decode(new byte[]{}, 79) + strB.toString().length());
            //长度超过LENGTH_LIMIT时清空

            if(strB.toString().length()>LENGTH_LIMIT){
                appInfoStr = "";
            }else{
                appInfoStr = strB.toString();
            }
            // The finally block closes br again; a second close on a BufferedReader has no effect,
            // so the only effect here is that the close happens before the success log.
            br.close();
            VADLog.v(TAG, StringDecoder.decode(new byte[]{}, 95) + appInfoStr);
            closeErrorKey = 109;
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoder2.decode(new byte[]{}, 255), e);
            appInfoStr = "";
            closeErrorKey = 135;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                VADLog.e(TAG, StringDecoder2.decode(new byte[]{}, closeErrorKey), e);
            }
        }
    }

    public String getAppInfoStr() {
        VADLog.v(TAG, StringDecoder.decode(new byte[]{}, 124) + appInfoStr);
        return appInfoStr;
    }

    /**
     * 在子线程读取app安装列表信息
     */
    public void readAppInstallStatus(int adType) {
        // adType is not used; every call starts the same asynchronous file read.
        readAppInstallStatusInChild();
    }

    public String readAppInstallStatusInMain(int adType) {
        String result = "";
        try {
            // The provider query runs on the executor so the wait below can be bounded; after a
            // timeout the task is not cancelled, and its late result is dropped.
            Future<String> resultFuture = WorkerThread.submitOnExecutor(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return getAppInstallStatus();
                }
            });
            // With the defaults, adType 3 waits up to 50 ms and an unlisted type such as 7 falls
            // to default and waits 10 ms; a budget of 0 returns at once unless the task has
            // already finished.
            switch (adType) {
                case 3:
                    result = resultFuture.get(bannerReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
                case 2:
                    result = resultFuture.get(screenReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
                case 4:
                    result = resultFuture.get(interstitialReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
                case 5:
                    result = resultFuture.get(nativeReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
                case 9:
                    result = resultFuture.get(incentiveReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
                default:
                    result = resultFuture.get(screenReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
            }
        } catch (ExecutionException e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 213) + e.getMessage());
        } catch (InterruptedException e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 171) + e.getMessage());
        } catch (TimeoutException e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 149) + e.getMessage());
        }
        return result;
    }

    /**
     * Returns "" when there is no context or the call throws; if the provider returns a Bundle
     * without the key, Bundle.getString yields null, and that null reaches
     * readAppInstallStatusInMain's caller.
     */
    private String getAppInstallStatus() {
        ContentResolver resolver = null;
        if (VivoAdHelper.from().getContext() == null) {
            return "";
        }
        String result = "";
        try {
            Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 226));
            resolver = VivoAdHelper.from().getContext().getContentResolver();
            Bundle data = resolver.call(uri, StringDecoder.decode(new byte[]{}, 184), null, null);
            if (null != data) {
                result = data.getString(StringDecoder.decode(new byte[]{}, 180));
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoder2.decode(new byte[]{}, 65));
        }
        return result;
    }

    /**
     * Each setter treats -1 as "keep current value"; any other number, including 0 or other
     * negatives, is stored as given.
     */
    public void setScreenReadFileTimeout(int screenReadFileTimeout) {
        if (screenReadFileTimeout == -1) {
            return;
        }
        this.screenReadFileTimeout = screenReadFileTimeout;
    }

    public void setInterstitialReadFileTimeout(int interstitialReadFileTimeout) {
        if (interstitialReadFileTimeout == -1) {
            return;
        }
        this.interstitialReadFileTimeout = interstitialReadFileTimeout;
    }

    public void setNativeReadFileTimeout(int nativeReadFileTimeout) {
        if (nativeReadFileTimeout == -1) {
            return;
        }
        this.nativeReadFileTimeout = nativeReadFileTimeout;
    }

    public void setIncentiveReadFileTimeout(int incentiveReadFileTimeout) {
        if (incentiveReadFileTimeout == -1) {
            return;
        }
        this.incentiveReadFileTimeout = incentiveReadFileTimeout;
    }

    public void setUseRealTimeAppList(int useRealTimeAppList) {
        if (useRealTimeAppList == -1){
            return;
        }
        this.useRealTimeAppList = useRealTimeAppList;
    }

    public void setBannerReadFileTimeout(int bannerReadFileTimeout) {
        if (bannerReadFileTimeout == -1){
            return;
        }
        this.bannerReadFileTimeout = bannerReadFileTimeout;
    }
}
