/*
 * Implements the crash SDK's client callback. Most hooks only log their arguments through
 * LogHelper, and onLogGenerated also passes the log type to UploadHolder. onGetCallbackInfo uses
 * reflection to look up a class by name and read three of its static fields: a list of strings, a
 * UMCrashCallback and a Context. Depending on the requested type, it returns the result of a
 * static method on that class, a JSON string built from the list, or null.
 */
package app.crash.callback;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import app.asset.loader.LogHelper;
import app.crash.report.upload.UploadHolder;

public class CrashClientCallback implements ICrashClient {
	public  CrashClientCallback() {
		super();
	}

	/**
	 * Does nothing with the process log it is given.
	 */
	@Override
	public void onClientProcessLogGenerated(String arg1, File arg2, String arg3) {
	}

	@Override
	public void onAddCrashStats(String arg1, int arg2, int arg3) {
		LogHelper.d(StringDecoder2.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 157) + arg1 + StringDecoder.decode(new byte[]{}, 183) + arg2
				+ StringDecoder2.decode(new byte[]{}, 69) + arg3);
	}

	@Override
	public void onCrashRestarting(boolean arg1) {
		LogHelper.d(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 69) + arg1);
	}

	@Override
	public String onGetCallbackInfo(String type, boolean isNativeCrash) {
		try {
			// Any failure in the class, field or method lookups, access or casts is caught by the
			// outer catch, and the method then returns null.
			Class<?> umconfigclazz = Class.forName(StringDecoder2.decode(new byte[]{}, 134));
			Field f1 = umconfigclazz.getDeclaredField(StringDecoder.decode(new byte[]{}, 248));
			f1.setAccessible(true);
			// The fields are read with a null receiver, so they must be static. The cast to a
			// string list is not checked.
			ArrayList<String> listinfos = (ArrayList<String>) f1.get(null);
			Field f2 = umconfigclazz.getDeclaredField(StringDecoder.decode(new byte[]{}, 48));
			f2.setAccessible(true);
			UMCrashCallback callback = (UMCrashCallback) f2.get(null);
			
			Field f3 = umconfigclazz.getDeclaredField(StringDecoder2.decode(new byte[]{}, 196));
			f3.setAccessible(true);
			Context mContext = (Context) f3.get(null);
			
        	// If the list field is null, size() throws here, and the outer catch returns null.
        	LogHelper.d(StringDecoder2.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 101) + listinfos.size() + StringDecoder.decode(new byte[]{}, 163)+callback+StringDecoder.decode(new byte[]{}, 238)+mContext);
        	
			// Any type other than the first constant either gets the reflected method's result or
			// null. Only that first constant reaches the JSON building below.
			if (!StringDecoder2.decode(new byte[]{}, 202).equals(type)) {
				if (StringDecoder.decode(new byte[]{}, 237).equals(type)) {
		        	// Looks up a static method that takes a Context and returns its String result
		        	// as is.
		        	Method fsdate=umconfigclazz.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 51), Context.class);
		        	fsdate.setAccessible(true);
					String dateStr=(String)fsdate.invoke(null,mContext);
		            LogHelper.d(StringDecoder.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 55)+dateStr);
		            return dateStr;
				}
				
				// Same check as above, so this branch is never reached
				if (StringDecoder.decode(new byte[]{}, 237).equals(type)) {
					if(callback!=null){
						String info=callback.onCallback();
						if(info==null){
							return null;
						}
						if(info.trim().getBytes().length>256){
							info= UMCrashUtils.splitByByte(info,256);
						}
						return info;
					}
					return null;
				}
				return null;
			}
			
			// An empty list also gives null.
			if (listinfos != null && listinfos.size() > 0) {
				JSONObject json = new JSONObject();
				try {
					// Builds an object with a number, a fixed string and an array of one-entry
					// objects. Null list entries are skipped, so the list a, null, b gives an
					// array of two items. A JSON error falls through to return null.
					json.put(StringDecoder2.decode(new byte[]{}, 185), 0);
					json.put(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 68));
					JSONArray array = new JSONArray();
					for (int i = 0; i < listinfos.size(); i++) {
						String info = listinfos.get(i);
						if(info==null){
							continue;
						}
						JSONObject item = new JSONObject();
						item.put(StringDecoder.decode(new byte[]{}, 57), info);
						array.put(item);
					}
					json.put(StringDecoder.decode(new byte[]{}, 245), array);
					String callinginfo = json.toString();
					// Logging is guarded so that a logging failure still returns the built string.
					try {
						Log.i(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 137) + callinginfo);
					} catch (Throwable e) {
					}
					return callinginfo;
				} catch (Throwable t) {

				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			LogHelper.e(StringDecoder2.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 178) + t);
		}
		return null;
	}

	@Override
	public void onLogGenerated(File crashlog, String logtype) {
		// A null crashlog throws here, before handle is called.
		LogHelper.d(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 213) + logtype + StringDecoder2.decode(new byte[]{}, 205) + crashlog.toString());
		UploadHolder.handle(logtype);
	}

	@Override
	public File onBeforeUploadLog(File arg1) {
		// Returns the same file, so the SDK uploads the log without changes.
		return arg1;
	}
}
