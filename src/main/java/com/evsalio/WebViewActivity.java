/*
 * Hosts a WebView that loads a URL passed in the launching intent and reports outcomes back to the
 * caller as activity results. onCreate configures the view, reads the intent extras for URL, title
 * and close-button flag, and attaches three helpers: ViewClient toggles the loading and error
 * layouts around each page load, ChromeClient handles script alerts, titles and file pickers, and
 * DownloadHandler asks before queuing a download. They share state through the activity's fields:
 * errorState links the error callbacks to onPageFinished, pageUrl (set on every page start) gates
 * the JavaScript bridge, and filePathCallback holds a file chooser request until onActivityResult
 * answers it.
 */
package com.evsalio;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dw.wzsjkthk.vivo.R;

import java.math.BigDecimal;

import sdk.common.util.text.codec.StringDecoder2;
import sdk.common.util.text.codec.TextDecoder;
import sdk.core.base.model.download.DownloadInfo;
import sdk.core.base.service.download.Downloader;
import sdk.core.base.service.log.Logger2;

public class WebViewActivity extends Activity {

    public WebView webView;
    public RelativeLayout errorLayout;
    public TextView retryText;

    public View loadingView       = null;
    /**
     * Set by onShowFileChooser and cleared once onActivityResult has delivered a value, so each
     * chooser request is answered once.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Last value from onProgressChanged, in the WebView's 0 to 100 range.
     */
    public int progress;
    // 0: no error, 1: the last page load failed
    public int errorState = 0;
    /**
     * Volatile because onPageStarted writes it on the UI thread while JavascriptInterface methods
     * read it on the WebView's background thread.
     */
    public volatile String pageUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(StringDecoder2.decode(new byte[]{}, 8), TextDecoder.decode(new byte[]{}, 186) + requestCode + StringDecoder2.decode(new byte[]{}, 149));
        // 0x9001 is the request code used by launchFileChooser. A cancel delivers null to the page
        // whatever the request code; an OK for another code, or any other result code, returns
        // before the callback is cleared.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 0x9001 || filePathCallback == null) {
                return;
            }
            // A chooser returning no intent still answers the page, with a one-element array
            // holding null.
            Uri result = intent == null ? null : intent.getData();
            filePathCallback.onReceiveValue(new Uri[]{result});
        } else if (resultCode == Activity.RESULT_CANCELED){
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(null);
        } else {
            return;
        }
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Closes straight away with no WebView history navigation, so the back key never steps
        // back through visited pages.
        finish();
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();

        setContentView(R.layout.ic_main_web);

        // Initialize loading view
        loadingView = findViewById(R.id.rl_loading);

        //Call and initial the error page layout
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error_item);
        retryText = (TextView)findViewById(R.id.tx_retry);
        // Hidden at start; ViewClient shows it only after a failed load.
        errorLayout.setVisibility(View.GONE);

        TextView headerText = (TextView) findViewById(R.id.tx_header);
        String locale = getResources().getConfiguration().locale.getLanguage();
        // The header keeps its layout text when the device language matches the given code and is
        // replaced otherwise.
        if (headerText != null && !locale.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 13))) {
            headerText.setText(TextDecoder.decode(new byte[]{}, 101));
        }

        webView = (WebView) findViewById(R.id.wv_main);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // File URLs may not read other file URLs, while plain file and content access stay on.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Available from API 21; any HTTP subresource on an HTTPS page is blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        Intent intent = this.getIntent();
        final String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 166));
        String hideClose = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 45));
        final String userTitle = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 154));
        // Built-in zoom is enabled only for two specific title values; every other title, or none,
        // disables it.
        if (!TextUtils.isEmpty(userTitle)
                && (userTitle.equals(StringDecoder2.decode(new byte[]{}, 47)) || userTitle.equals(StringDecoder2.decode(new byte[]{}, 116)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Scales text to screen width against an 860 pixel reference, capped at 1. For 720
                // px: 720/860 = 0.837, rounded half up to 0.84, times 230 gives 193.2, cast to
                // 193. For 1080 px the ratio 1.26 is capped to 1, giving 230.
                if (!TextUtils.isEmpty(userTitle) && userTitle.equals(TextDecoder.decode(new byte[]{}, 207))) {
                    float width = getResources().getDisplayMetrics().widthPixels;
                    BigDecimal decimal = new BigDecimal(width / 860f);
                    BigDecimal bigDecimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    double scale = Math.min(bigDecimal.doubleValue(), 1);
                    int textSize = (int) (scale * 230);
                    webSettings.setTextZoom(textSize);
                }
            // The portrait case falls through to here; other orientations leave text zoom at its
            // default.
            default:
                break;
        }
        // Without a URL a localized message is shown and the activity is finished.
        if (null != url) {
            webView.loadUrl(url);
        } else {
            String noHuodong = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 3)) ? StringDecoder2.decode(new byte[]{}, 14) : TextDecoder.decode(new byte[]{}, 166);
            Toast.makeText(this, noHuodong, Toast.LENGTH_SHORT).show();
            finish();
        }
        Logger2.log(TextDecoder.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 150) + url);

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the retry text in over 300 ms as click feedback.
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                animator.setDuration(300);
                animator.start();

                if (null != webView) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (null != loadingView) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Must be reset before reloading, or onPageFinished would show the error
                        // layout again even after a successful retry.
                        errorState = 0;
                        // Retry always reloads the starting URL from the intent, not the page that
                        // failed.
                        webView.loadUrl(url);
                    }
                }
            }
        });
        ViewClient viewClient = new ViewClient();
        webView.setWebViewClient(viewClient);
        ChromeClient chromeClient = new ChromeClient();
        webView.setWebChromeClient(chromeClient);
        DownloadHandler downloadListener = new DownloadHandler();
        webView.setDownloadListener(downloadListener);
        // Pages reach JsBridge under the given name; its reward and jump methods check the host
        // first.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{}, 217));

        // A title from the intent is shown now and also stops onReceivedTitle from overwriting it
        // when it reads the same extra.
        if (null != userTitle) {
            TextView txTitle = (TextView)findViewById(R.id.tx_freekeytitle);
            txTitle.setText(userTitle);
        }
        // Any non-null value hides the close button, whatever its content.
        if (null != hideClose) {
            ImageButton imageButton = (ImageButton) findViewById(R.id.img_btn_close);
            if (null != imageButton) {
                ViewGroup parent = (ViewGroup) imageButton.getParent();
                if (null != parent) {
                    parent.removeView(imageButton);
                }
                // With the close button gone, the WebView is re-laid out to fill the parent below
                // the title bar with no margins.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.rr_freegettitle);
                lp.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(lp);
            }
        }
    }

    public void onFreegetButtonClick(View view) {
        // Result code 2 is also used by giveReward, which additionally carries data.
        setResult(2);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // the bridge answers only pages on the host that the view was opened with
    public final boolean onStartHost() {
        String start = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 166));
        return start != null && pageUrl != null && TextUtils.equals(Uri.parse(start).getHost(), Uri.parse(pageUrl).getHost());
    }

    public final class JsBridge {
        @JavascriptInterface
        public void jumpTo(String uri) {
            if (!onStartHost()) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 228), uri);
            // Only stores the result with code 3 and the target URI; the caller receives it once
            // the activity finishes.
            setResult(3, intent);
        }

        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @JavascriptInterface
        public void giveReward(String data) {
            if (!onStartHost()) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(TextDecoder.decode(new byte[]{}, 87), data);
            // Code 2 plus the page's data string; a later setResult before finishing replaces it.
            setResult(2, intent);
        }
    }

    public class ViewClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url){
            Log.d(TextDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 117));
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            if (errorState == 1 && null != errorLayout) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded at each navigation start so onStartHost checks the page currently loading.
            pageUrl = url;
            Log.d(StringDecoder2.decode(new byte[]{}, 147), TextDecoder.decode(new byte[]{}, 111));
            errorLayout.setVisibility(View.GONE);
            if (null != loadingView) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Older callback form, reporting errors without frame information.
         */
        @Override
        public void onReceivedError(
                WebView view,
                int errorCode,
                String description,
                String failingUrl) {
            Log.d(StringDecoder2.decode(new byte[]{}, 204), TextDecoder.decode(new byte[]{}, 111) + description);
            // Flags the failure so that onPageFinished keeps the error layout visible.
            errorState = 1;
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            if (null != view) {
                // Two more loads replace the failed page; each triggers onPageStarted and
                // onPageFinished, which is why errorState is needed.
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 132));
                webView.loadUrl(TextDecoder.decode(new byte[]{}, 91) + StringDecoder2.decode(new byte[]{}, 0));
            }
            if (null != errorLayout) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * From API 23, errors arrive here together with the request.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(TextDecoder.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 147) + error);
            // Failures of subresources such as images or frames are ignored so one broken asset
            // does not hide the whole page.
            if (!request.isForMainFrame()) {
                return;
            }
            errorState = 1;
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            if (null != view) {
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 241));
                webView.loadUrl(TextDecoder.decode(new byte[]{}, 25) + TextDecoder.decode(new byte[]{}, 201));
            }
            if (null != errorLayout) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 66), TextDecoder.decode(new byte[]{}, 135));
            // Any navigation clears a shown error layout, though errorState keeps its value until
            // retry.
            errorLayout.setVisibility(View.GONE);

            // URLs with either prefix stay in the WebView (false lets it load them).
            if (url.startsWith(TextDecoder.decode(new byte[]{}, 2)) || url.startsWith(TextDecoder.decode(new byte[]{}, 136))) {
                return false;
            }
            // All other schemes go to an intent with the given action; if no app can handle it and
            // startActivity throws, returning false lets the WebView try the URL itself.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(TextDecoder.decode(new byte[]{}, 180), uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public class DownloadHandler implements DownloadListener {

        /**
         * Latest URL offered for download, read by the confirm button.
         */
        public String url;
        /**
         * Non-null while a confirm dialog is open; each way the dialog closes sets it back to
         * null.
         */
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                    long contentLength) {
            // Every download request goes through the confirm dialog first.
            showConfirmDialog(url);
        }

        public final void downloadFile(String url) {
            DownloadInfo downloadInfo = new DownloadInfo();
            // Only the URL and title of this info are passed to the request below.
            downloadInfo.type = 0;
            downloadInfo.status = 0;
            downloadInfo.flags = 1;
            String locale = getResources().getConfiguration().locale.getLanguage();
            downloadInfo.title = locale.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 195)) ? StringDecoder2.decode(new byte[]{}, 144) : StringDecoder2.decode(new byte[]{}, 113);
            downloadInfo.url = url;
            downloadInfo.progress = 0;
            Downloader downloader = Downloader.getInstance(WebViewActivity.this);
            Downloader.Request downloadRequest = new Downloader.Request(downloadInfo.url);
            downloadRequest.setTitle(downloadInfo.title);
            // The timestamp suffix gives each download a distinct file name unless two start in
            // the same millisecond.
            downloadRequest.setFileName(TextDecoder.decode(new byte[]{}, 191) + System.currentTimeMillis());
            downloader.enqueue(downloadRequest);
        }

        public final void showConfirmDialog(String url) {
            // Stored even when a dialog is already open, so a confirm then downloads the newest
            // URL instead of the one first shown.
            this.url = url;
            if (null == dialog) {
                String title = TextDecoder.decode(new byte[]{}, 110);
                String message = TextDecoder.decode(new byte[]{}, 32);
                String postiveButton = TextDecoder.decode(new byte[]{}, 170);
                String cancelButton = StringDecoder2.decode(new byte[]{}, 228);
                String locale = getResources().getConfiguration().locale.getLanguage();
                // Strings differ by device language; the message gets the same value in both
                // cases.
                if (!locale.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 4))) {
                    title = StringDecoder2.decode(new byte[]{}, 128);
                    message = TextDecoder.decode(new byte[]{}, 32);
                    postiveButton = TextDecoder.decode(new byte[]{}, 100);
                    cancelButton = StringDecoder2.decode(new byte[]{}, 19);
                }
                (dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(title)
                        .setMessage(message).setPositiveButton(postiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadFile(DownloadHandler.this.url);
                                DownloadHandler.this.dialog = null;
                            }
                        }).setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        }).show()).setCanceledOnTouchOutside(false);
            }
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(StringDecoder2.decode(new byte[]{}, 229), TextDecoder.decode(new byte[]{}, 252) + message);
            AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
            String title = TextDecoder.decode(new byte[]{}, 114);
            String postiveButton = TextDecoder.decode(new byte[]{}, 208);
            String locale = getResources().getConfiguration().locale.getLanguage();
            if (!locale.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 243))) {
                title = StringDecoder2.decode(new byte[]{}, 251);
                postiveButton = StringDecoder2.decode(new byte[]{}, 228);
            }
            dialog.setTitle(title).setMessage(message).setPositiveButton(postiveButton, null);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(TextDecoder.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 105) + keyCode + TextDecoder.decode(new byte[]{}, 56) + event);
                    return true;
                }
            });
            dialog.setCancelable(false);
            dialog.create().show();
            // Confirmed at once, so the script continues without waiting for the user to press the
            // button.
            result.confirm();
            return true;
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder2.decode(new byte[]{}, 119), TextDecoder.decode(new byte[]{}, 151) + newProgress);
            progress = newProgress;
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(StringDecoder2.decode(new byte[]{}, 18), TextDecoder.decode(new byte[]{}, 10) + title);
            // The page title is shown only when the intent gave no title, or an empty one.
            String text = getIntent().getStringExtra(TextDecoder.decode(new byte[]{}, 97));
            TextView textView = (TextView) findViewById(R.id.tx_freekeytitle);
            if (null == text || text.length() == 0) {
                textView.setText(title);
            }
        }
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            Log.d(TextDecoder.decode(new byte[]{}, 85), TextDecoder.decode(new byte[]{}, 197));
            // Held until onActivityResult answers it; returning true tells the WebView the app
            // owns this request.
            WebViewActivity.this.filePathCallback = filePathCallback;
            launchFileChooser();
            return true;
        }
    }

    public final void launchFileChooser() {
        Intent intent = new Intent(TextDecoder.decode(new byte[]{}, 198));
        intent.addCategory(TextDecoder.decode(new byte[]{}, 242));
        intent.setType(StringDecoder2.decode(new byte[]{}, 249));
        // Uses the same 0x9001 request code that onActivityResult checks before answering
        // filePathCallback.
        startActivityForResult(Intent.createChooser(intent, StringDecoder2.decode(new byte[]{}, 188)), 0x9001);
    }
}
