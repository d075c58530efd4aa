package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

public class DynamicUtil {

    public enum HalfType {
        ALL, NONE
    }

    public static Drawable createDrawableByColor(Context context, float radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(ColorUtil.parseColor(color));
        return drawable;
    }

    public static Drawable getDynamicDrawable(Context context, float radius, String color) {
        return createDrawableByColor(context, DensityUtils.dip2px(context, radius), color);
    }

    public static Drawable createStateListDrawable(Context context, float radius, String normalColor, String pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createDrawableByColor(context, radius, pressedColor));
        drawable.addState(new int[]{}, createDrawableByColor(context, radius, normalColor));
        return drawable;
    }

    public static Drawable getGradientTRBLDrawable(Context context, float radius, int[] colors, int width, int height) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
        drawable.setCornerRadius(radius);
        drawable.setSize(width, height);
        return drawable;
    }

    public static Bitmap getRoundCornerImage(Bitmap bitmap, int radius, HalfType halfType) {
        if (bitmap == null || halfType == HalfType.NONE) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
