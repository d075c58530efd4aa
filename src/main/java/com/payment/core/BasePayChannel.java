package com.payment.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.asset.loader.LogHelper;
import app.pay.order.CacheResult;
import app.pay.order.ConfigReader;
import game.sdk.pay.order.Clock;

public abstract class BasePayChannel {
    private static final String TAG = "BasePayChannel";

    public boolean mIsInited;
    public boolean mPayReady;
    public ConfigReader mFeeInfo;

    public abstract boolean init(Context context);

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract void pay(Activity activity, CacheResult result);

    public boolean isInited() {
        return mIsInited;
    }

    public boolean isPayReady() {
        return mPayReady;
    }

    public boolean initFeeInfo(Context context) {
        mFeeInfo = new ConfigReader();
        mFeeInfo.load(context, getFeeInfoFileName());
        boolean loaded = mFeeInfo.getRawXml() != null;
        LogHelper.logDebugMessage(TAG, "fee info " + getFeeInfoFileName() + " loaded: " + loaded);
        return loaded;
    }

    public void onInitFinish() {
        mPayReady = true;
    }

    public void onPayFinish(CacheResult result) {
        Clock.getInstance().onPayFinish(result);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void reportUserGameInfo(String userId, String userName, int gameLevel, String serverName, String gameName,
            String gamePicUrl, int gameAge, int reportType, String country) {
    }
}
