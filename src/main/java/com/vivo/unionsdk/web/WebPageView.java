/*
 * Shows a full-screen WebView page for account login and payment flows, configured by the params
 * map it is built with. onCreate builds the views, sets up the WebView, reads the open mode and
 * start URL from params, and loads the URL only if isAllowedUrl accepts it, attaching JsBridge at
 * that point. Page JavaScript then calls JsBridge methods, most of which re-check currentUrl
 * against the same rule before touching login, payment, cookies or app exit. onDestroy reports the
 * flow's outcome through cleanupPay, based on openMode and loggedIn, then tears down the WebView.
 */
package com.vivo.unionsdk.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.payment.PayManager;
import com.vivo.unionsdk.pay.AccountManager;
import com.vivo.unionsdk.pay.UnionManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.DensityUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import stringguard.core.text.codec.runtime.StringDecoder;
import stringguard.core.text.codec.runtime.StringDecoder2;

public class WebPageView extends BasePage {
    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    /**
     * Default -1 matches neither 0 (account) nor 1 (pay), so cleanupPay reports nothing unless
     * params set a mode.
     */
    private int openMode = -1;
    /**
     * Set only by onVivoAccountLogin; in account mode, still false at destroy means the account
     * flow is reported as unfinished.
     */
    private boolean loggedIn;
    private TextView emptyView;
    /**
     * Volatile because JsBridge methods read it on the WebView's JavaScript thread, not the UI
     * thread that writes it in loadPage.
     */
    private volatile String currentUrl;
    /**
     * Set when clearHistory is called with a non-zero state.
     */
    private boolean historyCleared;
    private boolean closeOnExit = false;

    public WebPageView(Activity hostActivity, Map<String, String> params) {
        super(hostActivity, params);
    }

