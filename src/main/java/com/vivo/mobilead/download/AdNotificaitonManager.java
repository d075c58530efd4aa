/*
 * Shows one download-progress notification through a lazily created shared instance. init must run
 * first to store the Context and the NotificationManager; until then showNotification returns
 * without doing anything. On each call, showNotification creates the channel (API 26+) and the
 * builder once, reloads the large-icon bitmap only when the icon URL changes, and then re-posts
 * the notification under one fixed ID. cancel removes that same notification.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.dw.wzsjkthk.vivo.R;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.AssetsTool;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2;

public class AdNotificaitonManager {

    /**
     * Volatile so that double-checked locking in from() never hands another thread a half-built
     * instance.
     */
    private static volatile AdNotificaitonManager mInstance;

    private static final String NOTIFICATION_COMMON_CHANNEL_ID = null;
    private static final String NOTIFICATION_SUSPEND_CHANNEL_ID = null;
    /**
     * One fixed ID means each showNotification call replaces the previous notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 11;

    private NotificationManager mNotificationManager;
    private Notification.Builder mBuilder;
    private NotificationChannel mNotificationChannel;
    private Context mContext;

    private Bitmap mBitmap;
    private String mIconUrl;

    /**
     * The lock is taken only while no instance exists, so later calls read the field without
     * synchronizing.
     */
    public static AdNotificaitonManager from() {
        if (mInstance == null) {
            synchronized (AdNotificaitonManager.class) {
                if (mInstance == null) {
                    mInstance = new AdNotificaitonManager();
                }
            }
        }
        return mInstance;
    }

    private AdNotificaitonManager() {

    }

    /**
     * Does nothing if init has not run yet.
     */
    public void cancel() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Must be called before showNotification, which otherwise returns at its null check.
     */
    public void init(Context context) {
        this.mNotificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 20));
        mContext = context;
    }

    public void showNotification(float progress, String iconUrl) {
        if (mNotificationManager == null || mContext == null) {
            return;
        }
        // The channel is built once and kept, with lights, vibration and sound off, so frequent
        // progress updates stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationChannel == null) {
            mNotificationChannel = new NotificationChannel(StringDecoder.decode(new byte[]{}, 154),
                    StringDecoder2.decode(new byte[]{}, 18), NotificationManager.IMPORTANCE_DEFAULT);
            String description = StringDecoder.decode(new byte[]{}, 91);
            mNotificationChannel.setDescription(description);
            mNotificationChannel.enableLights(false);
            mNotificationChannel.enableVibration(false);
            mNotificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }
        // The builder is kept across calls, so later updates only change the title, the progress
        // and possibly the icon.
        if (mBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new Notification.Builder(mContext, StringDecoder2.decode(new byte[]{}, 228));
            } else {
                mBuilder = new Notification.Builder(mContext);
            }
            mBuilder.setAutoCancel(false).setOngoing(false).setSmallIcon(R.drawable.vivo_module_ad_download).setPriority(Notification.PRIORITY_DEFAULT);
        }

        // A non-empty URL that differs from the cached one triggers a new load; the same URL
        // passed twice reuses mBitmap.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(mIconUrl)) {
            mIconUrl = iconUrl;
            mBitmap = MaterialHelper.from().getBitmap(mIconUrl);
        }
        // With no bitmap, the load is retried and then the bundled asset is used; the large icon
        // is set only on this path.
        if (null == mBitmap) {
            mBitmap = MaterialHelper.from().getBitmap(mIconUrl);
            if (null == mBitmap){
                // fall back to the bundled asset icon
                mBitmap = AssetsTool.getBitmap(mContext, StringDecoder2.decode(new byte[]{}, 95));
            }
            mBuilder.setLargeIcon(mBitmap);
        }

        if (mBuilder != null  && mNotificationManager != null) {
            // Progress is cast to int for both the title and the bar, so 42.9 becomes 42 out of
            // 100.
            mBuilder.setContentTitle(StringDecoder2.decode(new byte[]{}, 22) + (int) progress + StringDecoder2.decode(new byte[]{}, 27));
            mBuilder.setProgress(100, (int) progress, false);
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }


}
