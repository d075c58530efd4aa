package com.vivo.mobilead.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;

public class PrivacyHelper {

    private PrivacyHelper() {
    }

    public static PrivacyHelper from() {
        return Holder.INSTANCE;
    }

    private Context getContext() {
        return VivoAdHelper.from().getContext();
    }

    public int getDefaultConfig() {
        return 0;
    }

    public int getPersonalRecommend() {
        return 1;
    }

    public String getVivoImei() {
        return "";
    }

    public String getVivoMac() {
        return "";
    }

    public String getVivoLocation() {
        return "";
    }

    public String getVivoIp() {
        return "";
    }

    public String getVivoAndroidId() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    private TelephonyManager getTelephonyManager() {
        Context context = getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getVivoCarrier() {
        TelephonyManager manager = getTelephonyManager();
        return manager == null || manager.getNetworkOperatorName() == null ? "" : manager.getNetworkOperatorName();
    }

    public String getVivoMncmcc() {
        TelephonyManager manager = getTelephonyManager();
        return manager == null || manager.getNetworkOperator() == null ? "" : manager.getNetworkOperator();
    }

    public int getVivoConnectType() {
        Context context = getContext();
        return context == null ? 0 : NetUtils.getNetType(context);
    }

    public String getVivoOaid() {
        return FPSetting.getInstance().getOaid();
    }

    public String getVivoVaid() {
        return FPSetting.getInstance().getVaid();
    }

    public int getVivoOaidStatus() {
        return TextUtils.isEmpty(getVivoOaid()) ? 0 : 1;
    }

    public String getVivoUa() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    public boolean isVivoCanUseApplist() {
        return false;
    }

    public boolean isVivoServerCanUseWriteExternal() {
        return false;
    }

    private static class Holder {
        private static final PrivacyHelper INSTANCE = new PrivacyHelper();
    }
}