    @Override
    public void onDestroy() {
        // Runs before the WebView is torn down, so the login or pay outcome is reported while the
        // page still exists.
        cleanupPay();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // In-page history is used up first; the page itself closes only when the WebView cannot go
        // back.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            // closeOnExit exits the whole app instead of just closing this page.
            if (closeOnExit) {
                AppInfoUtils.exitApp();
            }
            return super.onBackPressed();
        }
    }

    @Override
    public void forcePortrait() {
        try {
            // The orientation is only requested when it differs, so an already portrait activity
            // is left alone.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            // A failed orientation change is logged and not rethrown.
            Logger.warn(StringDecoder2.instance(new byte[0], 24), StringDecoder.instance(new byte[0], 46) + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Window feature 1 is FEATURE_NO_TITLE; it has to be requested before initViews calls
        // setContentView.
        activity.requestWindowFeature(1);
        // initViews must run first because it creates the WebView that initWebSettings and
        // loadPage use.
        initViews();
        initWebSettings();
        setOpenMode((String) params.get(StringDecoder2.instance(new byte[0], 245)));
        loadPage((String) params.get(StringDecoder2.instance(new byte[0], 136)));
        String isWeb = (String) params.get(StringDecoder2.instance(new byte[0], 251));
        if (!TextUtils.isEmpty(isWeb)) {
            // Read only when the checked key is present; parseBoolean gives false for anything but
            // "true" in any case, e.g. "yes" gives false.
            closeOnExit = Boolean.parseBoolean((String) params.get(StringDecoder2.instance(new byte[0], 220)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // -1 is LOAD_DEFAULT, but the later setCacheMode call wins, so the final mode is
        // LOAD_NO_CACHE.
        webSettings.setCacheMode(~0);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(StringDecoder.instance(new byte[0], 10));
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Removes these named JavaScript interfaces so page scripts cannot reach them.
        webView.removeJavascriptInterface(StringDecoder.instance(new byte[0], 178));
        webView.removeJavascriptInterface(StringDecoder2.instance(new byte[0], 242));
        webView.removeJavascriptInterface(StringDecoder2.instance(new byte[0], 81));
        // Each client gets this page so its callbacks can act on the views and state here.
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserWebChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
    }

    private void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout viewContainer = new RelativeLayout(activity);
        webView = new WebView(activity);
        // -1 is MATCH_PARENT, so the WebView fills the container.
        viewContainer.addView(this.webView, new RelativeLayout.LayoutParams(-1, -1));

        emptyView = new TextView(activity);
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 13 is CENTER_IN_PARENT.
        emptyParams.addRule(13);
        viewContainer.addView(emptyView, emptyParams);
        emptyView.setText(StringDecoder.instance(new byte[0], 227));
        // -1 is opaque white, so the text covers the WebView when shown.
        emptyView.setBackgroundColor(-1);
        emptyView.setGravity(17);
        // 8 is GONE; the empty view starts hidden and text gravity 17 centres its message.
        emptyView.setVisibility(8);

        webView.setOnTouchListener(new WebTouchListener(this));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Added last so it draws above the WebView, as a 2dp bar along the top edge.
        viewContainer.addView(progressBar, new RelativeLayout.LayoutParams(-1, DensityUtils.dpToPx(activity, 2.0f)));
        activity.setContentView(viewContainer);
    }

    private void setOpenMode(String mode) {
        try {
            if (!TextUtils.isEmpty(mode)) {
                // E.g. "1" gives openMode 1; "abc" throws, is logged, and openMode keeps its
                // previous value.
                openMode = Integer.valueOf(mode);
            }
        } catch (NumberFormatException e) {
            Logger.error(StringDecoder.instance(new byte[0], 168), e.toString());
        }
    }

    // Reports the outcome of the page to the account or payment flow that opened it.
    private void cleanupPay() {
        if (openMode == 0) {
            if (!loggedIn) {
                // Reports code 1 with no account data when the page closes without a login.
                AccountManager.getInstance().notifyAccountChange(1, null, -1);
            }
        } else if (openMode == 1 && PayManager.getInstance().isPaying()) {
            // Only a payment still in progress is finished here; a finished one is left untouched.
            PayManager.getInstance().onPayFinished(activity);
        }
    }

    public void loadPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (isAllowedUrl(url)) {
                if (this.webView != null) {
                    // The bridge is added only after the URL passes isAllowedUrl, so it is never
                    // attached for a rejected start URL.
                    this.webView.addJavascriptInterface(new JsBridge(), StringDecoder2.instance(new byte[0], 210));
                    Map<String, String> urlParams = new HashMap<>();
                    urlParams.put(StringDecoder.instance(new byte[0], 229), StringDecoder2.instance(new byte[0], 179));
                    // The loaded URL is the given one plus one extra query parameter, and this.url
                    // keeps that built form.
                    this.url = UrlUtils.buildUrl(url, urlParams);

                    // Cookies are saved for the built URL before loadUrl, so the first request can
                    // carry them.
                    CookieHelper.saveDeviceCookies(activity, this.url);
                    currentUrl = this.url;
                    this.webView.loadUrl(this.url);
                }
            } else if (this.webView != null) {
                // For a rejected URL nothing loads and this named interface is removed.
                this.webView.removeJavascriptInterface(StringDecoder2.instance(new byte[0], 73));
            }
        }
    }

    // Accepts only network URLs without user info whose host ends with a whitelisted domain.
    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] whitelistDomains = {};
        Uri uri = Uri.parse(url);
        // URLs with user info, as in a user@host form, are rejected before the host is examined.
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        Logger.debug(StringDecoder2.instance(new byte[0], 29), StringDecoder.instance(new byte[0], 171) + host);
        // Any host containing this marker string is rejected even if it would match a whitelisted
        // suffix.
        if (host.contains(StringDecoder.instance(new byte[0], 186))) {
            return false;
        }
        for (int i = 0; i < 2; i++) {
            // A suffix match accepts subdomains too, e.g. a host "a.example.com" ends with
            // "example.com".
            if (host.endsWith(whitelistDomains[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Methods are exposed to page JavaScript, which calls them off the UI thread; most return
     * early when currentUrl fails isAllowedUrl, so a page navigated elsewhere gets no effect.
     */
    public class JsBridge {

        @JavascriptInterface
        public void addAccountSecretParam(String params) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            CookieHelper.syncCookieValues(activity, params);
        }

        @JavascriptInterface
        public void forceKillGame() {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            AppInfoUtils.exitApp();
        }

        @JavascriptInterface
        public void restartPay(String country, String payToken) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            Logger.debug(StringDecoder.instance(new byte[0], 91), StringDecoder.instance(new byte[0], 137) + country + StringDecoder.instance(new byte[0], 3) + payToken);
            PayManager.getInstance().setTokenSource((Activity) activity);
        }

        @JavascriptInterface
        public void onPayResult(int resultCode, String authKey, String extraData) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            PayManager.getInstance().setResult(resultCode, authKey, extraData);
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String params) {
            Logger.error(StringDecoder.instance(new byte[0], 176), StringDecoder2.instance(new byte[0], 84));
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            loggedIn = true;
            String authCookie = CookieHelper.getCookie2(params);
            PluginInfo loginInfo = CookieHelper.parseSdkInfo(params);
            AccountManager.getInstance().setLoginInfo(loginInfo);
            // The UI follow-up is posted to the WebView's thread, while the login callback runs on
            // TaskExecutor in parallel.
            webView.post(new LoginSuccessTask(this, loginInfo, params));
            TaskExecutor.execute(new LoginCallbackTask(this, loginInfo, authCookie));
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int state) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            // Only state 1 clears cookies, then saves the device cookies again for the original
            // page URL.
            if (state == 1) {
                clearAllCookie();
                if (webView != null) {
                    CookieHelper.saveDeviceCookies(activity, url);
                }
            }
        }

        @JavascriptInterface
        public void clearHistory(int state) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            if (state == 0) {
                if (webView != null) {
                    // WebView calls must run on the UI thread, so clearing is posted rather than
                    // done on the JavaScript thread.
                    webView.post(new ClearHistoryTask(this));
                }
            } else {
                historyCleared = true;
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (!isAllowedUrl(currentUrl)) {
                // Pages that fail the URL check receive null in JavaScript.
                return null;
            }
            return UnionManager.getInstance().getClientInfo();
        }

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void clearAllCookie() {
            Logger.warn(StringDecoder2.instance(new byte[0], 144), StringDecoder2.instance(new byte[0], 71));
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            CookieHelper.clearCookies();
        }

        @JavascriptInterface
        public void doAntiAddiction(String event, boolean show) {
            Logger.error(StringDecoder2.instance(new byte[0], 33), StringDecoder.instance(new byte[0], 241));
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            // The application context is passed, not the activity.
            AntiAddictionManager.getInstance().handleAntiAddiction(activity.getApplicationContext(), event, show);
        }
    }
}
