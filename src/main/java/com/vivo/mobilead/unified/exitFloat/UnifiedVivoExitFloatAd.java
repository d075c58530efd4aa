/*
 * Public entry point for the exit-float ad: loads once, shows once, and relays events from the
 * wrap to a listener the app sets. loadAd finds a context, falling back to the helper's global
 * one. It fails with an error code and a link report when the context is null or the SDK is not
 * initialized; otherwise it creates a VivoExitFloatAdWrap and loads it. showAd passes the activity
 * to that wrap. The wrap gets mVivoExitAdListener, which reads mAdListener at the time of each
 * call, so setAdListener may come after loadAd.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.LinkReportUtil;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2;

public class UnifiedVivoExitFloatAd {

    private String mAppPackage;
    private Context mContext;

    private BaseExitFloatAdWrap mFloatAdWrap;

    /**
     * These make loadAd and showAd one-shot per instance; each flag is set on the first call,
     * whatever that call's outcome.
     */
    private volatile boolean mHasLoad = false;
    private volatile boolean mHasShow = false;

    public UnifiedVivoExitFloatAd(Context context){
        mContext = context;
    }

    private UnifiedVivoExitAdListener mAdListener;

    /**
     * Relay given to the wrap: each event goes to mAdListener if it is set, and exceptions thrown
     * by the app's callbacks are swallowed.
     */
    private UnifiedVivoExitAdListener mVivoExitAdListener = new UnifiedVivoExitAdListener() {
        @Override
        public void onAdReady() {

            try {
                if (mAdListener != null) {
                    mAdListener.onAdReady();
                }
            }catch (Exception e){
            }
        }

        @Override
        public void onAdShow() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdShow();
                }
            }catch (Exception e){
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {

            try {
                if (mAdListener != null) {
                    mAdListener.onAdFailed(vivoAdError);
                }
            }catch (Exception e){
            }
        }

        @Override
        public void onAdClick(int viewID) {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdClick(viewID);
                }
            }catch (Exception e){
            }
        }

        @Override
        public void onAdClose() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdClose();
                }
            }catch (Exception e){
            }
        }

    };

    /**
     * 广告是否有效
     */
    public boolean isValid() {
        // False until a successful loadAd has created the wrap.
        if (mFloatAdWrap != null) {
            return mFloatAdWrap.isValid();
        }
        return false;
    }

    /**
     * 上下文为空或sdk未初始化时，直接onAdFailed并上报
     */
    public void loadAd() {

        //如果已经load过了，则不需要再load
        if (!mHasLoad) {
            mHasLoad = true;
        } else {

            // A second loadAd does not load again; it only sends a link report and returns.
            LinkReportUtil.reportLinkLoadRequest("", mAppPackage, StringDecoder2.decode(new byte[]{},68), String.valueOf(1), String.valueOf(0), String.valueOf(5), StringDecoder.decode(new byte[]{},243));
            return;
        }

        if (mContext == null) {
            // With no context from the constructor, the helper's global context is used.
            mContext = VivoAdHelper.from().getContext();
        }

        mAppPackage = mContext == null ? "" : mContext.getPackageName();

        if (mContext == null) {
            // With no context at all, failure is reported with code 40211 and the package is left
            // as "".
            mVivoExitAdListener.onAdFailed(new VivoAdError(40211, StringDecoder2.decode(new byte[]{},153)));
            LinkReportUtil.reportLinkLoadRequest("", mAppPackage, StringDecoder.decode(new byte[]{},132), String.valueOf(1), String.valueOf(0), String.valueOf(5), StringDecoder.decode(new byte[]{},201));
            return;
        }

        if (!VivoAdHelper.from().isInit()) {
            // An uninitialized SDK fails with 402111; mFloatAdWrap stays null because loadAd gets
            // past the guard only once, so the load below is skipped.
            mVivoExitAdListener.onAdFailed(new VivoAdError(402111, StringDecoder2.decode(new byte[]{},215)));
            LinkReportUtil.reportLinkLoadRequest("", mAppPackage, StringDecoder2.decode(new byte[]{},103), String.valueOf(1), String.valueOf(0), String.valueOf(5), StringDecoder2.decode(new byte[]{},14));
        } else {
            // The parameters are built from an empty string.
            AdParams adParams = new AdParams.Builder("").build();
            mFloatAdWrap = new VivoExitFloatAdWrap(mContext, adParams, mVivoExitAdListener);
        }

        if (mFloatAdWrap != null) {
            mFloatAdWrap.loadAd();
        }

    }

    /**
     * 设置广告回调监听
     */
    public void setAdListener(UnifiedVivoExitAdListener adListener) {
        this.mAdListener = adListener;
    }

    /**
     * 展示退出浮窗广告
     */
    public void showAd(Activity activity) {

        // A second showAd is ignored; a showAd before a successful load still uses up the one show
        // and does nothing.
        if (!mHasShow) {
            mHasShow = true;
        } else {
            return;
        }

        if (mFloatAdWrap != null) {
            mFloatAdWrap.showAd(activity);
        }

    }
}
