/*
 * Hosts a full-screen WebView page inside a BaseUiView for login and payment flows, and exposes a
 * JavaScript bridge whose calls act on accounts, cookies, payment and the game process. onCreate
 * builds the views, configures the WebView, reads the pay state and exit flag from the launch
 * params and calls loadUrl, which attaches the bridge only when the URL passes isAllowedUrl. Each
 * bridge call except close re-checks isAllowedUrl against currentUrl. On destroy, payState decides
 * whether a login failure or a pay result is reported before the WebView is torn down.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginManager;
import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.ChannelExecutor;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseUiView;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.text.decoder.StringDecoder;
import stringguard.runtime.core.text.decoder.StringDecoder3;

public class WebActivity extends BaseUiView {

    private WebView webView;      // webview
    private TextView hintView;     // 提示文本
    private ProgressBar progressBar;     // 进度条
    private String url;                // 请求地址
    /**
     * Read by handlePayState: 0 leads to a login-failure report unless loggedIn, 1 to pay-result
     * handling, and the default -1 to neither.
     */
    private int payState = -1;          // 销毁时据此处理登录或支付结果
    /**
     * Bridge methods run on a WebView background thread rather than the UI thread that sets this
     * in loadUrl, so the field is volatile.
     */
    private volatile String currentUrl;      // 当前正在加载的地址
    /**
     * Set by clearHistory with a nonzero argument; read and reset through the static accessors.
     */
    private boolean historyCleared;     // 是否已请求清除历史记录
    private boolean loggedIn;    // 是否登录了
    /**
     * Set in onCreate from the launch params; when true, backing out with no web history left
     * kills the game.
     */
    private boolean killGameOnExit = false;

    public WebActivity(Activity activity, Map param) {
        super(activity, param);
    }

    /**
     * 销毁前按状态处理登录或支付结果
     */
    private void handlePayState() {
        // Login page closing without a successful onVivoAccountLogin: reports login result 1 with
        // no user info.
        if (payState == 0) {
            if (!loggedIn) {
                AccountManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (payState == 1) {
            // Pay results are handled only when an order was actually submitted.
            if (PayManager.getInstance().isOrderSubmitted()) {
                PayManager.getInstance().handlePayResult((Context) activity);
            }
        }
    }

    private void setPayState(String v) {
        try {
            // An empty or null value leaves payState unchanged; e.g. "1" sets 1, while "abc" is
            // logged and leaves -1.
            if (!TextUtils.isEmpty(v)) {
                payState = Integer.valueOf(v);
            }
        } catch (NumberFormatException e) {
            String msg = e.toString();
            Logger.d(StringDecoder3.decode(new byte[]{}, 150), msg);
        }
    }

    /**
     * 只有通过白名单校验的url才能进行js操作
     */
    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Only http and https URLs get past here, so other schemes never reach the host checks.
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        String[] installedWhiteHosts = new String[]{};
        String[] allWhiteHosts = installedWhiteHosts;
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }

        String host = uri.getHost();
        String prex = StringDecoder3.decode(new byte[]{}, 68);
        Logger.i(StringDecoder.decode(new byte[]{}, 255), prex + host);
        // Any host containing this substring is refused even if the whitelist would accept it.
        if (host.contains(StringDecoder3.decode(new byte[]{}, 227))) {
            return false;
        }

        // Suffix match on the host; the list built above is empty, so the decision rests on
        // DomainWhitelist.
        for (int i = 0; i < allWhiteHosts.length; i++) {
            if (host.endsWith(allWhiteHosts[i])) {
                return true;
            }
        }

        return DomainWhitelist.isWhitelistedUrl(url);
    }


    private void initViews() {
        // Resize mode keeps page inputs visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout layout = new RelativeLayout(activity);
        webView = new WebView(activity);
        layout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        hintView = new TextView(activity);
        // The hint covers the whole WebView area and starts hidden.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(hintView, lp);
        hintView.setText(StringDecoder3.decode(new byte[]{}, 231));
        hintView.setBackgroundColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setVisibility(View.GONE);

        // 提示文本显示时禁止拖动网页
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action=event.getAction();
                // Only drag moves are swallowed while the hint is visible; taps and other actions
                // return false and reach the WebView.
                if((action==MotionEvent.ACTION_MOVE)){
                    if ((hintView!=null)&&hintView.getVisibility()==View.VISIBLE){
                        return true;
                    }
                }
                return false;
            }
        });

        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // A 2dp bar added last, so it draws above the WebView and the hint.
        layout.addView(progressBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 2.0F)));
        activity.setContentView(layout);
    }

    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder3.decode(new byte[]{}, 118));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());

        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // This second setCacheMode call replaces LOAD_DEFAULT set above, so pages load without
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // js调用
        webView.removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 11));
        // These named interfaces are removed before any page is loaded.
        webView.removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 178));
        webView.removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 122));

        // Each client is given this page, whose private fields it can reach through the static
        // accessors at the end of the class.
        webView.setWebViewClient(new WebClient(this));
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
    }

    public class JsBridge {
        WebActivity owner() {
            return WebActivity.this;
        }

        /**
         * "登录成功回调"
         */
        @JavascriptInterface
        public void onVivoAccountLogin(final String param) {
            Logger.d(StringDecoder.decode(new byte[]{}, 110), StringDecoder3.decode(new byte[]{}, 242));
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            // Set before the UI work so a later onDestroy does not report a login failure.
            loggedIn = true;
            String cookieStr = CookieUtils.getCookie2(param);
            final PluginDetail userInfo = CookieUtils.toUserInfo(param);
            AccountManager.getInstance().setLoginInfo(userInfo);
            // UI work goes through webView.post because this method runs off the UI thread; the
            // cookie work runs on ChannelExecutor instead.
            webView.post(new LoginUiTask(this, userInfo, param));
            ChannelExecutor.execute(new LoginCookieTask(this, userInfo, cookieStr));
        }

        /**
         * 账号登出
         */
        @JavascriptInterface
        public void onVivoAccountLogout(int mode) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            // Only mode 1 acts: it clears cookies, with clearAllCookie checking the whitelist
            // again, then re-syncs cookies for the loaded url; other modes do nothing.
            switch (mode) {
                case 1: {
                    clearAllCookie();
                    if (webView != null) {
                        CookieUtils.syncCookies(activity, url);
                    }
                    break;
                }
            }
        }

        /**
         * 清理设备上所有的cookies
         */
        @JavascriptInterface
        public void clearAllCookie() {
            Logger.e(StringDecoder3.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 103));
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            CookieUtils.clearCookies();
        }

        /**
         * 通知客户端调用历史清除
         */
        @JavascriptInterface
        public void clearHistory(final int history) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            // 0 clears WebView history at once, posted to the UI thread; any other value only sets
            // historyCleared for later handling.
            if (history == 0) {
                if (webView != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.clearHistory();
                        }
                    });
                }
            } else {
                historyCleared = true;
            }
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void close() {
            // The one bridge method with no whitelist check.
            WebActivity.this.close();
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (!isAllowedUrl(currentUrl)) {
                return null;
            }

            // Returns the current user name, or null when the current page is not whitelisted.
            return UnionSdkCore.getInstance().getCurrentUserName();
        }

        /**
         * 重新发起支付
         */
        @JavascriptInterface
        public void restartPay(String price, String orderNo) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            String msg = StringDecoder.decode(new byte[]{}, 143) + price + StringDecoder3.decode(new byte[]{}, 15) + orderNo;
            Logger.i(StringDecoder.decode(new byte[]{}, 125), msg);
            // Price and order number are only logged; resumePayment receives just the activity.
            PayManager.getInstance().resumePayment(activity);
        }

        /**
         * 支付结果回调
         */
        @JavascriptInterface
        public void onPayResult(int ret, String param1, String moneyStr) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            PayManager.getInstance().onPayResult(ret, param1, moneyStr);
        }

        /**
         * 强制结束游戏
         */
        @JavascriptInterface
        public void forceKillGame() {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            BoolUtils.killGame();
        }

        /**
         * "开启防沉迷"
         */
        @JavascriptInterface
        public void doAntiAddiction(String uid, boolean isOrigSAC) {
            Logger.d(StringDecoder.decode(new byte[]{}, 34), StringDecoder3.decode(new byte[]{}, 250));
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            PluginManager.getInstance().startAntiAddiction(activity.getApplicationContext(), uid, isOrigSAC);
        }

        @JavascriptInterface
        public void addAccountSecretParam(final String tempSecret) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            CookieUtils.hasCookieForUrl(activity, tempSecret);
        }

    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A rejected URL is not loaded, and a named interface is removed instead.
        if (!isAllowedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 194));
            }
            return;
        }

        if (webView != null) {
            // The bridge is attached only here, after the URL has passed isAllowedUrl.
            webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 68));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder.decode(new byte[]{}, 174), StringDecoder3.decode(new byte[]{}, 234));
            // A fixed parameter is appended first, so cookie sync, currentUrl and the load all use
            // the final URL.
            this.url = ParamUtils.buildUrl(url, params);

            // 同步所有的cookies
            CookieUtils.syncCookies(activity, this.url);
            // Set before loading so bridge calls made by the new page are checked against it.
            currentUrl = this.url;
            webView.loadUrl(this.url);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before teardown so the login or pay outcome is reported while the page state is
        // intact.
        handlePayState();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            // The WebView is detached from its layout before destroy, and the field is nulled so
            // later calls such as onBackPressed skip it.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the page history; only when none is left does the page close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killGameOnExit) {
            BoolUtils.killGame();
        }
        return super.onBackPressed();
    }

    @Override
    public void forcePortrait() {
        try {
            int screenOrientation = activity.getRequestedOrientation();
            // Orientation is requested only when it differs; any exception is logged, not thrown.
            if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String msg = StringDecoder3.decode(new byte[]{}, 239) + e.getMessage();
            Logger.e(StringDecoder.decode(new byte[]{}, 169), msg);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Requesting no title has to precede setContentView, which initViews calls.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        configureWebView();

        // Launch params are cast to String; a missing key gives null, which setPayState and
        // loadUrl both ignore.
        setPayState((String) params.get(StringDecoder.decode(new byte[]{}, 45)));
        loadUrl((String) params.get(StringDecoder3.decode(new byte[]{}, 240)));
        if (!TextUtils.isEmpty((String) params.get(StringDecoder.decode(new byte[]{}, 175)))) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; anything else,
            // null included, gives false.
            killGameOnExit = Boolean.parseBoolean((String) params.get(StringDecoder.decode(new byte[]{}, 150)));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Static accessors let code holding a page reach its private fields; the setters return the
     * value they stored.
     */
    public static boolean isHistoryCleared(WebActivity page) {
        return page.historyCleared;
    }

    public static boolean setHistoryCleared(WebActivity page, boolean cleared) {
        page.historyCleared = cleared;
        return cleared;
    }

    public static WebView getWebView(WebActivity page) {
        return page.webView;
    }

    public static ProgressBar getProgressBar(WebActivity page) {
        return page.progressBar;
    }

    public static TextView getEmptyView(WebActivity page) {
        return page.hintView;
    }

    /**
     * Changing currentUrl here changes which URL every later bridge call is checked against.
     */
    public static String setCurrentUrl(WebActivity page, String url) {
        page.currentUrl = url;
        return url;
    }

    public static Activity getHostActivity(WebActivity page) {
        return page.activity;
    }
}
