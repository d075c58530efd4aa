/*
 * A plain FrameLayout that implements S8View and adds no behaviour of its own. Its three string
 * fields are filled at construction and are not read by any of the shown code. Its constructors
 * all chain to the framework three-argument form.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder2;

public class AdFrameLayout extends FrameLayout implements S8View {


    private String frameHintText = StringDecoder.decode(new byte[]{96}, 81);
    private String frameAreaTag = StringDecoder2.decode(new byte[]{}, 195);
    private String frameSourceTag = StringDecoder.decode(new byte[]{116}, 65);


    public AdFrameLayout(@NonNull Context context) {
        // The shorter constructors pass a null AttributeSet and a default style of 0 down the
        // chain.
        this(context,null);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
