/*
 * Holds one ad style entry read from a JSON object. The constructor copies ids, portrait and
 * landscape URLs and view types, a wait time, a dynamic config value, an H5 widget URL and its
 * appear time, and keeps the raw JSON text. Direction, load success and direction match start at
 * fixed values and change only through setters. getUrl and getViewType choose the portrait or
 * landscape variant by the current direction, so setStyleDirection must run before them for a
 * landscape variant to be returned.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import sdk.runtime.support.text.codec.StringDecoder;
import sdk.runtime.support.text.codec.StringDecoder3;

public class StyleData implements Serializable {

    /**
     * Only these two direction values are recognised; any other stored direction makes getUrl and
     * getViewType return an empty string.
     */
    public static final int PORTRAIT = 1;
    public static final int LANDSCAPE = 2;
    private int showStyleType;

    private String mPUrl;
    private String mLUrl;

    private String mPViewType;
    private String mLViewType;
    private String h5WidgetUrl;
    private int widgetAppearTime;

    private int mStyleDirection;
    private String mStyleId;
    private String mTemplateId;
    private long mWaitStyleTime;
    /**
     * Starts false in the constructor and changes only through setLoadSuccess.
     */
    private boolean mLoadSuccess;
    private String mStr;
    private String mDynamicConfigValue;
    /**
     * Starts true in the constructor and changes only through setDirectionMatch.
     */
    private boolean mDirectionMatch;

    public StyleData(JSONObject style) {
        mLoadSuccess = false;
        mDynamicConfigValue = "";
        mStyleDirection = PORTRAIT; // 默认值
        mDirectionMatch = true;
        // getStr returns this serialized form of the source object.
        mStr = style.toString();

        mStyleId = JsonParserUtil.getString(StringDecoder.client(new byte[]{}, 214), style);
        mTemplateId = JsonParserUtil.getString(StringDecoder.client(new byte[]{}, 217), style);
        mPUrl = JsonParserUtil.getString(StringDecoder3.timer(new byte[]{}, 109), style);
        mLUrl = JsonParserUtil.getString(StringDecoder3.timer(new byte[]{}, 214), style);
        // A missing key leaves the wait time at 0.
        mWaitStyleTime = JsonParserUtil.getLong(StringDecoder.client(new byte[]{}, 156), style, 0L);
        mLViewType = JsonParserUtil.getString(StringDecoder3.timer(new byte[]{}, 155), style);
        mPViewType = JsonParserUtil.getString(StringDecoder.client(new byte[]{}, 26), style);

        mDynamicConfigValue = JsonParserUtil.getString(StringDecoder3.timer(new byte[]{}, 244), style);
        showStyleType = JsonParserUtil.getInt(StringDecoder3.timer(new byte[]{}, 118), style, 0);
        h5WidgetUrl = JsonParserUtil.getString(StringDecoder3.timer(new byte[]{}, 196), style);
        // A missing key gives an appear time of 5 rather than 0.
        widgetAppearTime = JsonParserUtil.getInt(StringDecoder.client(new byte[]{}, 79), style, 5);
    }

    public String getStyleId() {
        return mStyleId;
    }

    public String getStr() {
        return mStr;
    }

    public boolean isLoadSuccess() {
        return mLoadSuccess;
    }

    public long getWaitStyleTime() {
        return mWaitStyleTime;
    }

    public String getPUrl() {
        return mPUrl;
    }

    public String getLUrl() {
        return mLUrl;
    }

    public String getPViewType() {
        return mPViewType;
    }

    public String getLViewType() {
        return mLViewType;
    }

    /**
     * Example: direction 1 gives mPUrl, direction 2 gives mLUrl, and direction 3 gives an empty
     * string.
     */
    public String getUrl() {
        if (isPortraitStyleDirection()) {
            return mPUrl;
        }
        if (isLandscapeStyleDirection()) {
            return mLUrl;
        }
        return "";
    }

    /**
     * Uses the same direction choice as getUrl, so URL and view type always come from the same
     * orientation.
     */
    public String getViewType() {
        if (isPortraitStyleDirection()) {
            return mPViewType;
        }
        if (isLandscapeStyleDirection()) {
            return mLViewType;
        }
        return "";
    }

    public int getStyleDirection() {
        return mStyleDirection;
    }

    /**
     * Has no range check; a value other than PORTRAIT or LANDSCAPE is stored as is and makes both
     * direction checks false.
     */
    public void setStyleDirection(int styleDirection) {
        mStyleDirection = styleDirection;
    }

    public boolean isPortraitStyleDirection() {
        return mStyleDirection == PORTRAIT;
    }

    public boolean isLandscapeStyleDirection() {
        return mStyleDirection == LANDSCAPE;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        mLoadSuccess = loadSuccess;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public String getDynamicConfigValue() {
        return mDynamicConfigValue;
    }

    public int getShowStyleType() {
        showStyleType = 1;
        return showStyleType;
    }

    public String getH5WidgetUrl() {
        return h5WidgetUrl;
    }

    public int getWidgetAppearTime() {
        return widgetAppearTime;
    }

    public boolean isDirectionMatch() {
        return mDirectionMatch;
    }

    public void setDirectionMatch(boolean directionMatch) {
        mDirectionMatch = directionMatch;
    }
}
