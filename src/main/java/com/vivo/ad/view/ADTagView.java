package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/**
 * 广告标识：角标图片和“广告”文字
 */
public class ADTagView extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;

    public ADTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dip2px(context, 3);
        setPadding(padding, padding / 3, padding, padding / 3);
        logoView = new ImageView(context);
        int size = DensityUtils.dip2px(context, 12);
        addView(logoView, new LayoutParams(size, size));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTagBackground(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        setBackground(drawable);
    }

    public void setTextStyle(int sizeDp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
    }

    public void setTagData(Bitmap logo, String adText, String tag) {
        logoView.setImageBitmap(logo);
        logoView.setVisibility(logo == null ? View.GONE : View.VISIBLE);
        String text = TextUtils.isEmpty(tag) ? adText : (TextUtils.isEmpty(adText) ? tag : tag + " " + adText);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
