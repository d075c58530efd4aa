package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

public class FPSetting {
    private static final String PREFS = "vivo_ad_fp_setting";

    private FPSetting() {
    }

    public static FPSetting getInstance() {
        return Holder.INSTANCE;
    }

    private SharedPreferences getPreferences() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }

    private String getString(String key) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public int getReqCtl() {
        return getInt("req_ctl", 0);
    }

    public boolean getVideoOptFlag() {
        return getInt("video_opt_flag", 0) == 1;
    }

    public int getBannerRefreshSeconds() {
        return getInt("banner_refresh_seconds", 30);
    }

    public int getIconShowInterval() {
        return getInt("icon_show_interval", 0);
    }

    public String getChannel() {
        return getString("channel");
    }

    public String getOaid() {
        return getString("oaid");
    }

    public String getVaid() {
        return getString("vaid");
    }

    public long getAppListTime() {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? 0 : preferences.getLong("app_list_time", 0);
    }

    public void saveApplistTime(long time) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putLong("app_list_time", time).apply();
        }
    }

    public synchronized String getGenerateIMEI() {
        String imei = getString("generate_imei");
        SharedPreferences preferences = getPreferences();
        if (TextUtils.isEmpty(imei) && preferences != null) {
            StringBuilder builder = new StringBuilder();
            Random random = new Random();
            for (int i = 0; i < 15; i++) {
                builder.append(random.nextInt(10));
            }
            imei = builder.toString();
            preferences.edit().putString("generate_imei", imei).apply();
        }
        return imei;
    }

    private static class Holder {
        private static final FPSetting INSTANCE = new FPSetting();
    }
}
