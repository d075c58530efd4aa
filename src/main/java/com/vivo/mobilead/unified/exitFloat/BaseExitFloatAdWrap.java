/*
 * Drives an exit ad that shows a grid of app icons. After a load succeeds, it checks the item
 * count, trims the list in landscape, and starts two background tasks that share a latch, a
 * semaphore and a list of per-item results. One task fetches icons, at most three at a time. The
 * other waits for the latch or the timeout, counts successful icons against a threshold, sets the
 * shared enable flag, and posts onAdReady or onAdFailed to the UI thread. showAd later checks that
 * flag and the cache age before showing a dialog, and dismissing the dialog triggers a reload
 * through the manager.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LinkReportUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.appstore.AppStoreUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 * Holds the state of one loaded exit ad. The enable flag and ready time are written by a
 * background task and read by showAd on the caller's thread, which is why they are atomics.
 */
public class BaseExitFloatAdWrap extends BaseAdWrap {

    /**
     * Number of semaphore permits. With three, the fourth item's fetch starts only after an
     * earlier fetch reports success or failure.
     */
    private static final int MAX_MATERIAL_THREAD = 3;

    /**
     * Receives ready, failure and close callbacks. The wait task holds it only through a weak
     * reference.
     */
    private UnifiedVivoExitAdListener mAdListener;
    /**
     * Per-item results, added to by the fetch task while the wait task reads them. The
     * copy-on-write list lets both threads iterate and add without locking.
     */
    private List<ExitFloatItemInfo> mExitFloatItemInfos = new CopyOnWriteArrayList<ExitFloatItemInfo>();
    /**
     * Time of the last successful response, used with the cache duration to decide expiry. It is
     * reset to 0 on failure.
     */
    private long mLastResponseTime;
    /**
     * Created on the first showAd that passes its checks, then reused.
     */
    private ExitFloatDialog mExitFloatDialog;
    /**
     * Set only when enough icons load. It is cleared on a failed load, on a missed icon threshold
     * and right after the dialog is shown.
     */
    private volatile AtomicBoolean mIsAdEnable = new AtomicBoolean(false);
    /**
     * Taken from the first item's config on success. A null title keeps the previous one.
     */
    private String mBoxTitle;

    // 广告生效时长
    private long mAdCacheEffectiveTime = 1800;

    /**
     * Items of the latest successful response, used for loaded reports, the dialog and close
     * reporting.
     */
    private List<ADItemData> mAdItemDatas = new ArrayList<ADItemData>();

    // ready 回调触发可点击的时间
    private volatile AtomicLong mReadyTime = new AtomicLong(0L);

    public BaseExitFloatAdWrap(Context context, AdParams adParams, UnifiedVivoExitAdListener adListener) {
        super(context, adParams);
        mAdListener = adListener;
    }

