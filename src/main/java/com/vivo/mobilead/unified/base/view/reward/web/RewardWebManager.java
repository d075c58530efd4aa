/*
 * Builds a full-screen white backing view, a reward web view, a rounded close button and an ad tag
 * once, when the manager is constructed, and reuses those same instances every time they are
 * attached to or detached from a caller's RelativeLayout. show adds them in a fixed order and hide
 * removes them. isShowOfSmartH5 reports whether the web view is currently attached. destroy,
 * pause, resume, setFrom, setData and setRewardWebViewCallback pass straight through to the web
 * view.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder3;

public class RewardWebManager {
    private Context mContext;
    private RewardWebView mRewardWebView;
    private View mWebBackground;
    private TextView mCloseView;
    private ADTagView mADTagView;

    /**
     * Field initializers run before the constructor body, so this label is already set when
     * initView applies it to the close button.
     */
    private String mCloseStr = StringDecoder3.decode(new byte[]{}, 169);

    /**
     * All views are created here, so every other method can rely on them existing for the whole
     * lifetime of the manager.
     */
    public RewardWebManager(Context context) {
        mContext = context;
        initView(context);
    }

    /**
     * 初始化webview及关闭按钮和tag
     */
    private void initView(Context context) {
        //webview  webview背景布
        RelativeLayout.LayoutParams backgroundLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWebBackground = new View(context);
        mWebBackground.setBackgroundColor(Color.WHITE);
        mWebBackground.setLayoutParams(backgroundLp);

        RelativeLayout.LayoutParams webViewLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRewardWebView = new RewardWebView(context);
        mRewardWebView.setLayoutParams(webViewLP);

        //关闭按钮
        mCloseView = new TextView(context);
        GradientDrawable shapeC = new GradientDrawable();
        shapeC.setShape(GradientDrawable.RECTANGLE);
        shapeC.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 14)));
        shapeC.setStroke(1, Color.parseColor(StringDecoder3.decode(new byte[]{}, 0)));
        // The button is 25.33dp tall and the corner radius is 12.67dp, about half of that, so the
        // short ends come out almost fully rounded.
        shapeC.setCornerRadius(DensityUtils.dp2px(context, 12.67f));

        mCloseView.setText(mCloseStr);
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mCloseView.setGravity(Gravity.CENTER);
        mCloseView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 100)));
        mCloseView.setBackground(shapeC);

        int width = DensityUtils.dp2px(context, 54.67f);
        int height = DensityUtils.dp2px(context, 25.33f);

        RelativeLayout.LayoutParams tag1Lp = new RelativeLayout.LayoutParams(width, height);
        tag1Lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tag1Lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The orientation is read once, at construction, so the right margin (20dp in portrait,
        // 24.66dp in landscape) is not recomputed if the screen rotates later.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏右边距20
            tag1Lp.rightMargin = DensityUtils.dp2px(context, 20);
        } else {
            //横屏右边距24.66
            tag1Lp.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        tag1Lp.topMargin = DensityUtils.dip2px(context, 19.33f);
        mCloseView.setLayoutParams(tag1Lp);


        //广告标识
        mADTagView = new ADTagView(context);
        GradientDrawable shapeT = new GradientDrawable();
        shapeT.setShape(GradientDrawable.RECTANGLE);
        shapeT.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 9)));
        shapeT.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 246)));
        shapeT.setCornerRadius(DensityUtils.dp2px(context, 3));
        mADTagView.setTagBackground(shapeT);
        mADTagView.setTextStyle(10, Color.WHITE);

        RelativeLayout.LayoutParams tag2LP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tag2LP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tag2LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tag2LP.leftMargin = DensityUtils.dip2px(context, 20f);
        tag2LP.topMargin = DensityUtils.dip2px(context, 25f);
        mADTagView.setLayoutParams(tag2LP);

    }

    /**
     * 销毁webview
     */
    public void destroy() {
        if (mRewardWebView != null) {
            mRewardWebView.destroy();
        }
    }

    /**
     * 隐藏webview  将webview背景 webview  关闭按钮 tag按钮 都移除掉
     */
    public void hide(RelativeLayout rec) {
        if (rec == null) {
            return;
        }
        rec.removeView(mWebBackground);
        rec.removeView(mRewardWebView);
        rec.removeView(mADTagView);
        rec.removeView(mCloseView);
    }

    /**
     * The result is true only between a show and the next hide on the same layout, because it
     * checks whether the web view is a child of rec.
     */
    public boolean isShowOfSmartH5(RelativeLayout rec) {
        if (rec == null) {
            return false;
        }
        return (null != mRewardWebView && rec.indexOfChild(mRewardWebView) >= 0);
    }

    /**
     * 暂停webview
     */
    public void pause() {
        if (mRewardWebView != null) {
            mRewardWebView.pause();
        }
    }

    /**
     * 恢复webview
     */
    public void resume() {
        if (mRewardWebView != null) {
            mRewardWebView.resume();
        }
    }

    /**
     * 设置广告标识
     */
    public void setAdTag(String tag, String icon1, String icon2) {
        if (mADTagView != null) {
            // The tag string is used as a key into MaterialHelper to fetch a bitmap, which is
            // handed to the tag view along with the two icon strings.
            Bitmap drawable = MaterialHelper.from().getBitmap(tag);
            mADTagView.setNewTagData(drawable, icon1, icon2, false);
        }
    }

    /**
     * 关闭按钮点击回调
     */
    public void setCloseClick(View.OnClickListener listener) {
        if (mCloseView != null) {
            mCloseView.setOnClickListener(listener);
        }
    }

    /**
     * 设置webview页面内容
     *
     * @param itemData 物料
     */
    public void setData(ADItemData itemData, String path, BackUrlInfo backUrlInfo, int type, int preloadFlag) {
        // The smart-H5 flag is set on the web view before the content is loaded into it.
        mRewardWebView.setSmartH5(true);
        mRewardWebView.setData(itemData, path, backUrlInfo, type, preloadFlag);
    }

    /**
     * 设置来源
     */
    public void setFrom(int when) {
        if (mRewardWebView != null) {
            mRewardWebView.setFrom(when);
        }
    }

    /**
     * 设置回调
     */
    public void setRewardWebViewCallback(RewardWebViewCallback rewardWebViewCallback) {
        mRewardWebView.setWebCallback(rewardWebViewCallback);
    }

    /**
     * 将webview背景 webview tag按钮 添加到传入的布局里，关闭按钮按参数添加或移除
     */
    public void show(RelativeLayout rec, boolean isLandscape) {
        if (rec == null) {
            return;
        }
        // Each indexOfChild check makes repeated show calls harmless, because Android's addView
        // throws if the view already has a parent. Views are added in order, and later children
        // draw on top, so the white background sits behind the web view and the tag and close
        // button sit above it.
        if (rec.indexOfChild(mWebBackground) < 0) {
            rec.addView(mWebBackground);
        }
        if (rec.indexOfChild(mRewardWebView) < 0) {
            // The preload flag is cleared and the page-display notice is sent only when the web
            // view is newly attached, so calling show again does not notify the page a second
            // time.
            rec.addView(mRewardWebView);
            mRewardWebView.setPreloadFlag(0);
            mRewardWebView.notifyPageDisplay();
        }
        if (rec.indexOfChild(mADTagView) < 0) {
            rec.addView(mADTagView);
        }
        // The close button is attached only in landscape. A portrait call detaches it if an
        // earlier landscape call left it attached.
        if (isLandscape) {
            if (rec.indexOfChild(mCloseView) < 0) {
                rec.addView(mCloseView);
            }
        } else {
            if (rec.indexOfChild(mCloseView) >= 0) {
                rec.removeView(mCloseView);
            }
        }
    }
}
