/*
 * Reports each content change to its listener as the setting id and name given at construction, so
 * one listener can tell several observers apart. Without a listener, it only logs an info line
 * when debug logging is on.
 */
package com.vivo.mobilead.provider;

import android.database.ContentObserver;

import protect.strings.runtime.codec.impl.StringDecoder2;

public class SettingObserver extends ContentObserver {

    private ChangeListener listener;
    private int settingId;
    private String settingName;

    public SettingObserver(ChangeListener changeListener, int settingId, String settingName) {
        super(null);
        this.listener = changeListener;
        this.settingId = settingId;
        this.settingName = settingName;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (listener != null) {
            listener.onSettingChanged(settingId, settingName);
        } else {
            DebugLog.info(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 61));
        }
    }
}
