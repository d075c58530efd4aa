/*
 * Value object pairing a status code with the callback ID it belongs to, built either from
 * explicit values or from a broadcast Intent's extras.
 */
package com.vivo.mobilead.util.appstore;

import android.content.Intent;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class AppStoreNotifyData {

    public int status;
    public String statusCallbackID;

    public AppStoreNotifyData(int status, String statusCallbackID) {
        this.status = status;
        this.statusCallbackID = statusCallbackID;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusCallbackID() {
        return statusCallbackID;
    }

    public AppStoreNotifyData(Intent intent) {
        // With a null intent both fields keep their defaults of 0 and null, and a missing status
        // extra also reads as 0.
        if (intent != null) {
            status = intent.getIntExtra(StringDecoder2.decode(new byte[] { }, 212), 0);
            statusCallbackID = intent.getStringExtra(StringDecoder2.decode(new byte[] { }, 16));
        }
    }

}
