package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * 嵌在滚动视图里的网页：告诉外层网页是否已滚到顶部
 */
public class NestedScrollWebView extends WebView {

    public interface OnOverScrollListener {
        void onOverScrolled(NestedScrollWebView webView, boolean isWebOnTop);
    }

    private OnOverScrollListener onOverScrollListener;

    public NestedScrollWebView(Context context) {
        super(context);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        onOverScrollListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (onOverScrollListener != null) {
            onOverScrollListener.onOverScrolled(this, scrollY == 0);
        }
    }
}
