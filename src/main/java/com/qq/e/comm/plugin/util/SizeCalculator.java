/*
 * Turns a requested ADSize, which must not be null, into a width and height pair, replacing unset
 * values and capping both at the screen dimensions from ScreenUtil.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import stringguard.runtime.runtime.decode.decode.StringDecoder2;

public class SizeCalculator {
    public static Pair<Integer, Integer> calculateSize(ADSize size, Context context) {
        // A width of -1 and a height of -2 pass without a warning; other non-positive values are
        // only logged, not rejected.
        if (size.getWidth() <= 0 && size.getWidth() != -1) {
            GDTLogger.w(StringDecoder2.timer(new byte[]{}, 125), null);
        }
        if (size.getHeight() <= 0 && size.getHeight() != -2) {
            GDTLogger.w(StringDecoder2.timer(new byte[]{}, 105), null);
        }
        // The requested size is capped to the screen size
        int maxWidthDP = ScreenUtil.getDimension(context, ScreenUtil.getScreenWidth(context));
        int maxHeightDP =
                ScreenUtil.getDimension(context, ScreenUtil.getScreenHeight(context));
        // Any non-positive width, including -1, means full screen width, while any negative
        // height, including -2, becomes 0; a width of 400 against a screen width of 360 ends up as
        // 360.
        int adWidthDP = size.getWidth() <= 0 ? maxWidthDP : size.getWidth();
        int adHeightDP = Math.max(size.getHeight(), 0);
        adWidthDP = adWidthDP <= maxWidthDP ? adWidthDP : maxWidthDP;
        adHeightDP = adHeightDP <= maxHeightDP ? adHeightDP : maxHeightDP;
        return new Pair<Integer, Integer>(adWidthDP, adHeightDP);
    }
}
