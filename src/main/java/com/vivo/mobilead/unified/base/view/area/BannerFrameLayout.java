/*
 * A FrameLayout subtype marked with S1View that overrides no FrameLayout method, so it behaves as
 * a plain FrameLayout for banner content.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class BannerFrameLayout extends FrameLayout implements S1View {

    public BannerFrameLayout(@NonNull Context context) {
        // Delegates with null attributes, which the next constructor pairs with a 0 default style.
        this(context, null);
    }

    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The XML inflation form; it adds a 0 style and forwards.
        this(context, attrs, 0);
    }

    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends here, so this is the only place that calls FrameLayout.
        super(context, attrs, defStyleAttr);
    }

    private String primaryText = StringDecoder.decode(new byte[]{68}, 117);
    private String secondaryText = StringDecoder.decode(new byte[]{-41}, 229);
    private String labelText = StringDecoder3.decode(new byte[]{}, 108);
}
