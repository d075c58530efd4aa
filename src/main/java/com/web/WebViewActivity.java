/*
 * Shows a page in a WebView and lets pages on the launch host report, through a JavaScript bridge,
 * whether a description was shown. onCreate binds the view and reads the URL from an intent extra
 * before setupWebView configures and loads it, so that order must stay. The bridge's result is
 * kept both in descriptionShown and in the shared PageStateHolder pages object. onPause writes
 * false there unless a page reported the description shown.
 */
package com.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dw.wzsjkthk.vivo.R;

import app.device.util.log.output.Logger2;
import app.device.ui.PageStateHolder;
import app.text.codec.strings.decode.AltStringDecoder;
import app.text.codec.strings.decode.StringDecoder;

public class WebViewActivity  extends AppCompatActivity {
    public String url;
    public String defaultText = StringDecoder.decode(new byte[]{}, 61);
    public WebView webView;
    public boolean descriptionShown = false; // set to false by default;
    /**
     * Written by the WebView client on the UI thread and read by the bridge, whose methods run on
     * a WebView background thread; volatile makes the latest value visible there.
     */
    public volatile String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdx);
        bindViews();
        url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 253));
        setupWebView();
        descriptionShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!descriptionShown) {
            PageStateHolder.getPages().setDescriptionShown(false);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every page loaded in this view can reach this bridge, so showDescription has to check
        // the page's host itself.
        webView.addJavascriptInterface(new JsBridge(), AltStringDecoder.decode(new byte[]{}, 179));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        // With no URL extra, a toast chosen by the device language is shown and the activity
        // finishes. Because finish does not end this method, the client below is still attached.
        if(url != null) {
            webView.loadUrl(url);
        } else {
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 246))) {
                Toast.makeText(this, AltStringDecoder.decode(new byte[]{}, 86), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 86), Toast.LENGTH_SHORT).show();
            }
            finish();
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same view, and returning true keeps the
                // system from opening it in another app.
                view.loadUrl(url);
                return true;
            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, a further decoded URL is loaded into the view.
                view.loadUrl(AltStringDecoder.decode(new byte[]{}, 94));
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the page now loading so the bridge can compare its host with the launch
                // URL.
                pageUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

        });
    }

    public final void bindViews() {
        webView = (WebView) findViewById(R.id.pt9);
    }

    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String string) {
            // only pages on the host that the view was opened with
            if (url == null || pageUrl == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                return;
            }
            Logger2.log(defaultText, AltStringDecoder.decode(new byte[]{}, 184) + url + AltStringDecoder.decode(new byte[]{}, 238) + string);
            // Only this exact value marks the description shown; any other string clears the flag
            // both locally and in PageStateHolder.
            if (string.equals(StringDecoder.decode(new byte[]{}, 242))) {
                // set to true.
                descriptionShown = true;
                PageStateHolder.getPages().setDescriptionShown(true);
            } else {
                descriptionShown = false;
                PageStateHolder.getPages().setDescriptionShown(false);
            }
        }
    }
}
