/*
 * Loads native ads through the ad SDK, hands each loaded ad to the shared AdManager cache, and
 * later wraps a caller's view in the SDK's ad container so the ad can be registered for display.
 * loadAD is the entry point: on its first call it may hold the request back until three seconds
 * after SDK initialisation, then loadNativeAD runs the request. registerView tracks the most
 * recently registered video view in one shared field. closeMsg, onDestroy, onPause and onResume
 * act on that view, and onResume also runs whenever the activity captured in registerView comes
 * back to the foreground.
 */
package ad.interstitial.cache;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dw.wzsjkthk.vivo.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import app.TradeEvent.TradeEvent.core.SdkInitHelper;
import app.TradeEvent.ad.app.NativeAdBean;
import app.TradeEvent.ad.core.AdConfig;
import app.TradeEvent.ad.core.AdManager;
import app.TradeEvent.core.ad.util.HandlerUtils;
import app.TradeEvent.core.ad.util.Logger2;
import app.TradeEvent.core.ad.view.ViewUtils;
import app.TradeEvent.core.core.ad.AppHolder;
import app.core.core.ad.ad.StringDecoder;
import app.core.core.ad.ad.TextDecoder;

/**
 * Vivo原生广告加载管理器
 * 加载并注册Vivo原生广告，管理其中视频视图的暂停、恢复和释放。
 */
public class NativeVideoAdManager {

    /**
     * Top activity captured in registerView; the lifecycle callback resumes video only when this
     * same activity is resumed.
     */
    private Activity currentActivity;
    SparseArray<NativeAdBean> mNativeBeans = new SparseArray<>();
    SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Ad configs keyed by AdConfig id, stored only when a video view is registered and removed in
     * clearTimeOutAd.
     */
    private SparseArray<AdConfig> msgParams = new SparseArray<>();
    /**
     * Set after the first layout of a registered video view, from the class name of the ad
     * container's first child; onResume uses it to decide whether to pause before starting.
     */
    public boolean isQQVideo;
    /**
     * Only the last video view passed to registerView is kept, so a later video registration
     * replaces the earlier one for pause, resume and release.
     */
    private NativeVideoView tVideoView;
    private int plaqueWidth=-1;
    private static final String TAG = null;
    /**
     * Cleared on the first loadAD call, whether that call loads at once or is delayed, so the
     * start-up delay applies to at most one request.
     */
    private boolean isFirstTime=true;

