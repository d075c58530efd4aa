package com.vivo.ad.model;

import java.io.Serializable;

/**
 * 开屏点击按钮的文案和样式
 */
public class SplashBtnConfig implements Serializable {
    private String fontColor;
    private float fontSize;
    private int copyWritingSpacingUd;
    private int copyWritingSpacingLr;
    private String installedText;
    private String uninstalledText;
    private String sureText;

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getCopyWritingSpacingUd() {
        return copyWritingSpacingUd;
    }

    public void setCopyWritingSpacingUd(int copyWritingSpacingUd) {
        this.copyWritingSpacingUd = copyWritingSpacingUd;
    }

    public int getCopyWritingSpacingLr() {
        return copyWritingSpacingLr;
    }

    public void setCopyWritingSpacingLr(int copyWritingSpacingLr) {
        this.copyWritingSpacingLr = copyWritingSpacingLr;
    }

    public String getInstalledText() {
        return installedText;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }

    public String getUninstalledText() {
        return uninstalledText;
    }

    public void setUninstalledText(String uninstalledText) {
        this.uninstalledText = uninstalledText;
    }

    public String getSureText() {
        return sureText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }
}
