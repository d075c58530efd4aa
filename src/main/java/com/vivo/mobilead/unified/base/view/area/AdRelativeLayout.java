/*
 * A plain RelativeLayout that implements S8View and adds no behaviour of its own. Its constructors
 * chain down to the framework three-argument form, and its string fields are set at construction
 * but are not read in this code.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.decode.StringDecoder2;

public class AdRelativeLayout extends RelativeLayout implements S8View {

    public AdRelativeLayout(Context context) {
        // Passes a null AttributeSet and then a default style of 0 on to the three-argument
        // constructor.
        this(context,null);
    }

    private String relativeHintText = StringDecoder2.decode(new byte[]{}, 151);
    private String relativeAreaTag = StringDecoder.decode(new byte[]{-69}, 136);
    private String relativeSourceTag = StringDecoder2.decode(new byte[]{}, 211);

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
