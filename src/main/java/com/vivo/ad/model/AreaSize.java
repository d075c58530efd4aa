/*
 * Describes a rectangular area by position, width and height read from a JSONObject, plus a
 * separate modulus that scales them. Raw getters return the stored values. The converted getters
 * multiply by the modulus once setModules has raised it past 0.01. isUsable reports whether all
 * four values are non-negative.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder2;

public class AreaSize implements Serializable {
    private static final long serialVersionUID = -3049667683052040491L;
    /**区域X坐标*/
    private float posX = -1;
    /**区域Y坐标*/
    private float posY = -1;
    /**宽度*/
    private float width = -1;
    /**高度*/
    private float height = -1;
    /**系数*/
    private float modulus = 0;

    /**
     * Reads only the four geometry values, passing -1 as the third argument to match the field
     * defaults. Modulus is not read here and stays 0, so the converted getters return raw values
     * until setModules is called.
     */
    public AreaSize(JSONObject jsonObject) {
        this.posX = JsonParserUtil.getFloat(StringDecoder.client(new byte[0], 41), jsonObject, -1);
        this.posY = JsonParserUtil.getFloat(StringDecoder.client(new byte[0], 9), jsonObject, -1);
        this.width = JsonParserUtil.getFloat(StringDecoder2.timer(new byte[0], 208), jsonObject, -1);
        this.height = JsonParserUtil.getFloat(StringDecoder.client(new byte[0], 214), jsonObject, -1);
    }


    /**
     * With modulus 0.5 and height 200 this returns 100; with the default modulus of 0 it returns
     * 200 unchanged.
     */
    public float getConvertedHeight() {
        if (modulus < 0.01) {
            return height;
        }
        return (float) (height * modulus);
    }


    public float getConvertedPosX() {
        if (modulus <= 0.01) {
            return posX;
        }
        return (float) (posX * modulus);
    }


    public float getConvertedPosY() {
        if (modulus <= 0.01) {
            return posY;
        }
        return (float) (posY * modulus);
    }


    public float getConvertedWidth() {
        if (modulus <= 0.01) {
            return width;
        }
        return (float) (width * modulus);
    }


    public float getHeight() {
        return height;
    }

    public float getPosX() {
        return posX;
    }


    public float getPosY() {
        return posY;
    }


    public float getWidth() {
        return width;
    }


    /**
     * Any negative value, such as the -1 default, makes the area unusable, while zero sizes still
     * count as usable.
     */
    public boolean isUsable() {
        return !(posX < 0 || posY < 0 || height < 0 || width < 0);
    }

    public void setHeight(float height) {
        this.height = height;
    }


    /**
     * Stores the scale factor read by the four converted getters.
     */
    public void setModules(float modules) {
        modulus = modules;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }


    public void setPosY(float posY) {
        this.posY = posY;
    }


    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Leaves all four geometry values at -1, so isUsable returns false until each one is set.
     */
    public AreaSize() {}
}
