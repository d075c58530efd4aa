package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.nnative.NativeManager;

public class Analysis {
    public int x;
    public int y;
    public int rawX;
    public int rawY;
    public int area;
    public int btnClickArea;
    public int scene;
    public int position;
    public int clickResponse;
    public int interfaceVersion;
    public boolean isBtnClick;
    public String adType;
    public String sourceAppend;
    public Constants.TriggerAction triggerAction = Constants.TriggerAction.CLICK;
    public float speed;
    public float angle;
    public double distance;
    public int direction;
    public int renderType;
    public boolean autoDownload;
    public String storeParam;
    public BackUrlInfo backUrlInfo;

    public static Analysis defaultInit(int rawX, int rawY, int x, int y, boolean btnClick,
                                       Constants.TriggerAction triggerAction) {
        return new Analysis().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setBtnClick(btnClick)
                .setTriggerAction(triggerAction);
    }

    public Analysis setX(int x) {
        this.x = x;
        return this;
    }

    public Analysis setY(int y) {
        this.y = y;
        return this;
    }

    public Analysis setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public Analysis setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public Analysis setBtnClick(boolean btnClick) {
        this.isBtnClick = btnClick;
        return this;
    }

    public Analysis setBtnClickArea(int btnClickArea) {
        this.btnClickArea = btnClickArea;
        return this;
    }

    public Analysis setTriggerAction(Constants.TriggerAction triggerAction) {
        this.triggerAction = triggerAction;
        return this;
    }

    public Analysis setArea(int area) {
        this.area = area;
        return this;
    }

    public Analysis setNative(View view) {
        return setArea(NativeManager.from().getArea(view)).setStoreParam(NativeManager.from().handlerJump(view));
    }

    public Analysis setStoreParam(String storeParam) {
        this.storeParam = storeParam;
        return this;
    }

    public Analysis setSpeed(double speed) {
        this.speed = (float) speed;
        return this;
    }

    public Analysis setAngle(double angle) {
        this.angle = (float) angle;
        return this;
    }

    public Analysis setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public Analysis setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public Analysis setClickResponse(int clickResponse) {
        this.clickResponse = clickResponse;
        return this;
    }

    public Analysis setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public Analysis setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public Analysis setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public Analysis setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public Analysis setInterfaceVersion(int interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
        return this;
    }

    public Analysis setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public Analysis setPosition(int position) {
        this.position = position;
        return this;
    }
}