    //构造函数
    public NativeVideoAdManager() {
        // Every construction registers another callback on the application, and the shown code
        // never unregisters it; of the callbacks, only the resume callback does any work.
        AppHolder.get().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Other activities resuming are ignored; before registerView has run,
                // currentActivity is null and nothing happens.
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Puts the SDK ad container around the caller's content, then registers the ad's response on
     * that container. If the bean holds no response, msgConfig.onFail is reported and nothing is
     * wrapped.
     */
    final void registerView(final ViewGroup container, final List<View> clickViews, final AdConfig msgConfig, final ViewGroup.LayoutParams lp, NativeAdBean mNativeBean) {
        final NativeResponse nativeResponse = (NativeResponse) mNativeBean.getAd();
        if (nativeResponse == null) {
            msgConfig.onFail(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 6),"","");
            return;
        }
        currentActivity = AdManager.getInstance().getTopActivity();
        final VivoNativeAdContainer mVivoNativeAdContainer = new VivoNativeAdContainer(AppHolder.get().getApplication());
        ViewGroup cParent = (ViewGroup) container.getParent();
        // Attached case: the ad container takes the container's place in its parent, using lp or
        // else the container's own layout params, and the container goes inside it at wrap-content
        // size.
        if (cParent != null) {
            ViewGroup.LayoutParams tempLp = lp;
            if (tempLp == null) {
                tempLp = container.getLayoutParams();
            }
            cParent.removeView(container);
            cParent.addView(mVivoNativeAdContainer, tempLp);
            mVivoNativeAdContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Detached case: children are collected first and then moved, because removing a child
            // while walking by index would shift the later children and skip some of them.
            List<View> childViews = new ArrayList<>();
            List<ViewGroup.LayoutParams> childLps = new ArrayList<>();
            for (int i = 0; i < container.getChildCount(); i++) {
                childViews.add(container.getChildAt(i));
                childLps.add(container.getChildAt(i).getLayoutParams());
            }

            for (int i = 0; i < childViews.size(); i++) {
                try {
                    View v = childViews.get(i);
                    container.removeView(v);
                    mVivoNativeAdContainer.addView(v, childLps.get(i));
                } catch (Exception e) {
                    Logger2.e(TextDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 103) + e.getMessage());
                }
            }
            // The ad container, now holding the old children, goes back into the original
            // container full-width and centred.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(mVivoNativeAdContainer, params);
        }
        // Only the branch taken here passes a video view to the SDK and records the config in
        // msgParams; other ad types, or a bean without a video view, register the container alone.
        if (mNativeBean.getAdType() == StringDecoder.decode(new byte[]{}, 111)) {
            NativeVideoView videoView = (NativeVideoView) mNativeBean.getVideoView();
            if (videoView != null) {
                tVideoView = videoView;
                final NativeVideoView finalVideoView = videoView;
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself on its first call, so the class
                                // check runs once, after the first layout pass.
                                finalVideoView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                //根据容器第一个子view的类名判断视频控件的类型
                                View ll = mVivoNativeAdContainer.findViewById(R.id.jnh);
                                // If the container has no children or the view with that id is
                                // missing, isQQVideo keeps whatever value it had before.
                                if (mVivoNativeAdContainer.getChildCount() > 0 && ll != null) {
                                    if (((ViewGroup) mVivoNativeAdContainer.getChildAt(0)).getClass().getName().contains(TextDecoder.decode(new byte[]{}, 152))) {
                                        isQQVideo = true;
                                    } else {
                                        isQQVideo = false;
                                    }
                                }
                            }
                        });
                msgParams.put(msgConfig.getId(), msgConfig);
                nativeResponse.registerView(mVivoNativeAdContainer, mVivoNativeAdContainer, videoView);
            } else {
                nativeResponse.registerView(mVivoNativeAdContainer, mVivoNativeAdContainer);
            }
        } else {
            nativeResponse.registerView(mVivoNativeAdContainer, mVivoNativeAdContainer);
        }

    }

    public void clearTimeOutAd(AdConfig msgConfig) {
        int index = msgConfig.getId();
        mNativeBeans.remove(index);
        msgParams.remove(index);
        View mView = mNativeViews.get(index);
        ViewUtils.removeFromParent(mView);
        mNativeViews.remove(msgConfig.getId());
    }

    public void closeMsg(AdConfig msgConfig) {
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            Logger2.d(TextDecoder.decode(new byte[]{}, 103), TextDecoder.decode(new byte[]{}, 148));
        }
        isQQVideo = false;

    }

    /**
     * On the first call, if the SDK was initialised less than 3000 ms ago, the load is posted to
     * run at the 3000 ms mark. For example, an init 1200 ms earlier gives a delay of 1800 ms. An
     * elapsed time of zero or less, or of 3000 ms or more, loads at once.
     */
    public void loadAD(final AdConfig msgConfig) {
        Logger2.d(StringDecoder.decode(new byte[]{}, 150), TextDecoder.decode(new byte[]{}, 84) + msgConfig.getId() + StringDecoder.decode(new byte[]{}, 159) + msgConfig.getType());
        if(isFirstTime){
            Logger2.i(StringDecoder.decode(new byte[]{}, 249),StringDecoder.decode(new byte[]{}, 250));
            isFirstTime=false;
            long initTime= System.currentTimeMillis()- SdkInitHelper.getInstance().getInitTime();
            if(initTime<3000 && initTime>0){
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.i(StringDecoder.decode(new byte[]{}, 151),StringDecoder.decode(new byte[]{}, 26));
                        loadNativeAD(msgConfig);
                    }
                },3000-initTime);
                return;
            }
        }
        loadNativeAD(msgConfig);
    }

    public void loadNativeAD(final AdConfig msgConfig) {

        // The request is dropped when this config parameter holds the value compared here.
        if (TextUtils.equals(msgConfig.getParam(StringDecoder.decode(new byte[]{}, 14)), TextDecoder.decode(new byte[]{}, 48))) {
            return;
        }
        Logger2.d(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 251) + msgConfig.getId() + StringDecoder.decode(new byte[]{}, 21) + msgConfig.getType());
        // The ad is requested for the config's position id, with the SDK listener below handling
        // the outcome.
        NativeAdParams.Builder adParamsBuilder = new NativeAdParams.Builder(msgConfig.getPositionId());//广告位ID
        VivoNativeAd vivoNativeAd = new VivoNativeAd(AppHolder.get().getActivity(), adParamsBuilder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> adList) {
                // An empty or null result is only logged; nothing reaches the cache and no failure
                // is reported to the config.
                if (adList == null || adList.size() == 0) {
                    Logger2.d(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 249)+" native "+"adList==null");
                    return;
                }

                // Only the first response is used. Null text fields become empty strings, and the
                // image is the first URL, or empty when there are none.
                NativeResponse nativeResponse =  adList.get(0);
               NativeAdBean nativeBean = new NativeAdBean(System.currentTimeMillis(), nativeResponse, nativeResponse.getTitle()==null?"":nativeResponse.getTitle(), nativeResponse.getDesc()==null?"":nativeResponse.getDesc(), nativeResponse.getAppName()==null?"":nativeResponse.getAppName(), nativeResponse.getIconUrl()==null?"":nativeResponse.getIconUrl(), nativeResponse.getImgUrl().size() > 0 ? nativeResponse.getImgUrl().get(0) : "");
                try {
                    // A failure in prepare is printed and ignored, so the bean is still offered to
                    // the cache.
                    nativeBean.prepare();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    // Cache errors are logged with the config id, type and maximum cache size, so
                    // the failure stays inside this callback.
                    AdManager.getInstance().setCacheAd(msgConfig, nativeBean);
                } catch (Exception e) {
                    Logger2.d(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 252) + StringDecoder.decode(new byte[]{}, 253) + e.getMessage() + StringDecoder.decode(new byte[]{}, 254) + msgConfig.getId()+StringDecoder.decode(new byte[]{}, 255)+msgConfig.getType()+":"+msgConfig.getMaxCache());
                }
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {

            }

            @Override
            public void onClick(NativeResponse nativeResponse) {

            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed load is only logged with the SDK error code and message.
                Logger2.d(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 252) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, 149)+adError.getErrorMsg());

            }
        });
        vivoNativeAd.loadAd();
    }

    public void onDestroy() {
        // Releases the tracked video and clears the flag. Unlike closeMsg, it does not pause first
        // or clear the reference.
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    /**
     * Pauses the tracked video view, if there is one; nothing happens after closeMsg has cleared
     * the reference.
     */
    public void onPause() {
        if (tVideoView != null) {
            Logger2.d(StringDecoder.decode(new byte[]{}, 12), TextDecoder.decode(new byte[]{}, 85));
            tVideoView.pause();
        }

    }

    public void onResume() {
        if (tVideoView != null) {
            Logger2.d(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 25) + isQQVideo);
            try {
                // When the flag is false, the view is paused before start is called. When it is
                // true, start is called directly. Any throwable from either call is printed and
                // ignored.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
