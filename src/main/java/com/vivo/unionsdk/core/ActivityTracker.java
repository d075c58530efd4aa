/*
 * Mirrors each activity lifecycle callback into the shared UnionSdkCore state. Every callback
 * except resume clears the flag held through setLoggedIn. Only onActivityResumed sets it to true,
 * and only for activities whose canonical class name ActivityFilter accepts; that activity also
 * becomes the current one. Created adds the activity to the listener set and destroyed removes it.
 * Pause, stop and destroy each pass the activity to onActivityDestroyedOf, with delays of 200, 0
 * and 0.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.text.decode.cipher.StringDecoder3;

/**
 * 功能描述：
 * 1：追踪生命周期（注册activity的生命周期监听，以跟踪当前活跃的Activity）
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared core whose state every callback here reads or writes; the tracker holds no state of
     * its own.
     */
    public final UnionSdkCore manager;

    public ActivityTracker(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // 1. 设置【没有登录】状态
        UnionSdkCore.setLoggedIn(this.manager,false);
        // 2. 加入 Activity 集合
        UnionSdkCore.getListenerSet(this.manager).add(activity);
        // 3. 显示【悬浮球】 条件 1：APP类型是 0 或 1 条件 2：【悬浮球管理器】允许显示
        if (UnionSdkCore.getAppTypeOf(this.manager) == 0 || UnionSdkCore.getAppTypeOf(this.manager) == 1) {
            // Both checks are made on every activity creation, so show may be called again for
            // each new activity that passes them.
            if ( UnionSdkCore.getFloatViewManager(this.manager).canShow() ) {
                UnionSdkCore.getFloatViewManager(this.manager).show();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 1. 设置【没有登录】状态
        UnionSdkCore.setLoggedIn(this.manager,false);
    }

    /**
     * The current activity and the true flag are set only when the filter accepts the class name;
     * a rejected activity leaves whatever an earlier resume stored.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // 1. 记录日志（Activity 恢复显示）
        String log = StringDecoder3.timer(new byte[]{},104) + activity.getClass().getCanonicalName();
        Logger.i(StringDecoder3.timer(new byte[]{},120), log);
        // 2. 检查这个 Activity 是否【需要处理】
        if (ActivityFilter.accept(activity.getClass().getCanonicalName())) {
            // 3. 保存当前 Activity
            UnionSdkCore.setCurrentActivity(this.manager,activity);
            // 4. 设置【已经登录】状态
            UnionSdkCore.setLoggedIn(this.manager,true);
            // 5. 记录这个 Activity
            UnionSdkCore.addActivityOf(this.manager,activity);
        }
    }

    /**
     * Pause hands the activity over with a 200 ms delay, while stop and destroy use 0.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // 1. 把登录状态设为【未登录】
        UnionSdkCore.setLoggedIn(this.manager,false);
        // 2. 延迟 200 毫秒处理这个 Activity
        UnionSdkCore.onActivityDestroyedOf(this.manager,activity,200, StringDecoder3.timer(new byte[]{},148));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 1. 把登录状态设为【未登录】
        // 2. 立即处理这个 Activity
        UnionSdkCore.setLoggedIn(this.manager,false);
        // Stop repeats the handover with no delay.
        UnionSdkCore.onActivityDestroyedOf(this.manager,activity,0, StringDecoder3.timer(new byte[]{},177));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // 1. 把登录状态设为【未登录】
        UnionSdkCore.setLoggedIn(this.manager,false);
    }

    /**
     * The current activity is cleared only when it is the same instance being destroyed, so
     * destroying a background activity keeps the resumed one.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // 1. 把登录状态设为【未登录】
        UnionSdkCore.setLoggedIn(this.manager,false);
        // 2. 比较当前保存的 Activity 和要销毁的 Activity
        if (UnionSdkCore.getCurrentActivityOf(this.manager) == activity) {
            // 3. 把“当前Activity”设为空
            UnionSdkCore.setCurrentActivity(this.manager,null);
        }
        // 4. 立即处理这个 Activity
        UnionSdkCore.onActivityDestroyedOf(this.manager,activity,0, StringDecoder3.timer(new byte[]{},185));
        // 5. 从回调map里删除这个 Activity 的回调
        if (UnionSdkCore.getAccountCallbacks(this.manager) != null) {
            // Entries are keyed by canonical class name, so destroying one instance drops the
            // entry for every instance of that class.
            UnionSdkCore.getAccountCallbacks(this.manager).remove(activity.getClass().getCanonicalName());
        }
        // 6. 从 Activity 集合里删除这个 Activity（onActivityCreated 中加入）
        UnionSdkCore.getListenerSet(this.manager).remove(activity);
        // 7. 延迟 200 毫秒执行后续任务
        UnionSdkCore.getMainHandler(this.manager).postDelayed(new PostDestroyRunnable(this), 200);
    }

}
