/*
 * Plain LinearLayout for the end-card area that adds no behaviour beyond implementing S3View. Its
 * three constructors mirror LinearLayout's, and each also assigns the three string fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S3View;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 * Dedicated view class for end-card card area
 */
public class EndingCardLinearLayout extends LinearLayout implements S3View {

    /**
     * Every constructor sets all three fields, each with its own decode arguments.
     */
    private String thirdText, fourthText, fifthText;

    /**
     * Used when the layout is created in code.
     */
    public EndingCardLinearLayout(Context context) {
        super(context);
        thirdText = StringDecoder2.decode(new byte[]{}, 42);
        fourthText = StringDecoder.decode(new byte[]{58}, 14);
        fifthText = StringDecoder2.decode(new byte[]{}, 118);
    }

    /**
     * Used when the layout is inflated from XML, with attrs coming from the layout file.
     */
    public EndingCardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        thirdText = StringDecoder2.decode(new byte[]{}, 101);
        fourthText = StringDecoder.decode(new byte[]{27}, 47);
        fifthText = StringDecoder.decode(new byte[]{65}, 116);
    }

    /**
     * Also applies a default style attribute on top of the XML attributes.
     */
    public EndingCardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thirdText = StringDecoder.decode(new byte[]{-88}, 155);
        fourthText = StringDecoder2.decode(new byte[]{}, 53);
        fifthText = StringDecoder.decode(new byte[]{-29}, 214);
    }
}
