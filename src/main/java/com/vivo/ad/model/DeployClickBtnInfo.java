/*
 * Describes one button's size, hot area, colours, font size and labels, parsed from JSON by the
 * nested DeployBtnInfo constructor. Sizes are stored as raw numbers and turned into pixels only
 * when a getter gets a Context: positive values go through DensityUtils.dip2px, and zero or
 * negative values pass through as ints. Callers can check for gaps with isMiss and fill width,
 * height, font size and font colour with setDefault. Setters let them override parsed values
 * afterwards.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder3;

public class DeployClickBtnInfo implements Serializable{

    /**
     * Serializable holder for a single button's layout; the outer class only wraps it.
     */
    public static class DeployBtnInfo implements Serializable{

        private String bgColor;
        private String fontColor;
        private float fontSize;
        private float height;
        private float width;
        private float hotAreaWidth;
        private float hotAreaHeight;

        private String text;
        private String installedText;
        private String uninstalledText;

        /**
         * Reads every field from the given object, using keys returned by StringDecoder3.timer or
         * StringDecoder.client. Numeric fields fall back to 0, which the size getters, isMiss and
         * setDefault treat as not set.
         */
        public DeployBtnInfo(JSONObject object){
            bgColor = JsonParserUtil.getString(StringDecoder3.timer(new byte[] {}, 36), object);

            fontColor = JsonParserUtil.getString(StringDecoder3.timer(new byte[] {}, 33), object);

            fontSize = JsonParserUtil.getInt(StringDecoder3.timer(new byte[] {}, 90), object, 0);

            height = JsonParserUtil.getFloat(StringDecoder3.timer(new byte[] {}, 122), object, 0);

            width = JsonParserUtil.getFloat(StringDecoder.client(new byte[] {}, 80), object, 0);

            hotAreaHeight = JsonParserUtil.getFloat(StringDecoder3.timer(new byte[] {}, 125), object, 0);

            hotAreaWidth = JsonParserUtil.getFloat(StringDecoder.client(new byte[] {}, 150), object, 0);

            installedText = JsonParserUtil.getString(StringDecoder.client(new byte[] {}, 233), object);

            uninstalledText = JsonParserUtil.getString(StringDecoder.client(new byte[] {}, 123), object);

            text = JsonParserUtil.getString(StringDecoder.client(new byte[] {}, 47), object);

        }

        public float getFontSize() {
            return fontSize;
        }

        /**
         * Positive widths are taken as dp and converted, so 100 becomes dip2px(context, 100). A
         * zero or negative width is returned unchanged as an int.
         */
        public int getWidth(Context context){
            if (width > 0){
                return DensityUtils.dip2px(context, width);
            }else {
                return (int) width;
            }
        }

        /**
         * A width of 0 means none was given, so defaultWidth is used under the same rule. Width 0
         * with default 80 yields dip2px(context, 80), and a stored width of -2 returns -2 whatever
         * the default is.
         */
        public int getWidth(Context context , float defaultWidth){
            if (width == 0){
                if (defaultWidth > 0){
                    return DensityUtils.dip2px(context, defaultWidth);
                }else {
                    return (int) defaultWidth;
                }

            }else if (width < 0){
                return (int) width;
            }else {
                return DensityUtils.dip2px(context, width);
            }
        }

        /**
         * Applies the same rule as getWidth(Context): positive heights become pixels, and other
         * values are returned as ints.
         */
        public int getHeight(Context context){
            if (height > 0){
                return DensityUtils.dip2px(context, height);
            }else {
                return (int) height;
            }
        }

        /**
         * Mirrors getWidth(Context, float) for height: 0 falls back to defaultHeight, negatives
         * pass through and positives are converted.
         */
        public int getHeight(Context context , float defaultHeight){
            if (height == 0){
                if (defaultHeight > 0){
                    return DensityUtils.dip2px(context, defaultHeight);
                }else {
                    return (int) defaultHeight;
                }

            }else if (height < 0){
                return (int) height;
            }else {
                return DensityUtils.dip2px(context, height);
            }

        }

        /**
         * Converts only a positive hot area width to pixels. getHotAreaHeight returns its stored
         * value with no conversion.
         */
        public float getHotAreaWidth(Context context){
            return hotAreaWidth > 0 ? DensityUtils.dip2px(context, hotAreaWidth) : (int) hotAreaWidth;
        }

        public float getHotAreaHeight() {
            return hotAreaHeight;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String color){
            fontColor = color;
        }

        /**
         * True only when both hot area dimensions are non-zero; negative values count as present.
         */
        public boolean isHotAreaComplete() {
            return hotAreaHeight != 0 && hotAreaWidth !=0;
        }

        public void setFontSize(float size){
            fontSize = size;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        /**
         * Builds {max(device_width, width), max(height, device_height), hotAreaWidth,
         * hotAreaHeight}, each cast to int. Width and height are the raw stored values here, not
         * pixels.
         */
        public int[] getCloseRect(int device_width , int device_height){
            return new int[] {(int) Math.max(device_width,
                    width),
                    (int) Math.max(height, device_height),
                    (int) hotAreaWidth,
                    (int) hotAreaHeight};
        }

        public String getInstalledText() {
            return installedText;
        }

        public String getText() {
            return text;
        }

        public void setInstalledText(String installedText) {
            this.installedText = installedText;
        }

        public String getUninstalledText() {
            return uninstalledText;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUninstalledText(String uninstalledText) {
            this.uninstalledText = uninstalledText;
        }

        public void setWidth(float value){
            width = value;
        }

        public void setHeight(float value){
            height = value;
        }

        /**
         * True when width, height or font size is 0, or when the font colour or background colour
         * is null or empty.
         */
        public boolean isMiss(){
            return width == 0 || height == 0 || fontSize == 0 || TextUtils.isEmpty(fontColor) || TextUtils.isEmpty(bgColor);
        }

        /**
         * Replaces only zero or empty values and keeps parsed ones. The background colour is not
         * defaulted, so isMiss can still be true afterwards if bgColor was empty.
         */
        public void setDefault(int defaultWidth, int defaultHeight, float defaultFontSize, String defaultFontColor){
            setWidth(width == 0 ? defaultWidth : width);
            setHeight(height == 0 ? defaultHeight : height);
            setFontSize(fontSize == 0 ? defaultFontSize : fontSize);
            setFontColor(!TextUtils.isEmpty(fontColor) ? fontColor : defaultFontColor );
        }

        @NonNull
        @Override
        public String toString() {
            // Joins labels returned by the two decoders with the current field values.
            return StringDecoder3.timer(new byte[] {}, 236) + width
                    + StringDecoder.client(new byte[] {}, 216) + width
                    + StringDecoder3.timer(new byte[] {}, 143) + hotAreaWidth
                           + StringDecoder.client(new byte[] {}, 11) + hotAreaHeight
                           + StringDecoder.client(new byte[] {}, 181) + fontColor
                           + StringDecoder3.timer(new byte[] {}, 3) + fontSize
                           + StringDecoder3.timer(new byte[] {}, 48) + bgColor
                           + StringDecoder.client(new byte[] {}, 83) + installedText
                           + StringDecoder3.timer(new byte[] {}, 117) + uninstalledText
                           + StringDecoder.client(new byte[] {}, 222) + text;
        }
    }

}
