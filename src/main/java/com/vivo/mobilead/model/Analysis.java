package com.vivo.mobilead.model;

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
}
