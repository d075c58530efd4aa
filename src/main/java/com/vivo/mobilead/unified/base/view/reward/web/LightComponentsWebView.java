/*
 * A transparent WebView that shows an ad's light components and can expose a JavaScript bridge to
 * a listener. Each constructor makes the view transparent and raises it above its siblings.
 * setData stores the ad item and installs a page client that reports load errors.
 * setLightComponentsListener adds the bridge only when given a non-null listener.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsJSInter;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.HtmlWebViewClient;

import strings.strings.strings.decoder.decoder.StringDecoder;
import strings.strings.strings.decoder.decoder.StringDecoder2;

public class LightComponentsWebView extends CommonWebView implements S9View {

    private LightComponentsListener mLightComponentsListener;
    /**
     * The error reporter reads this field when an error happens, so it always uses the latest
     * value from setData.
     */
    private ADItemData mAdItemData;
    // Decoded strings assigned by each constructor
    private String mFirstInitString;
    private String mSecondInitString;
    private String mThirdInitString;
    
    public LightComponentsWebView(Context context) {
        super(context);
        mFirstInitString = StringDecoder2.decode(new byte[]{}, 190);
        mSecondInitString = StringDecoder.decode(new byte[]{}, 62);
        mThirdInitString = StringDecoder.decode(new byte[]{}, 46);
        init();
    }

    /**
     * All three constructors call this after their field setup.
     */
    private void init() {
        // 透明背景
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void setData(final ADItemData adItemData, final String source) {
        this.mAdItemData = adItemData;
        // A null item is still stored, but any client installed earlier stays in place.
        if (null == adItemData) {
            return;
        }
        setWebViewClient(new HtmlWebViewClient(getContext(), this, this, adItemData.isH5Style(), false, adItemData){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This reads the field rather than the captured argument, so a later setData call
                // changes which item is reported, still tagged with this call's source and code 1.
                ReportUtil.reportLightComponentsError(LightComponentsWebView.this.mAdItemData, source, 1);
            }
        });
    }

    public void setLightComponentsListener(LightComponentsListener lightComponentsListener) {
        this.mLightComponentsListener = lightComponentsListener;
        // Passing null adds nothing and does not remove a bridge added by an earlier call.
        if (null != mLightComponentsListener) {
            addJavascriptInterface(new LightComponentsJSInter(getContext(), this, this.mLightComponentsListener), StringDecoder.decode(new byte[]{}, 151));
        }
    }

    /**
     * This is the layout inflation constructor; it ends with the same init as the others.
     */
    public LightComponentsWebView(Context context, AttributeSet set) {
        super(context, set);
        mFirstInitString = StringDecoder.decode(new byte[]{}, 108);
        mSecondInitString = StringDecoder.decode(new byte[]{}, 29);
        mThirdInitString = StringDecoder2.decode(new byte[]{}, 183);
        init();
    }

    public LightComponentsWebView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        mFirstInitString = StringDecoder.decode(new byte[]{}, 188);
        mSecondInitString = StringDecoder2.decode(new byte[]{}, 100);
        mThirdInitString = StringDecoder2.decode(new byte[]{}, 122);
        init();
    }
}
