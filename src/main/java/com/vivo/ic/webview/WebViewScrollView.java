package com.vivo.ic.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 外层滚动视图：网页不在顶部、且上方信息区已滚出时把滑动留给网页
 */
public class WebViewScrollView extends ScrollView {
    private boolean webViewOnTop = true;
    private boolean recLayoutShow = true;

    public WebViewScrollView(Context context) {
        super(context);
    }

    public void setIsWebViewOnTop(boolean onTop) {
        webViewOnTop = onTop;
    }

    public void setIsRecLayoutShow(boolean show) {
        recLayoutShow = show;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!webViewOnTop && !recLayoutShow) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
