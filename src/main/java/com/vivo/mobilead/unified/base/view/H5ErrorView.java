/*
 * Builds a centered, vertical error panel in code. It holds an image, a white description line and
 * a white retry label with a drawable background. Every constructor chains into the three-argument
 * one, which calls initView once, so all three children exist before any caller can attach a
 * listener. Callers wire retry behavior only through setReryClickListener.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import obfuscated.strings.core.decoder.impl.KeyedStringDecoder;
import obfuscated.strings.core.decoder.impl.ByteStringDecoder;

public class H5ErrorView extends LinearLayout {

    private ImageView mIvError;
    private TextView mTvErrorDesc;
    private TextView mTvErrorRetry;

    public H5ErrorView(Context context) {
        this(context, null);
    }

    public H5ErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run after super so the LinearLayout orientation and gravity apply to this
        // instance; without it the panel is empty.
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mIvError = new ImageView(context);
        mTvErrorDesc = new TextView(context);
        mTvErrorRetry = new TextView(context);
        mIvError.setImageBitmap(AssetsTool.getBitmap(context, ByteStringDecoder.decode(new byte[]{}, 211)));
        // The image is boxed at 65 by 70 dp converted to pixels, so the bitmap is scaled to that
        // size whatever its own dimensions.
        LinearLayout.LayoutParams params = new LayoutParams(DensityUtils.dip2px(context, 65), DensityUtils.dip2px(context, 70));
        mTvErrorDesc.setText(ByteStringDecoder.decode(new byte[]{}, 71));
        mTvErrorDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvErrorDesc.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 30 dp top margin separates the description from the image above it.
        params1.topMargin = DensityUtils.dip2px(context, 30);
        mTvErrorRetry.setText(KeyedStringDecoder.decode(new byte[]{}, 39));
        mTvErrorRetry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvErrorRetry.setTextColor(Color.WHITE);
        mTvErrorRetry.setBackground(DynamicUtil.getDynamicDrawable(context,
                20.67f, KeyedStringDecoder.decode(new byte[]{}, 121)));
        int topBottomPadding = DensityUtils.dip2px(context, 12.67f);
        // The button's size comes from its text plus padding because its params are wrap_content;
        // 69.71 dp per side against 12.67 dp vertically makes it much wider than tall.
        int leftRightPadding = DensityUtils.dip2px(context, 69.71f);
        mTvErrorRetry.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        LinearLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.topMargin = DensityUtils.dip2px(context, 20);
        // The order of addView calls sets the vertical order: image, description, retry.
        addView(mIvError, params);
        addView(mTvErrorDesc, params1);
        addView(mTvErrorRetry, params2);
    }

    public void setReryClickListener(OnClickListener listener){
        if (mTvErrorRetry != null){
            // Passing null here removes any earlier click listener.
            mTvErrorRetry.setOnClickListener(listener);
        }
    }
}
