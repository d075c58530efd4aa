package com.vivo.mobilead.provider;

public interface ChangeListener {
    void onSettingChanged(int settingId, String settingName);
}
