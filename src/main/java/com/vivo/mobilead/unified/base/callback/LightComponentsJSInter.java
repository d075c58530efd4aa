/*
 * Connects a light-component web page to native code. Once an instance is added to a WebView as a
 * JavaScript interface, page script can call the three annotated methods. Each method forwards the
 * event to the listener given at construction and then writes a debug log. Only commonClick
 * carries data: the button code, plus an Analysis bound to the same web view.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.view.reward.web.LightComponentsWebView;
import com.vivo.mobilead.util.VADLog;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder3;

public class LightComponentsJSInter {
    private Context mContext;
    private LightComponentsWebView lightComponentsWebView;
    private LightComponentsListener mLightComponentsListener;
    private static final String TAG = null;

    public LightComponentsJSInter(Context context, LightComponentsWebView lightComponentsWebView, LightComponentsListener lightComponentsListener) {
        this.mContext = context;
        this.lightComponentsWebView = lightComponentsWebView;
        this.mLightComponentsListener = lightComponentsListener;
    }

    /**
     * WebView invokes bridge methods on its own background thread, not the UI thread, so the
     * listener callback runs on that thread too.
     */
    @JavascriptInterface
    public void commonClick(int buttonCode) {
        // A null listener only skips forwarding, and the log line below still runs; if the
        // listener throws, the exception leaves the method before the log is written.
        if (mLightComponentsListener != null) {
            Analysis analysis = new Analysis().setNative(lightComponentsWebView);
            mLightComponentsListener.commonClick(buttonCode, analysis);
        }
        VADLog.d(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 191) + buttonCode);
    }

    @JavascriptInterface
    public void onClose() {
        if (mLightComponentsListener != null) {
            mLightComponentsListener.onClose();
        }
        VADLog.d(StringDecoder.decode(new byte[]{}, 133), StringDecoder3.decode(new byte[]{}, 133));
    }

    @JavascriptInterface
    public void onLoadFinish() {
        if (mLightComponentsListener != null) {
            mLightComponentsListener.onLoadFinish();
        }
        VADLog.d(StringDecoder3.decode(new byte[]{}, 169), StringDecoder3.decode(new byte[]{}, 199));
    }
}
