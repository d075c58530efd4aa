/*
 * FrameLayout container that implements S9View and adds no layout or click behaviour of its own.
 * Each of its three constructors forwards its arguments unchanged to the matching FrameLayout
 * constructor before assigning the three string fields. Layout, drawing and touch handling are
 * therefore exactly those of FrameLayout.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S9View;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3;

public class BtnFrameLayout extends FrameLayout implements S9View {

    private String primaryText;
    private String secondaryText;
    private String tertiaryText;

    public BtnFrameLayout(@NonNull Context context) {
        super(context);
        primaryText = StringDecoder.decode(new byte[]{30}, 44);
        secondaryText = StringDecoder.decode(new byte[]{-115}, 185);
        tertiaryText = StringDecoder3.decode(new byte[]{}, 200);
    }

    /**
     * Inflation from XML goes through this two-argument form.
     */
    public BtnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        primaryText = StringDecoder.decode(new byte[]{119}, 69);
        secondaryText = StringDecoder3.decode(new byte[]{}, 78);
        tertiaryText = StringDecoder.decode(new byte[]{-81}, 154);
    }

    public BtnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = StringDecoder3.decode(new byte[]{}, 141);
        secondaryText = StringDecoder3.decode(new byte[]{}, 239);
        tertiaryText = StringDecoder.decode(new byte[]{43}, 30);
    }
}
