/*
 * Static helpers for three jobs: finding the Activity behind a Context, bringing this app's task
 * to the front, and checking whether an Activity can still be used.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder2;

public class ActivityUtil {
  /**
   * Unwraps ContextWrapper layers through getBaseContext until an Activity is found. Any context
   * that is not a wrapper, null included, because instanceof is false for null, ends the search
   * with null.
   */
  public static Activity getActivity(Context context) {
    if (!(context instanceof ContextWrapper)) {
      return null;
    } else if (context instanceof Activity) {
      return (Activity) context;
    } else {
      return getActivity(((ContextWrapper) context).getBaseContext());
    }
  }

  @SuppressLint("MissingPermission")
  public static void bringAppToFront() {
    // 0表示关闭激活功能。默认是1
    if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.instance(new byte[] {},103), 1) == 0) {
      return;
    }
    try {
      Context context = GDTADManager.getInstance().getAppContext();
      // Runtime permission checks exist only from API 23; below that, the permission is granted at
      // install time.
      if (Build.VERSION.SDK_INT >= 23) {
        if (context.checkSelfPermission(StringDecoder.instance(new byte[] {},217)) != PackageManager.PERMISSION_GRANTED) {
          return;
        }
      }
      ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder2.instance(new byte[] {},105));
      List<RunningTaskInfo> infos = am.getRunningTasks(20);// 最多获取20个正在运行的任务
      if (infos != null) {
        // The first running task whose top activity belongs to this package is moved to the front
        // together with the home screen, and the scan stops there. Without a match, nothing
        // happens.
        for (RunningTaskInfo info : infos) {
          if (context.getPackageName().equals(info.topActivity.getPackageName())) {
            am.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
            return;
          }
        }
      }
    } catch (Exception e) {
      Logger.error(StringDecoder2.instance(new byte[] {},227), e);
    }
  }

  public static boolean isActivityAlive(Activity activity) {
    if (activity != null) {
      // Activity.isDestroyed only exists from API 17, so older versions can check only
      // isFinishing.
      if (Build.VERSION.SDK_INT < 17) {
        return !activity.isFinishing();
      } else if (!activity.isFinishing() && !activity.isDestroyed()) {
        return true;
      }
    }

    return false;
  }
}
