/*
 * Shows a web page whose address arrives as an intent extra, and lets that page report through a
 * JavaScript bridge whether it is in a closing state. onCreate binds the view, reads the address,
 * then configures the view and either loads the address or, if it is absent, shows a
 * locale-dependent toast and finishes. Each page start stores its address in pageUrl, which the
 * bridge compares by host with the opening address before acting. The bridge writes both this
 * activity's closing flag and the shared Clock singleton, and onPause resets Clock only when the
 * page has not reported closing.
 */
package com.braratra;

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

import app.asset.loader.LogHelper;
import sdk.core.state.Clock;
import sdk.util.text.codec.strings.StringDecoder;
import sdk.util.text.codec.strings.TextDecoder;

public class WebViewActivity extends AppCompatActivity {
    public String url;
    public WebView webView;
    /**
     * Used only as the log tag in the bridge's debug output.
     */
    public String bridgeName = TextDecoder.decode(new byte[]{}, 106);
    /**
     * Set by the bridge and read in onPause, so a page-reported closing state survives pausing.
     */
    public boolean closing = false;
    /**
     * Volatile because onPageStarted writes it on the UI thread while JavascriptInterface methods
     * run on a separate WebView thread.
     */
    public volatile String pageUrl;

    /**
     * Static accessors let the inner bridge class read and write the activity's fields; setClosing
     * returns the value it was given.
     */
    public static String getUrl(WebViewActivity activity) {
        return activity.url;
    }

    public static boolean setClosing(WebViewActivity activity, boolean closing) {
        activity.closing = closing;
        return closing;
    }

    public static String getBridgeName(WebViewActivity activity) {
        return activity.bridgeName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Must run before configureWebView, which dereferences webView.
        initWebView();
        // Read before configureWebView because that method decides between loading this address
        // and finishing.
        url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 56));
        configureWebView();
        // Runs even after configureWebView has called finish for a missing address.
        closing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the page last reported closing, Clock keeps its true value; otherwise it is set
        // back to false on every pause.
        if (!closing) {
            Clock.getInstance().setClosing(false);
        }
    }

    public final void initWebView() {
        webView = findViewById(R.id.web_view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        // File pages may still be loaded, but their scripts cannot read other file URLs.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach showDescription through this decoded interface name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 132));
        webView.getSettings().setDomStorageEnabled(true);//激活HTML5中的localStorage
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 5.0以上，https页面不加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 8.0以上开启安全浏览
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSetting.setSafeBrowsingEnabled(true);
        }

        // finish() does not return early, so the WebViewClient below is still installed when the
        // address is null.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // The toast text is chosen by comparing the device language with a decoded language
            // code, case-insensitively.
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 40))) {
                Toast.makeText(this, TextDecoder.decode(new byte[]{}, 98), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, TextDecoder.decode(new byte[]{}, 218), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is reloaded inside this same WebView rather than handed to another
                // app; returning true tells the WebView the navigation was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, a decoded string is passed to loadUrl on the same
                // view.
                view.loadUrl(StringDecoder.decode(new byte[]{}, 246));
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated on every page start, so the bridge's host check always uses the latest
                // navigated page.
                pageUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    // 页面通过JS调用，通知是否处于关闭状态
    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String str) {
            // 只听打开时那个域名的页面
            if (url == null || pageUrl == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                return;
            }
            LogHelper.logDebugDetail(WebViewActivity.getBridgeName(WebViewActivity.this), StringDecoder.decode(new byte[]{}, 160) + WebViewActivity.getUrl(WebViewActivity.this) + StringDecoder.decode(new byte[]{}, 75) + str);

            // A match with the decoded value marks closing; any other string clears the flag in
            // both places.
            if (str.equals(StringDecoder.decode(new byte[]{}, 7))) {
                WebViewActivity.setClosing(WebViewActivity.this, true);
                Clock.getInstance().setClosing(true);
            } else {
                WebViewActivity.setClosing(WebViewActivity.this, false);
                Clock.getInstance().setClosing(false);
            }
        }
    }
}
