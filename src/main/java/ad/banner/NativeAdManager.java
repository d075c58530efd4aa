/*
 * Loads native ads for AdEvents and wraps their views so the SDK can track clicks and video
 * playback. loadAD holds back the very first load until three seconds after SDK init, then
 * loadNativeAD sends a request whose results go to a new AdLoadListener. Later, registerView,
 * reached through RegisterCallback, wraps the content in the SDK's native ad container and
 * registers it with the response. Per-ad state lives in SparseArrays keyed by event id, while
 * tVideoView and isQQVideo are shared by all ads, so the last registered video is the one that is
 * paused, resumed or released.
 */
package ad.banner;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dw.wzsjkthk.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ads.base.AdContext;
import ads.base.AdEvent;
import ads.video.view.overlay.OverlayLayout;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;
import app.ads.common.util.view.ViewUtils;
import app.ads.sdk.init.SdkInitCheck;
import ad.support.text.codec.strings.SecondaryStringDecoder;
import ad.support.text.codec.strings.StringDecoder;

public class NativeAdManager {

    /**
     * Holds the most recently registered video view; each video registration replaces it, and
     * closeMsg sets it back to null.
     */
    private NativeVideoView tVideoView;
    /**
     * Set in registerView; the lifecycle callback resumes video only for this activity.
     */
    private Activity currentActivity;
    /**
     * Keyed by AdEvent id: AdLoadListener fills the overlay map, and CloseCallback and
     * clearTimeOutAd clear both maps.
     */
    SparseArray<OverlayLayout> mNativeBeans = new SparseArray<>();
    SparseArray<View> mNativeViews = new SparseArray<>();

