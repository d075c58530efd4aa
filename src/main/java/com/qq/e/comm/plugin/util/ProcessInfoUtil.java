/*
 * Gathers identity data for reports. Login fields from LoadAdParams or AdInfo go into
 * ReportParams, and the current process and thread details go into a JSONObject. getProcessName
 * finds this process by matching its pid in the running-process list, and both buildThreadInfo and
 * isMainProcess depend on it.
 */
package com.qq.e.comm.plugin.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import stringprotect.core.core.codec.codec.StringDecoder;
import stringprotect.core.core.codec.codec.StringDecoder2;

public class ProcessInfoUtil {

  public static int getVersion() {
    return 1;
  }

  /**
   * Returns null for null input. Otherwise it chains put calls on one ReportParams, adding the
   * four login values under fixed keys.
   */
  public static ReportParams buildLoginParams(LoadAdParams params) {
    if (params == null) {
      return null;
    }
    return new ReportParams().put(StringDecoder.instance(new byte[]{}, 41), params.getLoginAppId())
        .put(StringDecoder.instance(new byte[]{}, 111), params.getLoginType())
        .put(StringDecoder.instance(new byte[]{}, 95), params.getLoginOpenid())
        .put(StringDecoder.instance(new byte[]{}, 221), params.getExtraInfo());
  }

  /**
   * Reads the same four fields as buildLoginParams from the ad info, but stores them under a
   * different set of keys.
   */
  public static ReportParams buildAdParams(AdInfo adInfo) {
    if (adInfo == null) {
      return null;
    }
    return new ReportParams().put(StringDecoder.instance(new byte[]{}, 203), adInfo.getLoginAppId())
        .put(StringDecoder.instance(new byte[]{}, 225), adInfo.getLoginType())
        .put(StringDecoder.instance(new byte[]{}, 119), adInfo.getLoginOpenid())
        .put(StringDecoder.instance(new byte[]{}, 180), adInfo.getExtraInfo());
  }

  public static String getProcessName(Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager mActivityManager =
        (ActivityManager) context.getSystemService(StringDecoder.instance(new byte[]{}, 92));
    // The list may be null, so it is checked before the loop.
    List<RunningAppProcessInfo> processInfos = mActivityManager.getRunningAppProcesses();
    if (processInfos != null) {
      for (RunningAppProcessInfo appProcess : processInfos) {
        if (appProcess.pid == pid) {
          return appProcess.processName;
        }
      }
    }
    // Fallback used when the list is null or has no entry with this pid.
    return StringDecoder2.timer(new byte[]{}, 46);
  }

  public static JSONObject buildThreadInfo(Context context, Object obj) {
    JSONObject jo = new JSONObject();
    try {
      jo.put(StringDecoder.instance(new byte[]{}, 18), android.os.Process.myPid());
      jo.put(StringDecoder.instance(new byte[]{}, 146), ProcessInfoUtil.getProcessName(context));
      jo.put(StringDecoder.instance(new byte[]{}, 223), Thread.currentThread().getId());
      jo.put(StringDecoder.instance(new byte[]{}, 140), Thread.currentThread().getName());
      // The hash code is added only when obj is non-null.
      if (obj != null) {
        jo.put(StringDecoder2.timer(new byte[]{}, 216), obj.hashCode());
      }
    } catch (JSONException e) {
      // A JSONException stops filling the object early, and the fields already put are still
      // returned.
      e.printStackTrace();
    }
    return jo;
  }

  public static boolean isMainProcess(Context context) {
    // True only when the process name found for this pid equals the package name, or when the
    // fallback name happens to equal it.
    return TextUtils.equals(context.getApplicationContext().getPackageName(),
        getProcessName(context));
  }
}
