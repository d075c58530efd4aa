/*
 * Static helpers for client-side dynamic ad templates, used in four ways. One reads a value from a
 * virtual view's JSON action parameter. One converts template sizes into pixels. One parses a
 * four-value position and size string into an AreaSize. One computes a width scale ratio for
 * express ads. toAreaSize calls rp2px for one of its unit forms, and getExpressScaleRatio takes
 * its lower width bound from getMinSize.
 */
package com.vivo.mobilead.unified.base.dynamic.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AreaSize;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder2;

/**
 * 客户端动态模板工具类
 **/
public final class DynamicStyleUtil {
    public static final String TAG = null;

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private DynamicStyleUtil() {
    }

    /**
     * Returns "" for a null view, for an empty action parameter, or when the parameter is not
     * valid JSON; otherwise it returns the string read under one fixed key of the parsed object.
     */
    public static String getClickArea(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParam = viewBase.getActionParam();
        if (TextUtils.isEmpty(actionParam)) {
            return "";
        }
        if (com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(actionParam);
            return JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 234), object);
        } catch (Exception e) {
            // ignore
        }

        return "";
    }

    /**
     * 根据vaf 的 viewManager 获取尺寸
     */
    public static int rp2px(VafContext vafContext, double rpValue) {
        // Without a VafContext or ViewManager the value is only truncated, not scaled, so 12.7
        // gives 12.
        if (vafContext == null) {
            return (int) rpValue;
        }
        ViewManager manager = vafContext.getViewManager();
        if (manager != null) {
            return manager.rp2px(rpValue);
        } else {
            return (int) rpValue;
        }
    }

    /**
     * 从模板字符串解析控件位置和大小
     */
    public static AreaSize toAreaSize(VafContext vafContext, String str) {
        // Null input yields null, the same result as any malformed string, so callers must
        // null-check.
        if (str == null) {
            return null;
        }
        String trim = str.trim();
        // The trimmed text must start and end with fixed markers; the substring below drops
        // exactly one character at each end, so each marker is assumed to be one character long.
        if (!trim.startsWith(StringDecoder2.decode(new byte[]{}, 36)) || !trim.endsWith(StringDecoder.decode(new byte[]{}, 179))) {
            VVLog.e(StringDecoder2.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 202));
            return null;
        }
        // The four parts are read in order as x, y, width and height.
        String[] split = trim.substring(1, trim.length() - 1).split(StringDecoder2.decode(new byte[]{}, 103));
        if (split.length != 4) {
            VVLog.e(StringDecoder2.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 45) + split.length);
            return null;
        }
        float[] fArr = new float[split.length];
        int i = 0;
        while (i < split.length) {
            try {
                // The unit suffix decides the conversion: one suffix keeps the number as is,
                // another goes through rp2px, and a bare number is treated as dp, so a part of 10
                // becomes Utils.dp2px(10). Both suffix branches drop the last two characters
                // before parsing.
                if (split[i].endsWith(StringDecoder.decode(new byte[]{}, 56))) {
                    fArr[i] = Float.parseFloat(split[i].substring(0, split[i].length() - 2));
                } else if (split[i].endsWith(StringDecoder.decode(new byte[]{}, 4))) {
                    fArr[i] = DynamicStyleUtil.rp2px(vafContext, Float.parseFloat(split[i].substring(0, split[i].length() - 2)));
                } else {
                    fArr[i] = Utils.dp2px(Float.parseFloat(split[i]));
                }
                i++;
            } catch (Exception e) {
                // Stops at the first part that fails to parse, leaving i below split.length.
                break;
            }
        }
        // 有任一项解析失败则不返回尺寸
        if (i != split.length) {
            return null;
        }
        AreaSize areaSize = new AreaSize();
        areaSize.setPosX(fArr[0]);
        areaSize.setPosY(fArr[1]);
        areaSize.setWidth(fArr[2]);
        areaSize.setHeight(fArr[3]);
        return areaSize;
    }

    /**
     * Returns 1.0f when params or context is null or the screen width in dp is 0. Otherwise the
     * width defaults to 360 when unset (-1), is capped at the screen width and raised to the
     * type's minimum. Example: a 360dp screen, a requested width of 200 and type 1 (minimum 240)
     * give 240/360 ≈ 0.667; a requested width of 500 is capped to 360 and gives 1.0.
     */
    public static float getExpressScaleRatio(AdParams params, Context context, int type) {
        if (params == null || context == null) {
            return 1.0f;
        }
        int screenWidth = DensityUtils.px2dip(context, DeviceInfo.getPortraitScreenWidth(context));
        if (screenWidth == 0) {
            return 1.0f;
        }
        int[] sizes = getMinSize(type);
        int width = (params == null || params.getNativeExpressWidth() == -1) ? 360 : params.getNativeExpressWidth();
        if (width > screenWidth) {
            width = screenWidth;
        } else if (width < sizes[0]) {
            width = sizes[0];
        }
        return (width * 1.0f) / screenWidth;
    }

    /**
     * Each call returns a new two-element array, and only element 0 is read by
     * getExpressScaleRatio. Types 3 and 4 share a value, and any unlisted type falls back to the
     * default.
     */
    public static int[] getMinSize(int type) {
        switch (type) {
            case 1:
                return new int[]{240, 173};
            case 2:
                return new int[]{240, 125};
            case 3:
                return new int[]{240, 100};
            case 4:
                return new int[]{240, 100};
            case 7:
                return new int[]{131, 292};
            default:
                return new int[]{240, 210};
        }
    }
}