    /**
     * The isThirdReport flag makes this run once per instance, so a second successful load on the
     * same wrap sends no further loaded events.
     */
    @Override
    public void thirdReport() {
        if (isThirdReport) {
            return;
        }
        isThirdReport = true;
        if (mAdItemDatas != null && mAdItemDatas.size() > 0) {
            for (ADItemData adItemData : mAdItemDatas) {
                ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.LOADED, "");
            }
        }
    }

    @Override
    public void callbackBidPriceError() {
        // 暂不需要
    }

    /**
     * Fixed type code for this format.
     */
    @Override
    public int getAdType() {
        return 5;
    }

    /**
     * Starts icon loading for the given items and returns at once; readiness is reported later by
     * WaitFinishedCallable. The same timeout bounds each icon fetch and the total wait.
     */
    private void materialLoad(List<ADItemData> adItemDatas, final long timeout) {
        if (adItemDatas == null || adItemDatas.isEmpty()) {
            return;
        }
        // 最少需要加载成功的素材数
        int leastSuccessNum = 1;
        // Shared by all fetches of this load; permits are returned by releaseSemaLatch.
        Semaphore semaphore = new Semaphore(MAX_MATERIAL_THREAD);
        // Threshold by grid size: 6 items need 4 icons, 9 need 6, and the landscape-trimmed 8 need
        // 5. Any other count needs only 1.
        if (adItemDatas.size() == 6) {
            leastSuccessNum = 4;
        } else if (adItemDatas.size() == 9) {
            leastSuccessNum = 6;
        } else if (adItemDatas.size() == 8) {
            leastSuccessNum = 5;
        }

        // Every item gets its callback id before any icon is fetched.
        for (ADItemData adItemData : adItemDatas) {
            // 为点击拿到cb再做准备
            AppStoreUtil.setAppStoreCallBackId(adItemData);
        }

        // One count per item. Each non-null item counts down once, either at once for an empty
        // icon URL or from its image listener.
        final CountDownLatch countDownLatch = new CountDownLatch(adItemDatas.size());

        // Drops results of a previous load so old successes are not counted toward the new
        // threshold.
        mExitFloatItemInfos.clear();
        //等待下载结束的线程
        WaitFinishedCallable waitFinishedCallable = new WaitFinishedCallable(
                countDownLatch, timeout, mAdListener, leastSuccessNum,
                mExitFloatItemInfos, mIsAdEnable, mReadyTime);
        // The waiter and the fetcher run as separate executor tasks and share only the latch, the
        // result list and the two atomics passed in.
        WorkerThread.submitOnExecutor(waitFinishedCallable);
        //素材下载和显示的线程
        FetchImageCallable fetchImageCallable = new FetchImageCallable(semaphore, adItemDatas, mExitFloatItemInfos, timeout, countDownLatch);
        WorkerThread.submitOnExecutor(fetchImageCallable);
    }

    /**
     * 释放信号量，countdown
     */
    private static void releaseSemaLatch(CountDownLatch countDownLatch, Semaphore semaphore) {
        // Each release has its own guard, so an exception in the countdown still returns the
        // permit that the fetch loop may be waiting on.
        try {
            countDownLatch.countDown();
        } catch (Exception e) {
        }
        try {
            semaphore.release();
        } catch (Exception e) {
        }
    }


    /**
     * 等待下载结束的线程
     */
    public static class WaitFinishedCallable implements Callable {
        /**
         * Opens when every non-null item has reported its result.
         */
        private CountDownLatch mCountDownLatch;
        /**
         * Maximum wait in milliseconds, taken from the load timeout.
         */
        private long mEnableTime;
        private WeakReference<UnifiedVivoExitAdListener> mAdListenerWeakReference;
        /**
         * Minimum number of successful icons, for example 4 of 6.
         */
        private int mLeastSuccessNum;
        private List<ExitFloatItemInfo> mExitFloatItemInfos;
        private AtomicBoolean mIsAdEnable;
        private AtomicLong mReadyTime;

        public WaitFinishedCallable(CountDownLatch countDownLatch, long enableTime, UnifiedVivoExitAdListener exitAdListener,
                                    int leastSuccessNum, List<ExitFloatItemInfo> exitFloatItemInfos,
                                    AtomicBoolean isAdEnable, AtomicLong readyTime) {
            mCountDownLatch = countDownLatch;
            mEnableTime = enableTime;
            mAdListenerWeakReference = new WeakReference<UnifiedVivoExitAdListener>(exitAdListener);
            mLeastSuccessNum = leastSuccessNum;
            mExitFloatItemInfos = exitFloatItemInfos;
            mIsAdEnable = isAdEnable;
            mReadyTime = readyTime;
        }

        /**
         * Waits for the latch or the timeout, whichever comes first, then decides with whatever
         * results exist. Entries not yet marked successful are not counted. Example: with 6 items
         * and 3 loaded when time runs out, 3 < 4, so the ad is disabled and onAdFailed gets 40214.
         */
        @Override
        public Object call() throws Exception {
            try {
                mCountDownLatch.await(mEnableTime, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // If the wait throws an Exception, the same threshold check runs on the partial
                // results and the task returns normally.
                int realSuccessNum = 0;
                for (int i = 0; i < mExitFloatItemInfos.size(); i++) {
                    ExitFloatItemInfo info = mExitFloatItemInfos.get(i);
                    if (info != null && info.isMaterialSuccess()) {
                        realSuccessNum ++;
                    }
                }
                // If the listener has been garbage collected, nothing is reported and the enable
                // flag is left unchanged.
                UnifiedVivoExitAdListener strongReference = mAdListenerWeakReference.get();
                if (strongReference == null) {
                    return null;
                }
                // 成功数不足则失败
                if (realSuccessNum < mLeastSuccessNum) {
                    // While false, isValid reports the ad as unusable and showAd refuses it.
                    mIsAdEnable.set(false);
                    ReportUtil.reportMaterialRequest(StringDecoder2.timer(new byte[]{}, 8),
                            mExitFloatItemInfos, 0);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            strongReference.onAdFailed(new VivoAdError(40214, StringDecoder2.timer(new byte[]{}, 88)));
                        }
                    });
                    //素材加载失败后触发一次曝光点击上报
                    reportLink(mExitFloatItemInfos);
                } else {
                    // The flag and ready time are set before onAdReady is posted, so a showAd call
                    // made from that callback sees an enabled ad.
                    mIsAdEnable.set(true);
                    // 设置ready的时间
                    mReadyTime.set(System.currentTimeMillis());
                    ReportUtil.reportMaterialRequest(StringDecoder.client(new byte[]{}, 4),
                            mExitFloatItemInfos, 1);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            strongReference.onAdReady();
                        }
                    });
                }
                return null;
            } catch (Throwable e) {
                // For any other Throwable the same decision is made, and then the error is
                // rethrown to the executor.
                int realSuccessNum2 = 0;
                for (int i = 0; i < mExitFloatItemInfos.size(); i++) {
                    ExitFloatItemInfo info = mExitFloatItemInfos.get(i);
                    if (info != null && info.isMaterialSuccess()) {
                        realSuccessNum2 ++;
                    }
                }
                UnifiedVivoExitAdListener strongReference2 = mAdListenerWeakReference.get();
                if (strongReference2 != null) {
                    // 成功数不足则失败
                    if (realSuccessNum2 < mLeastSuccessNum) {
                        mIsAdEnable.set(false);
                        ReportUtil.reportMaterialRequest(StringDecoder2.timer(new byte[]{}, 52),
                                mExitFloatItemInfos, 0);
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                strongReference2.onAdFailed(new VivoAdError(40214, StringDecoder2.timer(new byte[]{}, 88)));
                            }
                        });
                        //素材加载失败后触发一次曝光点击上报
                        reportLink(mExitFloatItemInfos);
                    } else {
                        mIsAdEnable.set(true);
                        // 设置ready的时间
                        mReadyTime.set(System.currentTimeMillis());
                        ReportUtil.reportMaterialRequest(StringDecoder.client(new byte[]{}, 47),
                                mExitFloatItemInfos, 1);
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                strongReference2.onAdReady();
                            }
                        });
                    }
                }
                throw e;
            }
            // Normal path. The boolean from await is ignored, so a timeout and a full countdown
            // are handled the same way.
            int realSuccessNum = 0;
            for (int i = 0; i < mExitFloatItemInfos.size(); i++) {
                ExitFloatItemInfo info = mExitFloatItemInfos.get(i);
                if (info != null && info.isMaterialSuccess()) {
                    realSuccessNum ++;
                }
            }
            UnifiedVivoExitAdListener strongReference = mAdListenerWeakReference.get();
            if (strongReference == null) {
                return null;
            }
            // 成功数不足则失败
            if (realSuccessNum < mLeastSuccessNum) {
                // Same failure handling as above: disable, report with state 0, post onAdFailed,
                // then one link report.
                mIsAdEnable.set(false);
                ReportUtil.reportMaterialRequest(StringDecoder2.timer(new byte[]{}, 238),
                        mExitFloatItemInfos, 0);
                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        strongReference.onAdFailed(new VivoAdError(40214, StringDecoder2.timer(new byte[]{}, 88)));
                    }
                });
                //素材加载失败后触发一次曝光点击上报
                reportLink(mExitFloatItemInfos);
            } else {
                // Success records the ready time that showAd later passes to the dialog's render
                // call.
                mIsAdEnable.set(true);
                // 设置ready的时间
                mReadyTime.set(System.currentTimeMillis());
                ReportUtil.reportMaterialRequest(StringDecoder2.timer(new byte[]{}, 255),
                        mExitFloatItemInfos, 1);
                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        strongReference.onAdReady();
                    }
                });
            }
            return null;
        }

        /**
         * Sends one link exposure report covering all items, tagged with the host package name.
         * The name is empty when the helper has no context.
         */
        private void reportLink(List<ExitFloatItemInfo> exitFloatItemInfos) {
            Context context = VivoAdHelper.from().getContext();
            String pn = "";
            if (null != context) {
                pn = context.getPackageName();
            }
            LinkReportUtil.reportLinkExposureResponses(exitFloatItemInfos, "",pn,
                    String.valueOf(1),
                    StringDecoder.client(new byte[]{}, 37), String.valueOf(4),
                    String.valueOf(0),
                    String.valueOf(5), String.valueOf(43));

        }
    }

    /**
     * 素材下载和显示的线程
     */
    public static class FetchImageCallable implements Callable {
        private Semaphore mSemaphore;
        private List<ADItemData> mAdItemDatas;
        private List<ExitFloatItemInfo> mExitFloatItemInfos;
        private long mEnableTime;
        private CountDownLatch mCountDownLatch;


        public FetchImageCallable(Semaphore semaphore, List<ADItemData> adItemDatas,
                                  List<ExitFloatItemInfo> exitFloatItemInfos, long enableTime,
                                  CountDownLatch countDownLatch) {
            mSemaphore = semaphore;
            mAdItemDatas = adItemDatas;
            mExitFloatItemInfos = exitFloatItemInfos;
            mEnableTime = enableTime;
            mCountDownLatch = countDownLatch;
        }

        /**
         * Walks the items in order and acquires a permit before each fetch. Each item gets an info
         * entry before its fetch starts, so entries appear in the shared list in item order.
         */
        @Override
        public Object call() throws Exception {
            for (int i = 0; i < mAdItemDatas.size(); i++) {
                ADItemData adItemData = mAdItemDatas.get(i);
                // Null items get no entry and never count down the latch.
                if (adItemData == null) {
                    continue;
                }
                try {
                    mSemaphore.acquire();
                } catch (Exception e) {
                }
                // 需要把renderType设置成4
                adItemData.getADMarkInfo().setRenderType(4);
                // The position keeps the item's index in the list, including gaps left by skipped
                // null items.
                ExitFloatItemInfo exitFloatItemInfo = new ExitFloatItemInfo(adItemData);
                exitFloatItemInfo.setPosition(i);
                // Added before the fetch, so the waiter sees the entry even if the fetch never
                // finishes; it is counted only once marked successful.
                mExitFloatItemInfos.add(exitFloatItemInfo);
                String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
                // An item without an icon URL fails at once and returns its permit and latch
                // count, so it does not hold up the others.
                if (TextUtils.isEmpty(iconUrl)) {
                    exitFloatItemInfo.setMaterialSuccess(false);
                    //申请的信号量 CountDownLatch 释放
                    releaseSemaLatch(mCountDownLatch, mSemaphore);
                    continue;
                }

                // The fetch is asynchronous. The permit stays held until this listener fires.
                ViewUtils.fetchImage(adItemData, iconUrl, mEnableTime, new ExitFloatAdMarkLogoLoadListener(exitFloatItemInfo, mCountDownLatch, mSemaphore));
            }
            return null;
        }
    }

    /**
     * ExitFloatAd 物料的图片加载结果监听
     */
    public static class ExitFloatAdMarkLogoLoadListener implements RequestTaskUtil.ADMarkLogoLoadListener {

        /**
         * Result holder updated before the shared latch and permit are released.
         */
        private ExitFloatItemInfo mExitFloatItemInfo;
        private CountDownLatch mCountDownLatch;
        private Semaphore mSemaphore;

        public ExitFloatAdMarkLogoLoadListener(ExitFloatItemInfo exitFloatItemInfo, CountDownLatch countDownLatch, Semaphore semaphore) {
            mExitFloatItemInfo = exitFloatItemInfo;
            mCountDownLatch = countDownLatch;
            mSemaphore = semaphore;
        }

        /**
         * Marks success before releasing, so when the latch can reach zero this item already
         * counts.
         */
        @Override
        public void onSuccess() {
            mExitFloatItemInfo.setMaterialSuccess(true);
            releaseSemaLatch(mCountDownLatch, mSemaphore);
        }

        /**
         * A failed fetch still counts down, so the waiter is not held to the full timeout.
         */
        @Override
        public void onFail(AdError error) {
            mExitFloatItemInfo.setMaterialSuccess(false);
            releaseSemaLatch(mCountDownLatch, mSemaphore);
        }
    }

    /**
     * Returns true when the ad must not be shown: no threshold success since the last show or
     * failure, or a response older than the cache duration in seconds. Example: with the default
     * 1800 s, that is 1,800,000 ms, so a response at time T is usable until T + 1,799,999 ms.
     */
    public boolean isValid() {
         if (!(mIsAdEnable.get()) || (System.currentTimeMillis() - mLastResponseTime >= mAdCacheEffectiveTime * 1000)) {
             return true;
         }
         return false;
    }

    @Override
    public void loadAd() {
        loadAd(1, 4, 43);
    }

    /**
     * Any load failure disables the ad and zeroes the response time, so isValid stays true. It
     * then forwards the code and message to the listener through ErrorHelper.
     */
    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        mIsAdEnable.set(false);
        mLastResponseTime = 0;
        ErrorHelper.exitFloatError(mAdListener, new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Accepts only 6 or 9 items; other counts fail with 40218 before any state changes. It then
     * updates the title and cache time, records the response time, sends the request and loaded
     * reports, and starts icon loading.
     */
    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDatas, long timeout) {
        // 如果广告返回了不为6或9的数字，那么返回失败
        if (adItemDatas.size() != 6 && adItemDatas.size() != 9) {
            onFailed(new AdError(40218,
                    StringDecoder2.timer(new byte[]{}, 59), reqId, null, null));
            return;
        }
        // 如果横屏的话，应该是 8 个
        int orientation = DensityUtils.getOrientation(context);
        // In landscape, a 9-item response drops its last item, leaving 8 with a threshold of 5. A
        // 6-item response is kept as is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (adItemDatas.size() == 9) {
                try {
                    adItemDatas.remove(adItemDatas.size() - 1);
                } catch (Exception e) {
                }
            }
        }

        // Replaces the previous items before materialLoad has confirmed their icons.
        mAdItemDatas = adItemDatas;
        // 在成功的时候去更新一次boxTitle和缓存有效时长
        ADItemData item = adItemDatas.get(0);
        if (item != null && item.getAdConfig() != null) {
            AdConfig adConfig = item.getAdConfig();
            // Config comes from the first item only. A cache time of 0 keeps the previous value,
            // 1800 by default.
            mBoxTitle = adConfig.getBoxTitle() == null ? mBoxTitle : adConfig.getBoxTitle();
            mAdCacheEffectiveTime = adConfig.getAdCacheEffectiveTime() == 0 ? mAdCacheEffectiveTime : adConfig.getAdCacheEffectiveTime();
        }
        // Set here, so cache age counts from the response rather than from when the icons finish.
        mLastResponseTime = System.currentTimeMillis();
        ReportUtil.reportAdRequest(adItemDatas, 1,
                0, ParserField.MediaSource.VIVO.intValue(),
                reqId, "", "", getReportAdType(), materialType, renderType,
                1);
        thirdReport();
        // Readiness is decided asynchronously, so the listener hears onAdReady or onAdFailed only
        // after this method returns.
        materialLoad(adItemDatas, timeout);
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.client(new byte[]{}, 179);
    }

    @Override
    public long getFetchAdTimeout() {
        return 5000;
    }

    /**
     * Shows the exit dialog only when the activity is alive, a listener exists and isValid is
     * false. A dead activity or missing listener returns silently; an unusable ad posts onAdFailed
     * with 402137.
     */
    public void showAd(Activity activity) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mAdListener == null) {
            return;
        }
        if (isValid()){
            MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    mAdListener.onAdFailed(new VivoAdError(402137, StringDecoder2.timer(new byte[]{}, 254)));
                }
            });
            return;
        }

        // The dialog is built and rendered once, and later calls show the same instance with the
        // items it was first rendered with.
        if (mExitFloatDialog == null) {
            mExitFloatDialog = new ExitFloatDialog(activity);
            mExitFloatDialog.render(mAdItemDatas, mAdListener, mReadyTime.get());
            // On dismiss it reports the close, asks the manager to load a new ad, then posts
            // onAdClose to the UI thread.
            mExitFloatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    ReportUtil.reportAdClosed(mAdItemDatas, StringDecoder2.timer(new byte[]{}, 146), 17, renderType, renderStyle);
                    // 关闭后重新加载广告
                    UnifiedVivoExitFloadAdManager.from().loadAd();
                    // 通知广告关闭
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mAdListener.onAdClose();
                        }
                    });
                }
            });
        }
        mExitFloatDialog.show();
        // Disabled right after showing, so a second showAd fails with 402137 until a new load
        // reaches its threshold.
        mIsAdEnable.set(false);
    }
}
