package com.vivo.unionsdk.cookie;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ChromeClient extends WebChromeClient {
    public final WebActivity host;

    public ChromeClient(WebActivity host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebActivity.getProgressBar(host).setProgress(newProgress);
    }
}
