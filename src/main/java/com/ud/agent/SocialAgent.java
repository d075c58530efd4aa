package com.ud.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.hook.api.Payload;
import app.hook.api.PayloadResultListener;

public interface SocialAgent {

    void init(Context context, Runnable onInited);

    int getType();

    boolean isInited();

    boolean isSupport();

    boolean isLogined();

    boolean inviteEnable();

    void login(PayloadResultListener listener);

    void login(int loginType, PayloadResultListener listener);

    void logout();

    Payload getLoginResult();

    Payload getUserInfo();

    void setUserInfo(HashMap<String, String> params);

    void updateUserInfo(PayloadResultListener listener);

    void updateUserInfo(PayloadResultListener listener, int updateType);

    void share(HashMap<String, String> params, PayloadResultListener listener);

    void invite(HashMap<String, String> params, PayloadResultListener listener);

    void askPeopleForSomething(int type, String[] params, String rewardId, String result, PayloadResultListener listener);

    void launchMiniProgram(String userName, String path);

    void openApplication();

    void openWxCustomer(String corpId, String url, PayloadResultListener listener);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration config);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onStart(Activity activity);

    void onStop(Activity activity);
}
