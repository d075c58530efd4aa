/*
 * Converts layout data for ad views. It parses a bracketed four-value rectangle string into a
 * LayoutRect, turning each value into pixels according to its unit suffix. It also converts rp
 * values through the context's ViewManager and reads one field from a view's JSON action
 * parameter. Finally, it picks a default size per ad type and uses that size's width as a lower
 * bound when computing the share of screen width an express ad takes.
 */
package com.vivo.mobilead.unified.base.layout;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.LayoutRect;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenInfoProvider;

import org.json.JSONObject;

import protection.strings.runtime.decode.support.StringDecoder;
import protection.strings.runtime.decode.support.StringDecoder2;

public final class ViewLayoutUtils {

    public static LayoutRect parseRect(VafContext context, String rectString) {
        // Null input returns null. After trimming, the text must start and end with the expected
        // marker strings, or an error is logged and null is returned.
        if (rectString != null) {
            String rectStringTrim = rectString.trim();
            if (rectStringTrim.startsWith(StringDecoder.instance(new byte[]{}, 59)) && rectStringTrim.endsWith(StringDecoder.instance(new byte[]{}, 179))) {
                // Drops exactly the first and last character before splitting on the separator.
                String rectStringRemoveBracket = rectStringTrim.substring(1, rectStringTrim.length() - 1);
                String[] rectStringSegment = rectStringRemoveBracket.split(StringDecoder2.instance(new byte[]{}, 223));
                // Values are taken in order as left, top, right and bottom. Any other segment
                // count logs that count and returns null.
                if (rectStringSegment.length == 4) {
                    float[] rect = new float[rectStringSegment.length];
                    int i = 0;
                    while (i < rectStringSegment.length) {
                        try {
                            // A segment with this suffix has its last two characters removed and
                            // is used without conversion. A segment with the next suffix goes
                            // through toPixels, and a bare number goes through dp2px.
                            if (rectStringSegment[i].endsWith(StringDecoder.instance(new byte[]{}, 239))) {
                                rect[i] = Float.parseFloat(rectStringSegment[i].substring(0, rectStringSegment[i].length() - 2));
                            } else if (rectStringSegment[i].endsWith(StringDecoder.instance(new byte[]{}, 165))) {
                                // toPixels returns an int, so rp values are truncated to whole
                                // pixels before being stored as floats.
                                rect[i] = toPixels(context, Float.parseFloat(rectStringSegment[i].substring(0, rectStringSegment[i].length() - 2)));
                            } else {
                                rect[i] = Utils.dp2px(Float.parseFloat(rectStringSegment[i]));
                            }
                            i += 1;
                        } catch (Exception e) {
                            // The first segment that fails to parse stops the loop with i below 4.
                            break;
                        }
                    }
                    // i reaches 4 only when every segment parsed, so partial rectangles are never
                    // returned.
                    if (i == rectStringSegment.length) {
                        LayoutRect layoutRect = new LayoutRect();
                        layoutRect.setLeft(rect[0]);
                        layoutRect.setTop(rect[1]);
                        layoutRect.setRight(rect[2]);
                        layoutRect.setBottom(rect[3]);
                        return layoutRect;
                    }
                    return null;
                }
                String msg = StringDecoder2.instance(new byte[]{}, 168) + rectStringSegment.length;
                VVLog.e(StringDecoder2.instance(new byte[]{}, 165), msg);
            } else {
                VVLog.e(StringDecoder2.instance(new byte[]{}, 208), StringDecoder2.instance(new byte[]{}, 191));
            }
        }
        return null;
    }

    public static int toPixels(VafContext context, double rpVal) {
        if (context == null) {
            // Without a context or ViewManager, the raw value is cast to int, truncating toward
            // zero: 12.9 becomes 12.
            return (int) rpVal;
        }
        ViewManager viewManager = context.getViewManager();
        return viewManager != null ? viewManager.rp2px(rpVal) : (int) rpVal;
    }

    public static String getActionParamString(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String param = viewBase.getActionParam();
        // Null views, empty parameters, malformed JSON and parse errors all collapse to an empty
        // string.
        if (!TextUtils.isEmpty(param) && !com.vivo.advv.TextUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                return JsonParserUtil.getString(StringDecoder.instance(new byte[]{}, 70), json);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    public static int[] getAdSizeByType(int type) {
        // Pairs are width and height. An unlisted type keeps the default 240 by 210, which types 5
        // and 6 repeat. Types 3 and 4 are identical, and type 7 is narrower and taller than the
        // others.
        int[] sizeArray = {240, 210};
        switch (type) {
            case 1:
                sizeArray[0] = 240;
                sizeArray[1] = 173;
                break;
            case 2:
                sizeArray[0] = 240;
                sizeArray[1] = 125;
                break;
            case 3:
                sizeArray[0] = 240;
                sizeArray[1] = 100;
                break;
            case 4:
                sizeArray[0] = 240;
                sizeArray[1] = 100;
                break;
            case 5:
                sizeArray[0] = 240;
                sizeArray[1] = 210;
                break;
            case 6:
                sizeArray[0] = 240;
                sizeArray[1] = 210;
                break;
            case 7:
                sizeArray[0] = 131;
                sizeArray[1] = 292;
                break;
        }
        return sizeArray;
    }

    // Clamps the requested width between the type's minimum and the screen width and returns its share of the screen width.
    public static float getExpressWidthRatio(AdParams params, Context context, int type) {
        if (params == null || context == null) {
            return 1.0f;
        }
        // densityDpi holds the screen width passed through px2dp, not a density. The zero check
        // guards the division at the end.
        int densityDpi = DensityUtils.px2dp(context, ScreenInfoProvider.getScreenWidth(context));
        if (densityDpi == 0) {
            return 1.0f;
        }
        int[] defaultSize = getAdSizeByType(type);
        int width = 360;
        // A width of -1 means none was requested, so 360 is used.
        if (params == null || params.getNativeExpressWidth() == -1) {
            width = 360;
        } else {
            width = params.getNativeExpressWidth();
        }
        // The screen cap is checked first, so on a screen narrower than the type's minimum the
        // result is 1.0. Example: screen 392, requested 200 with type 1, raised to 240, gives
        // 240/392 ≈ 0.612. A request of 500 is capped to 392 and gives 1.0.
        if (width > densityDpi) {
            width = densityDpi;
        } else if (width < defaultSize[0]) {
            width = defaultSize[0];
        }
        float widthRatio = (width * 1.0f) / densityDpi;
        return widthRatio;
    }
}
