package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;
import java.util.Map;

import protect.strings.runtime.decoder.impl.StringDecoder;
import protect.strings.runtime.decoder.impl.StringDecoder2;

public class WebClient extends WebViewClient {

    public final WebActivity host;

    public WebClient(final WebActivity webPage) {
        super();
        host = webPage;
    }

    @Override
    public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (WebActivity.isHistoryCleared(host) && null != WebActivity.getWebView(host)) {
            WebActivity.setHistoryCleared(host, false);
            WebActivity.getWebView(host).clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d(StringDecoder.instance(new byte[]{}, 137), StringDecoder.instance(new byte[]{}, 61) + url);
        WebActivity.getProgressBar(host).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebActivity.getProgressBar(host).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        view.loadUrl(StringDecoder.instance(new byte[]{}, 108));
        WebActivity.getEmptyView(host).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (null == url) {
            return false;
        }
        Logger.d(StringDecoder.instance(new byte[]{}, 254), StringDecoder.instance(new byte[]{}, 119) + url);
        if (URLUtil.isNetworkUrl(url)) {
            if (!DomainWhitelist.isWhitelistedUrl(url)) {
                Logger.w(StringDecoder2.timer(new byte[]{}, 104), StringDecoder2.timer(new byte[]{}, 125));
                return false;
            }
            WebActivity.setCurrentUrl(host, url);
            String refererUrl = view.getUrl();
            Logger.d(StringDecoder2.timer(new byte[]{}, 208), StringDecoder.instance(new byte[]{}, 240) + refererUrl);
            if (!TextUtils.isEmpty(refererUrl)) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                try {
                    String referer = ParamUtils.stripQuery(view.getUrl());
                    extraHeaders.put(StringDecoder.instance(new byte[]{}, 204), referer);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } catch (Exception e) {
                    Logger.d(StringDecoder.instance(new byte[]{}, 93), StringDecoder.instance(new byte[]{}, 228), e);
                }
            }
            view.loadUrl(url);
            return true;
        } else {
            String action = StringDecoder2.timer(new byte[]{}, 150);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                WebActivity.getHostActivity(host).startActivity(intent);
            } catch (Exception e) {
                String error = e.getMessage();
                Logger.d(StringDecoder.instance(new byte[]{}, 51), error);
            }
            return true;
        }
    }

}
