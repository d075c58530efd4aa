package com.vivo.unionsdk.cookie;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.Logger;

public class WebDownloadListener implements DownloadListener {
    public final WebActivity host;

    public WebDownloadListener(WebActivity host) {
        this.host = host;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            WebActivity.getHostActivity(host).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.w("WebDownloadListener", "no viewer for " + url);
        }
    }
}
