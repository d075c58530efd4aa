/*
 * A FrameLayout subtype marked with S14View that overrides no FrameLayout method, so it measures,
 * lays out and draws children exactly as FrameLayout does.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S14View;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class AnimationFrameLayout extends FrameLayout implements S14View {

    public AnimationFrameLayout(@NonNull Context context) {
        // Each constructor forwards unchanged to the FrameLayout constructor with the same
        // parameters.
        super(context);
        primaryText = StringDecoder.decode(new byte[]{67}, 114);
        hintText = StringDecoder3.decode(new byte[]{}, 137);
        labelText = StringDecoder.decode(new byte[]{35}, 23);
    }

    /**
     * This two-argument form is the one layout inflation calls, passing the XML attributes.
     */
    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        primaryText = StringDecoder3.decode(new byte[]{}, 184);
        hintText = StringDecoder3.decode(new byte[]{}, 77);
        labelText = StringDecoder.decode(new byte[]{-125}, 183);
    }

    /**
     * defStyleAttr names a theme attribute for default styling; 0 means none.
     */
    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = StringDecoder3.decode(new byte[]{}, 102);
        hintText = StringDecoder3.decode(new byte[]{}, 77);
        labelText = StringDecoder3.decode(new byte[]{}, 156);
    }

    private String primaryText;
    private String hintText;
    private String labelText;
}
