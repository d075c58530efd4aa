/*
 * Lazily created process-wide singleton that gathers app version, store and game-center versions,
 * screen size, locale, system version, battery and elapsed time once, in its constructor. Most
 * getters return the values captured then. getBatteryLevel and getScreenBrightness query
 * DeviceInfo again on every call, so they don't read the captured batteryLevel and
 * screenBrightness fields.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder3;

public class CommonParamUtils {
    private static final String TAG = null;
    private String appVersionName;

    /**
     * Created once by getInstance. The context from the first call is kept for the object's
     * lifetime, and contexts passed later are ignored.
     */
    private static CommonParamUtils mInstance = null;
    private Context mContext = null;
    private String mLanguage;
    private String mAppPackageName;
    private String mScreensize;
    private long mCoordTime;
    private String mAndroidId;
    private String sysVersion;
    private String batteryLevel;
    private long elapsedTime;
    private int mAppVersion;
    private int mAppstoreVersion;
    private int gamecenterVersion;
    private int screenBrightness;
    //私有构造,不允许使用该方法获取实例变量
    private CommonParamUtils(Context context) {

        mContext = context;
        // All steps run in order inside one try, so an exception stops the remaining steps; it is
        // logged, and later fields stay null or 0.
        try {
            mAppPackageName = mContext.getPackageName();
            mAppVersion = DeviceInfo.PackageUtil.getVerCode();
            appVersionName = DeviceInfo.PackageUtil.getVerName();
            mAppstoreVersion = CommonHelper.getPackageVersionCode(mContext, StringDecoder3.decode(new byte[] {}, 223));
            gamecenterVersion = CommonHelper.getPackageVersionCode(mContext,StringDecoder.decode(new byte[] {}, 159));
            String width = String.valueOf(DeviceInfo.getDeviceWidth());
            String height = String.valueOf(DeviceInfo.getDeviceHeight());
            // Width and height are joined with a decoded separator.
            mScreensize = width + StringDecoder.decode(new byte[] {}, 235) + height;
            // Records the construction time in milliseconds, so it never changes afterwards.
            mCoordTime = System.currentTimeMillis();
            Locale locale = mContext.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            String region = locale.getCountry();
            // The region is appended after a decoded separator only when it is non-empty;
            // otherwise the language alone is kept.
            if (!TextUtils.isEmpty(region)) {
                mLanguage = language + StringDecoder.decode(new byte[] {}, 249) + region;
            } else {
                mLanguage = language;
            }
            screenBrightness = DeviceInfo.getScreenBrightness(mContext);
            sysVersion = DeviceInfo.getSysVersion();
            batteryLevel = DeviceInfo.getBattery(context);
            elapsedTime = DeviceInfo.elapsedRealtime();
        } catch (Exception e) {
            VADLog.d(StringDecoder.decode(new byte[] {}, 161), StringDecoder.decode(new byte[] {}, 185), e);
        }
    }

    /**
     * synchronized makes the null check and creation atomic, so concurrent first calls create a
     * single instance.
     */
    public static synchronized CommonParamUtils getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new CommonParamUtils(context);
        }

        return mInstance;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getScreensize() {
        return mScreensize;
    }


    public long getCoordTime() {
        return mCoordTime;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    /**
     * Reads the battery fresh on each call rather than returning the value captured at
     * construction.
     */
    public String getBatteryLevel() {
        return DeviceInfo.getBattery(mContext);
    }

    public int getScreenBrightness() {
        return DeviceInfo.getScreenBrightness(mContext);
    }

    public int getAppVersion() {
        return mAppVersion;
    }

    public int getAppstoreVersion() {
        return mAppstoreVersion;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public int getGameCenterVersion() {
        return gamecenterVersion;
    }


}
