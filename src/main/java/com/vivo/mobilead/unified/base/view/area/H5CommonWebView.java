/*
 * Web view for the end-card H5 area. It extends CommonWebView only to implement S5View and adds no
 * behaviour of its own. Each of its three constructors passes its arguments to the matching parent
 * constructor and then assigns the three string fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 * Dedicated class for End Card H5 Webview Area
 */
public class H5CommonWebView extends CommonWebView implements S5View {

    /**
     * Assigned in every constructor, with decode arguments that differ from one constructor to the
     * next.
     */
    private String secondText, fourthText, fifthText;

    public H5CommonWebView(Context context) {
        super(context);
        secondText = StringDecoder2.decode(new byte[]{}, 117);
        fourthText = StringDecoder2.decode(new byte[]{}, 216);
        fifthText = StringDecoder.decode(new byte[]{-76}, 129);
    }

    /**
     * Standard constructor used for XML inflation; attrs is forwarded to CommonWebView unchanged.
     */
    public H5CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        secondText = StringDecoder.decode(new byte[]{-44}, 230);
        fourthText = StringDecoder2.decode(new byte[]{}, 247);
        fifthText = StringDecoder2.decode(new byte[]{}, 198);
    }

    /**
     * The style attribute is forwarded too, then the fields are set after the parent has finished
     * building.
     */
    public H5CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        secondText = StringDecoder2.decode(new byte[]{}, 154);
        fourthText = StringDecoder2.decode(new byte[]{}, 18);
        fifthText = StringDecoder2.decode(new byte[]{}, 250);
    }
}