    public NativeAdManager() {
        // Each manager instance adds its own lifecycle callback to the application when it is
        // constructed.
        ActivityTracker.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Resumes of other activities, and any resume before registerView has set
                // currentActivity, are ignored.
                if (currentActivity == null || currentActivity != activity) {
                    return;
                }
                NativeAdManager.this.onResume();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * 注册点击view
     */
    final void registerView(ViewGroup contentView, List<View> clickViews, final AdEvent adEvent, ViewGroup.LayoutParams params, final OverlayLayout adOverlay) {
        // The payload must be the NativeResponse that AdLoadListener stored; without it no
        // wrapping or registration happens.
        NativeResponse response = (NativeResponse) adOverlay.getPayload();
        if (response == null) {
            adEvent.onError(StringDecoder.decode(new byte[]{}, 196), SecondaryStringDecoder.decode(new byte[]{}, 202), "", "");
            return;
        }
        currentActivity = AdContext.getInstance().getCurrentActivity();
        int i;
        ViewGroup.LayoutParams p;
        VivoNativeAdContainer videoStartView = new VivoNativeAdContainer(ActivityTracker.getInstance().getApplication());
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // Two ways to wrap. If the content has a parent, the container takes its place there,
        // using the given params or else the content's own, and the content goes inside at
        // wrap_content. With no parent, the content's children move into the container, which is
        // then added back into the content, centred.
        if (parent != null) {
            if (params == null) {
                p = contentView.getLayoutParams();
            } else {
                p = params;
            }
            parent.removeView(contentView);
            parent.addView(videoStartView, p);
            videoStartView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            List<View> originClickViews = new ArrayList<View>();
            List<ViewGroup.LayoutParams> originClickViewLayoutParams = new ArrayList<>();
            // The children and their params are collected first because removing children while
            // indexing by getChildCount would shift the indices.
            for (i = 0; i < contentView.getChildCount(); i++) {
                originClickViews.add(contentView.getChildAt(i));
                originClickViewLayoutParams.add(contentView.getChildAt(i).getLayoutParams());
            }
            for (i = 0; i < originClickViews.size(); i++) {
                // A child that fails to move is logged and skipped, so the remaining children
                // still move.
                try {
                    View originClickView = originClickViews.get(i);
                    contentView.removeView(originClickView);
                    videoStartView.addView(originClickView, originClickViewLayoutParams.get(i));
                } catch (Exception e) {
                    LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 54) + e.getMessage());
                }
            }
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER;
            contentView.addView(videoStartView, params1);
        }
        // When the type check matches and the overlay holds a video view, the video is registered
        // with the container; otherwise only the container is registered, as both root and click
        // view.
        if (adOverlay.getType() == SecondaryStringDecoder.decode(new byte[]{}, 126)) {
            NativeVideoView tVideoView = (NativeVideoView) adOverlay.getView();
            if (tVideoView != null) {
                // Replaces any earlier shared video view, so the lifecycle and close calls
                // afterwards act only on this one.
                this.tVideoView = tVideoView;
                // A one-shot listener: it removes itself at once and runs after the first layout,
                // setting isQQVideo from the class name of the container's first child. onResume
                // reads that flag.
                tVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tVideoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View view = videoStartView.findViewById(R.id.rpy);
                        // The flag is set only when the container has a child and contains the
                        // R.id.rpy view; otherwise it keeps its previous value.
                        if (videoStartView.getChildCount() > 0 && view != null) {
                            ViewGroup adChoiceView = (ViewGroup) videoStartView.getChildAt(0);
                            if (adChoiceView.getClass().getName().contains(StringDecoder.decode(new byte[]{}, 97))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                // Entries are added only for ads registered with a video view and are removed in
                // clearTimeOutAd.
                msgParams.put(adEvent.getId(), adEvent);
                response.registerView(videoStartView, videoStartView, tVideoView);
            } else {
                response.registerView(videoStartView, videoStartView);
            }
        } else {
            response.registerView(videoStartView, videoStartView);
        }
    }

    /**
     * Drops every per-id entry for the event and detaches its stored view; the shared video view
     * is left as it is.
     */
    public void clearTimeOutAd(AdEvent adEvent) {
        int id = adEvent.getId();
        mNativeBeans.remove(id);
        msgParams.remove(id);
        ViewUtils.removeFromParent(mNativeViews.get(id));
        mNativeViews.remove(adEvent.getId());
    }

    /**
     * The event argument is not read: the shared video is paused, released and set to null, so
     * later onPause and onResume calls do nothing until another video is registered.
     */
    public void closeMsg(AdEvent adEvent) {
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            LogHelper.logDebugDetail(SecondaryStringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 234));
        }
        isQQVideo = false;
    }

    public void loadAD(AdEvent adEvent) {
        LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 73) + adEvent.getId() + StringDecoder.decode(new byte[]{}, 208) + adEvent.getType());
        // Only the first call can be delayed. For example, if init was at 1000 ms and the call
        // comes at 2200 ms, initDuration is 1200 and the load runs 1800 ms later. If the duration
        // is zero or less, or 3000 or more, the load runs at once, and every later call loads
        // immediately.
        if (isFirstTime) {
            LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 205), SecondaryStringDecoder.decode(new byte[]{}, 251));
            isFirstTime = false;
            long initDuration = System.currentTimeMillis() - SdkInitCheck.getInstance().getInitTime();
            // wait until three seconds have passed since the SDK was initialised
            if (initDuration < 3000 && initDuration > 0) {
                MainThreadRunner.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.logDebugMessage(SecondaryStringDecoder.decode(new byte[]{}, 162), SecondaryStringDecoder.decode(new byte[]{}, 156));
                        loadNativeAD(adEvent);
                    }
                }, 3000 - initDuration);
                return;
            }
        }
        loadNativeAD(adEvent);
    }

    public void loadNativeAD(AdEvent adEvent) {
        // Returns without loading or reporting anything when the event's type, read with this key,
        // equals the compared value.
        if (TextUtils.equals(adEvent.getType(SecondaryStringDecoder.decode(new byte[]{}, 205)), StringDecoder.decode(new byte[]{}, 89))) {
            return;
        }
        LogHelper.logDebugDetail(SecondaryStringDecoder.decode(new byte[]{}, 31), SecondaryStringDecoder.decode(new byte[]{}, 14) + adEvent.getId() + StringDecoder.decode(new byte[]{}, 212) + adEvent.getType());

        // Only the event's code id is set on the request parameters.
        NativeAdParams.Builder adBuilder = new NativeAdParams.Builder(adEvent.getCodeId());

        NativeAdParams adParams = adBuilder.build();
        // Each load gets a fresh AdLoadListener bound to this event, so callbacks are routed back
        // per request.
        VivoNativeAd nativeAd = new VivoNativeAd(ActivityTracker.getInstance().getActivity(), adParams, new AdLoadListener(this, adEvent));
        nativeAd.loadAd();

    }

    /**
     * Releases the shared video and resets the flag only when a video view is held.
     */
    public void onDestroy() {
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (tVideoView != null) {
            LogHelper.logDebugDetail(SecondaryStringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 166));
            tVideoView.pause();
        }
    }

    public void onResume() {
        if (tVideoView != null) {
            LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 138) + isQQVideo);
            try {
                // When isQQVideo is false the video is paused before start is called; when true,
                // start is called directly. Any throwable is printed so the lifecycle callback
                // goes on.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Written by the global layout listener in registerView, reset by closeMsg and onDestroy, and
     * read by onResume.
     */
    public boolean isQQVideo;
    private SparseArray<AdEvent> msgParams = new SparseArray<>();
    /**
     * Cleared by the first loadAD call, so the init-delay check runs only once per manager.
     */
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;

    private static final String TAG = null;
}
