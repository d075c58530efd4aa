package com.vivo.mobilead.model.click;

/**
 * 点击附带的信息；没有附加信息时用 info
 */
public class ClickInfo {
    public static final ClickInfo info = new ClickInfo();
}
