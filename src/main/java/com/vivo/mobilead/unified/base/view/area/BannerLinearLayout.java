/*
 * A LinearLayout subtype marked with S1View that overrides no LinearLayout method, so children are
 * arranged exactly as in LinearLayout.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class BannerLinearLayout extends LinearLayout implements S1View {

    public BannerLinearLayout(Context context) {
        // Passes null attributes on; they end up with a 0 default style.
        this(context, null);
    }

    public BannerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        // The XML inflation form; it adds a 0 default style.
        this(context, attrs, 0);
    }

    public BannerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // All constructors end here, the only call into LinearLayout.
        super(context, attrs, defStyleAttr);
    }

    private String primaryText = StringDecoder3.decode(new byte[]{}, 143);
    private String secondaryText = StringDecoder3.decode(new byte[]{}, 145);
    private String labelText = StringDecoder3.decode(new byte[]{}, 244);
}
