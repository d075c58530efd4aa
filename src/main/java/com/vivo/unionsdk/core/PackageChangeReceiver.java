/*
 * Handles package broadcasts by taking the package name from the data URI's scheme-specific part
 * and logging it. For one fixed package and two actions, it moves the core's retry runnable to 500
 * ms from now. The runnable is removed before it is posted, so bursts collapse into a single run.
 * For example, two matching broadcasts 100 ms apart give one run, 500 ms after the second.
 */
package com.vivo.unionsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.text.decode.cipher.StringDecoder;
import stringguard.runtime.text.decode.cipher.StringDecoder3;

/**
 * 功能描述：
 * 1：监听包相关的广播
 * 2：只处理指定包名；action 匹配时移除旧的重试任务，并在 500 毫秒后重新执行
 */
public class PackageChangeReceiver extends BroadcastReceiver {
    public final UnionSdkCore manager;
    public PackageChangeReceiver(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取广播的 action 和 data
        final String action = intent.getAction();
        // The data URI can be absent. Then packageName stays null, fails the equals check below
        // and the method returns.
        Uri uri = intent.getData();
        String packageName = null;
        if (uri != null) {
            packageName = uri.getSchemeSpecificPart();
        }
        // 记录日志（使用 packageName 参数）
        String formatStr = StringDecoder3.timer(new byte[]{},29) + action + StringDecoder.client(new byte[]{},45) + packageName;
        // Logged before any filtering, so unrelated packages are logged too.
        Logger.d(StringDecoder.client(new byte[]{},23), formatStr);
        // 只处理指定的包名
        if (! StringDecoder3.timer(new byte[]{},82).equals(packageName)) {
            // Any other package, or no data at all, ends here.
            return;
        }
        // 只处理指定的 action
        if (StringDecoder3.timer(new byte[]{},240).equals(action) || StringDecoder.client(new byte[]{},232).equals(action)) {
            // 移除尚未执行的重试任务
            UnionSdkCore.getMainHandler(this.manager).removeCallbacks(UnionSdkCore.getRetryRunnable(this.manager));
            // 延迟 500 毫秒重新执行重试任务
            UnionSdkCore.getMainHandler(this.manager).postDelayed(UnionSdkCore.getRetryRunnable(this.manager), 500);
        }

    }
}
