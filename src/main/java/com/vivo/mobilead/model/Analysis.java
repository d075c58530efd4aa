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
}
