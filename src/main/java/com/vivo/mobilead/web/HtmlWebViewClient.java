package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.util.VADLog;

/**
 * 广告落地页和隐私页的网页客户端：页面在本视图内打开，加载出错时记录
 */
public class HtmlWebViewClient extends WebViewClient {
    private static final String TAG = "HtmlWebViewClient";

    public HtmlWebViewClient(Context context, WebView webView, WebView hostView, boolean isLandingPage,
                             boolean isInteractive, ADItemData adItemData) {
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        VADLog.w(TAG, "load failed: " + error.getDescription());
    }
}
