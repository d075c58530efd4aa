/*
 * Loads a floating icon ad, shows it in a popup over an Activity, and keeps reloading it on a
 * timer while the popup has focus. materialLoad fetches the icon image and ends in
 * onMaterialSuccess, which reports ready on a first load or swaps the icon on a refresh; showAd
 * builds the FloatIconPopupWindow, whose exposure callback reports the show and starts the refresh
 * loop. refreshRunnable, posted on the main handler by loop(), calls loadAd with isRefresh set,
 * and while refreshing, failures only reschedule the loop instead of reaching the listener.
 * isShowing and lastCloseTime are static, so they are shared by every instance. Closing or
 * destroy() removes the popup, stops the loop and sets destroy, after which the load callbacks
 * return early.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.unified.base.view.FloatIconPopupWindow;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import FeeInfo.FeeInfo.FeeInfo.codec.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.text.StringDecoder2;

public class BaseFloatIconAdWrap extends BaseAdWrap {

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 97);
    /**
     * Seconds, not milliseconds: loop() multiplies by 1000, so 5 becomes a 5000 ms delay; also the
     * fallback interval when a refresh is skipped.
     */
    public static final int MIN_MONITOR_INTERVAL = 5;

    /**
     * Static, so shared across instances: set on exposure, cleared in onDestory, and showAd on any
     * instance does nothing while it is true.
     */
    private static volatile boolean isShowing;
    /**
     * Wall-clock milliseconds of the last user close; showAd compares the elapsed seconds with the
     * configured icon show interval.
     */
    private static volatile long lastCloseTime;

    private UnifiedVivoFloatIconAdListener floaticonListener;
    private FloatIconPopupWindow popupWindow;
    private ADItemData currentItemData;
    private ADItemData lastItemData;
    private String iconUrl;
    /**
     * Separates the first load from timer reloads; onMaterialSuccess, onFailed and
     * onMaterialFailed branch on it.
     */
    private boolean isRefresh = false;
    private boolean destroy = false;
    /**
     * True while the feedback dialog is visible, so the refresh timer does not reload underneath
     * it.
     */
    private boolean showFeedback = false;
    /**
     * Refresh delay in seconds, replaced by the item's configured request interval after each
     * successful material load.
     */
    private int currentInterval = MIN_MONITOR_INTERVAL;

    /**
     * Jumps only when the wrap was built with an Activity context; registered on exposure and on
     * click.
     */
    private final AppStoreNotifyCallback appStoreNotifyCallback
            = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            if (context instanceof Activity) {
                PartAppStoreNofityHandler.handlerJump(data, adItemData, (Activity) context);
            }
        }
    };

    private Runnable refreshRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (destroy) {
                VADLog.d(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 16));
                return;
            }
            // Reloads only when the popup has focus and no feedback dialog is open; otherwise it
            // retries after the minimum interval instead of the configured one.
            if (popupWindow != null && popupWindow.hasFocus() && !showFeedback) {
                isRefresh = true;
                loadAd();
            } else {
                currentInterval = MIN_MONITOR_INTERVAL;
                loop();
            }
        }
    };

    public BaseFloatIconAdWrap(Context context, AdParams adParams
            , UnifiedVivoFloatIconAdListener floaticonListener) {
        super(context, adParams);
        this.floaticonListener = floaticonListener;
    }

    /**
     * With feedback options the icon closes only after feedback is submitted; dismissing the
     * dialog without feedback leaves it showing.
     */
    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentItemData.getFeedbacks() != null && currentItemData.getFeedbacks().size() > 0) {
                new FeedBackDialog.Builder(context)
                        .setSourceAppend(adParams.getSourceAppend())
                        .setAdItemData(currentItemData)
                        .setDismissListener(dismissListener)
                        .setShowListener(showListener)
                        .setFeedbackListener(new FeedBackDialog.FeedbackListener() {
                            @Override
                            public void onFeedback(String failedMessage) {
                                closeAd(currentItemData);
                            }
                        }).showFeedback();
            } else {
                closeAd(currentItemData);
            }
        }
    };

    private OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View widget, Analysis analysis) {
            if (currentItemData != null && analysis != null) {
                analysis.setBtnClick(true);
                onAdClick(currentItemData, analysis);
            }
        }
    };

    /**
     * isShowing is set on every exposure callback, but the reporting block runs only while the
     * current item has not been marked as shown.
     */
    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposure() {
            isShowing = true;
            //第一次展示成功之前不响应刷新
            if (!currentItemData.getADMarkInfo().isReportShow()) {
                // Releases the previous item's app store handling and registers the current one;
                // on the first show lastItemData is still null, so the close report with code 11
                // is skipped.
                PartAppStoreNofityHandler.part2Global(lastItemData);
                PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                onAdExposure(currentItemData);
                reportClose(lastItemData, 11);
                loop();
            }
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            showFeedback = false;
        }
    };

    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            showFeedback = true;
        }
    };

    /**
     * The close time is stored first so the showAd throttle applies even if the listener calls
     * showAd from onAdClose.
     */
    private void closeAd(ADItemData itemData) {
        lastCloseTime = System.currentTimeMillis();
        //把关闭事件往外回调
        if (floaticonListener != null) {
            floaticonListener.onAdClose();
        }
        // Code 10 marks a user close, as opposed to 11 for an item replaced by a refresh and 12
        // for destroy().
        reportClose(itemData, 10);
        onDestory();
    }


    private void loop() {
        // Removing before posting keeps at most one pending refresh; with an interval of 30 the
        // next run is 30000 ms away.
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(refreshRunnable, currentInterval * 1000);
    }

    /**
     * Clearing the static isShowing lets any instance show an icon again.
     */
    private void onDestory() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.forceDismiss();
        }
        destroy = true;
        popupWindow = null;
        isRefresh = false;
        isShowing = false;
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    private void refreshIcon() {

        // Items whose URL lacks the suffix use the cached bitmap and keep the old icon if none is
        // cached; the others load bytes and file asynchronously and update on the UI thread.
        if (popupWindow != null) {
            boolean isGif = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder2.decode(new byte[]{}, 192));
            if (!isGif) {
                Bitmap iconBitmap = MaterialHelper.from().getBitmap(iconUrl);
                if (iconBitmap != null) {
                    popupWindow.refreshFloatIcon(currentItemData, iconBitmap, null, null);
                }
            } else {
                VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String uniqueKey, final byte[] gifData, final File gifFile) {
                        super.onSuccess(uniqueKey, gifData, gifFile);
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                popupWindow.refreshFloatIcon(currentItemData, null, gifData, gifFile);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * The isReportClose flag limits each item to one close report, even when refresh, user close
     * and destroy paths all reach it.
     */
    private void reportClose(ADItemData data, int code) {
        if (data != null && data.getADMarkInfo() != null
                && !data.getADMarkInfo().isReportClose()) {
            data.getADMarkInfo().setReportClose(true);
            ReportUtil.reportAdClosed(data, adParams.getSourceAppend(), getReportAdType(),
                    -1, -1, code);
        }
    }

    @Override
    public void destroy() {
        // A second call, or a call after a user close, does nothing.
        if (!destroy) {
            reportClose(currentItemData, 12);
            onDestory();
        }
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 90);
    }

    @Override
    public void loadAd() {
        loadAd(1, 3);
    }

    /**
     * Returns false only when the icon URL is empty, after reporting error 40219; otherwise it
     * returns true at once and the image fetch finishes later through onMaterialFailed or
     * onMaterialSuccess.
     */
    @Override
    public boolean materialLoad(long timeout) {
        adItemData.getADMarkInfo().setRenderType(3);
        String url = AdItemDataUtil.getIconUrl(adItemData);
        if (TextUtils.isEmpty(url)) {
            AdError adError = new AdError(40219,
                    StringDecoder2.decode(new byte[]{}, 238), reqId,
                    adItemData.getToken(), adItemData.getShowPriority());
            onFailed(adError);
            return false;
        }
        iconUrl = url;
        // Records whether the icon material was already downloaded before the fetch starts.
        adItemData.setFromCache(MaterialHelper.from().isMaterialDownload(iconUrl));
        ViewUtils.fetchADMarkLogo(adItemData, null);
        ViewUtils.fetchImage(adItemData, iconUrl, timeout, new RequestTaskUtil.ADMarkLogoLoadListener() {
            @Override
            public void onFail(AdError e) {
                onMaterialFailed(e);
            }

            @Override
            public void onSuccess() {
                onMaterialSuccess(adItemData);
            }
        });
        return true;
    }

    @Override
    public void callbackBidPriceError() {
    }

    public void onAdClick(ADItemData itemData, Analysis ckAnalysis) {
        // Registers the app store callback before the jump so a store notification raised by the
        // click can be handled.
        PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
        ckAnalysis.setSourceAppend(adParams.getSourceAppend())
                .setAutoDownload(false)
                .setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setInterfaceVersion(0)
                .setRenderType(renderType);

        // The jump always runs; the click result, reports and listener callback follow only when
        // both the listener and the item are non-null.
        int result = JumpUtil.dealClick(context, itemData, ckAnalysis);
        if (floaticonListener != null && itemData != null) {
            ckAnalysis.setClickResponse(result);
            ReportUtil.reportAdClick(itemData, ckAnalysis);
            ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK,
                    ckAnalysis.rawX, ckAnalysis.rawY, ckAnalysis.x, ckAnalysis.y,
                    -999, -999,
                    -999, -999,
                    adParams.getSourceAppend(), ckAnalysis.triggerAction);
            floaticonListener.onAdClick();
        }
    }

    public void onAdExposure(ADItemData itemData) {
        if (floaticonListener != null && itemData != null) {

            // Bounds stay 0 when no popup exists, so the show report still carries coordinates.
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            if (popupWindow != null) {
                Rect rect = popupWindow.getBounds();
                left = rect.left;
                top = rect.top;
                right = rect.right;
                bottom = rect.bottom;
            }

            // onAdShow reaches the listener only while the item is not marked as shown, but the
            // show reports below go out on every call.
            if (!itemData.getADMarkInfo().isReportShow()) {
                floaticonListener.onAdShow();
            }
            ReportUtil.reportAdShow(itemData, left, top, right, bottom,
                    getReportAdType(), adParams.getSourceAppend(), 0);
            ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.SHOW,
                    -999, -999,
                    -999, -999,
                    left, top, right, bottom, adParams.getSourceAppend(), null);
            AppStoreBroadcast.send();
        }
    }

    @Override
    public void onFailed(@NonNull AdError e) {
        super.onFailed(e);
        if (destroy) {
            return;
        }
        // A first load passes the error to the listener; a failed refresh keeps the current icon
        // and retries after currentInterval.
        if (!isRefresh) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(e.getErrorCode(), e.getErrorMsg()));
        } else {
            loop();
        }
    }

    @Override
    public void onMaterialFailed(@NonNull AdError e) {
        super.onMaterialFailed(e);
        if (destroy) {
            return;
        }
        if (!isRefresh) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(e.getErrorCode(), e.getErrorMsg()));
        } else {
            loop();
        }
    }

    @Override
    public void onMaterialSuccess(@NonNull final ADItemData itemData) {
        super.onMaterialSuccess(itemData);
        if (destroy) {
            return;
        }
        // The replaced item is kept so the next exposure can report it closed with code 11.
        lastItemData = currentItemData;
        currentItemData = itemData;
        currentInterval = itemData.getAdConfig().getIconRequestInterval();
        if (isRefresh) {
            refreshIcon();
        } else {
            currentItemData.setAdReadyTime(System.currentTimeMillis());
            if (floaticonListener != null) {
                floaticonListener.onAdReady();
            }
        }
    }

    /**
     * 显示悬浮球
     *
     * @param activity 展示悬浮球的Activity
     */
    public void showAd(Activity activity) {
        showAd(activity, -1, -1);
    }

    /**
     * 显示悬浮球
     *
     * @param activity 展示悬浮球的Activity
     * @param x        悬浮球的x坐标
     * @param y        悬浮球的y坐标
     */
    public void showAd(Activity activity, int x, int y) {
        // When any precondition fails, the call returns silently with no error callback.
        if (activity != null && !activity.isFinishing()
                && currentItemData != null && !destroy && !isShowing && !TextUtils.isEmpty(iconUrl)) {

            boolean isGif = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder.decode(new byte[]{}, 181));
            final  Bitmap iconBitmap = !isGif ?MaterialHelper.from().getBitmap(iconUrl) : null;
            // Only the non-suffix branch needs a cached bitmap; without one it fails with 40219.
            if (iconBitmap == null && !isGif) {
                ErrorHelper.floaticonError(floaticonListener, new VivoAdError(40219, StringDecoder2.decode(new byte[]{}, 152)));
                return;
            }

            // Integer division truncates: closed 29.9 s ago with an interval of 30 gives 29 < 30,
            // so error 402125 is raised.
            if ((System.currentTimeMillis() - lastCloseTime) / 1000L < FPSetting.getInstance().getIconShowInterval()) {
                ErrorHelper.floaticonError(floaticonListener, new VivoAdError(402125, StringDecoder2.decode(new byte[]{}, 4)));
                return;
            }

            // The popup is created before the asynchronous branch so the callback below can show
            // into it.
            popupWindow = new FloatIconPopupWindow(activity, x, y);
            if (!isGif) {
                popupWindow.showFloatIcon(currentItemData, iconBitmap, null, null,
                        mCloseListener, onADWidgetClickListener, exposureListener);
            } else {
                // In this branch iconBitmap is null and the image comes from the loaded bytes and
                // file; a failed load reports 40219.
                VivoImageloader.get().loadImage(iconUrl,
                        new SimpleImageLoadLoadListener() {
                            @Override
                            public void onFail(com.vivo.mobilead.model.VivoAdError error) {
                                super.onFail(error);
                                ErrorHelper.floaticonError(floaticonListener, new VivoAdError(40219
                                        , StringDecoder.decode(new byte[]{}, 85)));
                            }

                            @Override
                            public void onSuccess(String uniqueKey, final byte[] gifData, final File gifFile) {
                                super.onSuccess(uniqueKey, gifData, gifFile);
                                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        popupWindow.showFloatIcon(currentItemData, iconBitmap, gifData, gifFile,
                                                mCloseListener, onADWidgetClickListener, exposureListener);
                                    }
                                });
                            }
                        });
            }
        }
    }

}
