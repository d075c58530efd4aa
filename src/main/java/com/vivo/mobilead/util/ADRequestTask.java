/*
 * Runs one ad request for a placement and delivers the checked result to a callback. A chain of
 * fluent setters fills the request fields, then safelyRun records progress markers, reports that
 * the request was made, and hands the rest to a worker thread. There the network request is
 * submitted to an executor and awaited up to the timeout, and each returned item is checked
 * against rules for its kind, style and material; every rejected item is reported through
 * reportLink. Items that pass reach onAdSuccess on the UI thread; otherwise one AdError is
 * delivered, guarded by the volatile isReport flag, which the listener's onFail path also sets.
 * Setters must run before the task does, since the run reads the fields directly.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.NormalDeeplink;
import com.vivo.ad.model.RpkDeeplink;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.splash.splashlink.SplashLinkManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder3;

public class ADRequestTask extends SafeRunnable {
    private static final String TAG = null;

    private String mPositionId;
    private String mSourceAppend;
    private int adCount;
    private int mAdType;//广告类型
    private String mReportAdType;//广告样式，上报用
    private AdError mAdError;
    private RequestCallback mCallback;
    /**
     * Timeout in milliseconds for waiting on the request future; safelyRun replaces zero or a
     * negative value with Long.MAX_VALUE.
     */
    private long mRequestTimeOut;
    /**
     * Keys stand for third-party sources. isContainsSourceType accepts a bidding item only if its
     * source's key is present here, and whether the map is non-null is sent as a flag in the
     * request report.
     */
    private Map<String, String> sdkTokens;
    /**
     * Defaults to -1 and is passed unchanged to both the request report and the ad request.
     */
    private int floorPrice = -1;
    private int renderType = 1;
    private int materialType = 1;
    private int reqType = 1;

    /**
     * Each setter except setWxAppSupportAPI returns this, so a task is normally built with one
     * call chain and then run.
     */
    public static ADRequestTask build() {
        return new ADRequestTask();
    }

    public ADRequestTask setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public ADRequestTask setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public ADRequestTask setReqType(int reqType) {
        this.reqType = reqType;
        return this;
    }
    public ADRequestTask setReportAdType(String reportAdType) {
        this.mReportAdType = reportAdType;
        return this;
    }
    public ADRequestTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }
    public ADRequestTask setPositionId(String positionId) {
        this.mPositionId = positionId;
        return this;
    }
    public ADRequestTask setSourceAppend(String sourceAppend) {
        this.mSourceAppend = sourceAppend;
        return this;
    }

    public ADRequestTask setAdType(int adType) {
        this.mAdType = adType;
        return this;
    }

    public ADRequestTask setRequestTimeOut(long timeOut) {
        this.mRequestTimeOut = timeOut;
        return this;
    }
    public ADRequestTask setCallback(RequestCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public ADRequestTask setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    private String pkgName;
    private int browserVersion;
    private String wxAppId;

    /**
     * Sent to the request as 1 when true and 0 when false.
     */
    private boolean wxAppSupportAPI;

    /**
     * Returns nothing, unlike the other setters, so it has to be called as a separate statement
     * rather than inside the chain.
     */
    public void setWxAppSupportAPI(boolean wxAppSupportAPI) {
        this.wxAppSupportAPI = wxAppSupportAPI;
    }

    public ADRequestTask setWxAppid(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public ADRequestTask setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    private String fingerprintId;
    /**
     * Copied into every AdError and into each returned item's mark info, so errors and items can
     * be matched to this request.
     */
    private String mRequestId;
    /**
     * Key under which every progress marker of this run is stored in SplashLinkManager.
     */
    private String splashLinkTaskKey;

    public ADRequestTask setFingerprintId(String fingerprintId) {
        this.fingerprintId = fingerprintId;
        return this;
    }

    public ADRequestTask setReqId(String reqId) {
        this.mRequestId = reqId;
        return this;
    }

    public ADRequestTask setSplashLinkTaskKey(String splashLinkTaskKey) {
        this.splashLinkTaskKey = splashLinkTaskKey;
        return this;
    }

    /**
     * Shared by the onFail listener and the UI-thread runnable in the finally block. Whichever
     * sets it first delivers the only error callback, so an error already sent from onFail
     * suppresses the later one built from mAdError.
     */
    private volatile boolean isReport = false;

    @Override
    public void safelyRun() {
        SplashLinkManager.getInstance().putLink(splashLinkTaskKey, StringDecoder.client(new byte[]{}, 175));
        // With a non-positive timeout the future is waited on with no practical limit.
        if(mRequestTimeOut <= 0) {
            mRequestTimeOut = Long.MAX_VALUE;
        }
        int requestOrientation;
        // Ad type 2 takes its orientation from a saved setting, defaulting to 1; every other type
        // asks the device.
        if (mAdType == 2) {
            requestOrientation = FPSetting.getInstance().getInt(StringDecoder.client(new byte[]{}, 235), 1);
        }else {
            requestOrientation = Utils.getRequestOrientation();
        }
        SplashLinkManager.getInstance().putLink(splashLinkTaskKey, StringDecoder3.timer(new byte[]{}, 79));
        // The request is reported before it is sent, so a request that later fails or times out is
        // still counted.
        ReportUtil.reportAdRequest(mReportAdType, mRequestId, mPositionId, mSourceAppend, requestOrientation, materialType, reqType, 0,
                renderType, -1,floorPrice, ParserField.MediaSource.VIVO.intValue(), sdkTokens != null);
        VADLog.d(StringDecoder3.timer(new byte[]{}, 152) , StringDecoder.client(new byte[]{}, 42) + mRequestTimeOut);

        // The wait on the future happens here, off the caller's thread, so safelyRun itself
        // returns immediately.
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Install and update times are added only when positive, so the request omits
                // values that could not be read.
                HashMap packageTimeMap = new HashMap<>();
                long firstInstallTime = DeviceInfo.PackageUtil.getFirstInstallTime();
                if (firstInstallTime > 0) {
                    packageTimeMap.put(StringDecoder3.timer(new byte[]{}, 45), firstInstallTime + "");
                }
                long lastUpdateTime = DeviceInfo.PackageUtil.getLastUpdateTime();
                if (lastUpdateTime > 0){
                    packageTimeMap.put(StringDecoder3.timer(new byte[]{}, 208), lastUpdateTime + "");
                }
                // The item list is read from the returned future below, not through onGet.
                Future<List<ADItemData>> adFuture = WorkerThread.submitOnExecutor(new RequestTaskUtil.ADRequest(mPositionId, mSourceAppend, mAdType, materialType,
                        renderType, adCount, 1, sdkTokens, packageTimeMap,
                        new RequestTaskUtil.ADRequestListener() {
                            @Override
                            public void onGet(final List<ADItemData> data) {

                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                VOpenLog.d(StringDecoder3.timer(new byte[]{}, 150), StringDecoder.client(new byte[]{}, 241) + errorCode + StringDecoder.client(new byte[]{}, 1) + errorMsg);
                                SplashLinkManager.getInstance().putLink(splashLinkTaskKey, StringDecoder3.timer(new byte[]{}, 228));
                                // Only the first error report builds and posts an AdError; the
                                // link report after it is sent every time.
                                if (!isReport) {
                                    isReport = true;
                                    final AdError error = new AdError(errorCode, errorMsg, null, null);
                                    error.setRequestId(mRequestId);
                                    if (mCallback != null) {
                                        // Callbacks are always invoked on the UI thread.
                                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                            @Override
                                            public void safelyRun() {
                                                mCallback.onAdError(error);
                                            }
                                        });
                                    }
                                }
                                reportLink(null, StringDecoder.client(new byte[]{}, 35));
                            }
                        }, -1, floorPrice, fingerprintId, wxAppId, browserVersion, wxAppSupportAPI? 1 : 0));
                // Final so the UI-thread runnable in finally can read it after the worker thread
                // has filled it.
                final List<ADItemData> validItemDatas = new ArrayList<>();
                // Token and priority end up holding the values of the last item seen, and are
                // attached to the error when no item passes.
                String token = null;
                int[] priority = null;
                try {
                    // A timeout, interruption or failed request throws here and lands in the catch
                    // block, which turns it into error 40213.
                    List<ADItemData> data = adFuture.get(mRequestTimeOut, TimeUnit.MILLISECONDS);
                    //填充字段
                    initMarkInfo(data);
                    // Default error sent when no item passes; a rejected item with a bad sub code
                    // overwrites its code and message.
                    mAdError = new AdError(40218, StringDecoder.client(new byte[]{}, 45), mRequestId, null, null);
                    SplashLinkManager.getInstance().putLink(splashLinkTaskKey, StringDecoder3.timer(new byte[]{}, 0));
                    // An empty or null list skips filtering and ends with the 40218 error.
                    if ((data == null || data.isEmpty())) {
                        reportLink(null, StringDecoder3.timer(new byte[]{}, 20));
                    } else {
                        // Each check below reports its rejection and continues, so only items that
                        // pass every check reach validItemDatas.add.
                        for (ADItemData itemData : data) {
                            token = itemData.getToken();
                            priority = itemData.getShowPriority();
                            //广告状态-为1表示正常，其他值都是异常
                            if (itemData.getSubCode() == 1) {
                                //交联广告的判断
                                if (itemData.isIntegrationBiddingAd()) {
                                    // A bidding item needs a load parameter, and its source must
                                    // be one the caller supplied a token for.
                                    if (itemData.getIntegrationBiddingInfo() == null || TextUtils.isEmpty(itemData.getIntegrationBiddingInfo().getLoadParam())){
                                        VADLog.e(StringDecoder3.timer(new byte[]{}, 247), StringDecoder.client(new byte[]{}, 229));
                                        reportLink(itemData, StringDecoder3.timer(new byte[]{}, 226));
                                        continue;
                                    }
                                    if (!isContainsSourceType(itemData.getIntegrationBiddingInfo().getSourceType())){
                                        VADLog.e(StringDecoder.client(new byte[]{67, 34, 68, 33, 115, 6, 104, 6, 103, 5, 105, 12}, 16), StringDecoder.client(new byte[]{}, 90));
                                        reportLink(itemData, StringDecoder.client(new byte[]{}, 33));
                                        continue;
                                    }
                                } else {//普通广告的判断
                                    //广告类型判断
                                    if (itemData.getAdType() != getRealAdType()) {
                                        VADLog.e(StringDecoder3.timer(new byte[]{}, 169), StringDecoder.client(new byte[]{58, 94, 10, 115, 3, 102, 70, 40, 71, 51, 19, 118, 7, 114, 19, 127}, 91));
                                        reportLink(itemData, StringDecoder.client(new byte[]{}, 179));
                                        continue;
                                    }
                                    // Styles 2 and 12 cannot be shown without app info.
                                    if ((itemData.getAdStyle() == 2 || itemData.getAdStyle() == 12) && itemData.getNormalAppInfo() == null) {
                                        VADLog.e(StringDecoder.client(new byte[]{}, 237), StringDecoder3.timer(new byte[]{}, 112));
                                        reportLink(itemData, StringDecoder.client(new byte[]{}, 29));
                                        continue;
                                    }
                                    //预约广告判断
                                    if (itemData.isAppointmentAd() && (itemData.getNormalAppInfo() == null || itemData.getNormalDeeplink() == null)) {
                                        VADLog.e(StringDecoder.client(new byte[]{-69, -38, -68, -39, -117, -2, -112, -2, -97, -3, -111, -12}, 232), StringDecoder3.timer(new byte[]{}, 101));
                                        reportLink(itemData, StringDecoder3.timer(new byte[]{}, 50));
                                        continue;
                                    }
                                    //图文监测目标是否存在
                                    if (itemData.getAdStyle() == 1 && TextUtils.isEmpty(itemData.getLinkUrl())) {
                                        VADLog.e(StringDecoder.client(new byte[]{-84, -51, -85, -50, -100, -23, -121, -23, -120, -22, -122, -29}, 255), StringDecoder.client(new byte[]{}, 151));
                                        reportLink(itemData, StringDecoder.client(new byte[]{}, 183));
                                        continue;
                                    }
                                    //链路判断
                                    if (itemData.getAdStyle() == 8) {
                                        NormalDeeplink normalDeeplink = itemData.getNormalDeeplink();
                                        RpkDeeplink rpkDeeplink = itemData.getRpkDeeplink();
                                        if (normalDeeplink == null && rpkDeeplink == null && itemData.getNormalAppInfo() == null) {
                                            VADLog.e(StringDecoder3.timer(new byte[]{}, 254), StringDecoder3.timer(new byte[]{}, 41));
                                            reportLink(itemData, StringDecoder3.timer(new byte[]{}, 74));
                                            continue;
                                        }
                                    }
                                    //按素材类型检查素材是否完整
                                    if (9 == mAdType) {
                                        //互动素材需有互动链接
                                        if (44 == itemData.getMaterialType()) {
                                            if (itemData.getInteractInfo() == null || TextUtils.isEmpty(itemData.getInteractInfo().getInteractUrl())) {
                                                VADLog.e(StringDecoder.client(new byte[]{98, 3, 101, 0, 82, 39, 73, 39, 70, 36, 72, 45}, 49), StringDecoder3.timer(new byte[]{}, 154));
                                                reportLink(itemData, StringDecoder.client(new byte[]{}, 140));
                                                continue;
                                            }
                                            //视频素材需有视频地址
                                        } else if (7 == itemData.getMaterialType()) {
                                            if (itemData.getVideo() == null || TextUtils.isEmpty(itemData.getVideo().getVideoUrl())) {
                                                VADLog.e(StringDecoder.client(new byte[]{-104, -7, -97, -6, -88, -35, -77, -35, -68, -34, -78, -41}, 203), StringDecoder3.timer(new byte[]{}, 162));
                                                reportLink(itemData, StringDecoder3.timer(new byte[]{}, 178));
                                                continue;
                                            }
                                        } else if (45 == itemData.getMaterialType()) {
                                            //视频互动素材需同时有视频地址和互动链接
                                            if (itemData.getVideo() == null || TextUtils.isEmpty(itemData.getVideo().getVideoUrl())
                                                    || itemData.getInteractInfo() == null || TextUtils.isEmpty(itemData.getInteractInfo().getInteractUrl())) {
                                                VADLog.e(StringDecoder.client(new byte[]{-67, -36, -70, -33, -115, -8, -106, -8, -103, -5, -105, -14}, 238), StringDecoder.client(new byte[]{}, 55));
                                                reportLink(itemData, StringDecoder3.timer(new byte[]{}, 232));
                                                continue;
                                            }
                                        }
                                    } else {
                                        // Outside type 9 an item needs either an ad material or a
                                        // video with a non-empty URL.
                                        if ((itemData.getAdMaterial() == null) && (itemData.getVideo() == null || TextUtils.isEmpty(itemData.getVideo().getVideoUrl()))) {
                                            VADLog.e(StringDecoder3.timer(new byte[]{}, 148),
                                                    StringDecoder.client(new byte[]{}, 215));
                                            reportLink(itemData, StringDecoder.client(new byte[]{}, 221));
                                            continue;
                                        }
                                        // This compares the requested materialType field, not the
                                        // item's own, so a request for material type 2 rejects any
                                        // item without a video.
                                        if ((itemData.getVideo() == null) && materialType == 2) {
                                            reportLink(itemData, StringDecoder3.timer(new byte[]{}, 123));
                                            continue;
                                        }
                                    }
                                }
                            } else {
                                // Because mAdError is shared across the loop, if several items
                                // fail this way the last one's converted code and message are what
                                // the callback receives.
                                VADLog.e(StringDecoder3.timer(new byte[]{}, 240), StringDecoder.client(new byte[]{}, 51) + itemData.getSubCode());
                                mAdError.setErrorCode(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(itemData.getSubCode()));
                                mAdError.setErrorMsg(com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(itemData.getSubCode()));
                                reportLink(itemData, StringDecoder3.timer(new byte[]{}, 232));
                                continue;
                            }
                            validItemDatas.add(itemData);
                        }
                        // With nothing valid, the error carries the token and priority of the last
                        // item in the list.
                        if (validItemDatas.size() == 0) {
                            mAdError.setToken(token);
                            mAdError.setShowPriority(priority);
                        }else {
                            // Only the first valid item drives the install toast settings and the
                            // flag on its interact info.
                            ADItemData adItemData = validItemDatas.get(0);
                            //设置toast
                            if (adItemData != null) {
                                setShowToast(adItemData);
                            }
                            if (adItemData != null && adItemData.getInteractInfo() != null
                                    && !TextUtils.isEmpty(adItemData.getInteractInfo().getInteractUrl())) {
                                // isZkUrl becomes true only when one query parameter of the
                                // interact URL equals a fixed value, and false otherwise,
                                // including when the parameter is absent.
                                Uri uri = Uri.parse(adItemData.getInteractInfo().getInteractUrl());
                                String para6 = uri.getQueryParameter(StringDecoder3.timer(new byte[]{}, 255));
                                if (TextUtils.equals(para6, StringDecoder.client(new byte[]{}, 133))) {
                                    adItemData.getInteractInfo().isZkUrl = true;
                                }else {
                                    adItemData.getInteractInfo().isZkUrl = false;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    VADLog.e(StringDecoder.client(new byte[]{}, 20),StringDecoder3.timer(new byte[]{}, 148), e);
                    mAdError = new AdError(40213, StringDecoder.client(new byte[]{}, 225), mRequestId, token, priority);
                    SplashLinkManager.getInstance().putLink(splashLinkTaskKey, StringDecoder.client(new byte[]{}, 51));
                    reportLink(null, StringDecoder.client(new byte[]{}, 238));
                } finally {
                    if (mCallback != null) {
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // Success takes precedence over any error; the error is sent only
                                // if nothing passed and no error was reported before.
                                if (validItemDatas.size() > 0) {
                                    mCallback.onAdSuccess(validItemDatas);
                                } else if (mAdError != null && !isReport) {
                                    isReport = true;
                                    mCallback.onAdError(mAdError);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Returns true when any key in sdkTokens is the fixed key for the item's source, for the three
     * sources TT, GDT and KS; a null or empty map, or any other source, gives false.
     */
    private boolean isContainsSourceType(int sourceType) {
        if (sdkTokens != null && !sdkTokens.isEmpty()) {
            Set<String> keys = sdkTokens.keySet();
            for (String key : keys) {
                if (sourceType == ParserField.MediaSource.TT.intValue() && StringDecoder.client(new byte[]{}, 12).equals(key)) {
                    return true;
                } else if (sourceType == ParserField.MediaSource.GDT.intValue() && StringDecoder.client(new byte[]{}, 251).equals(key)) {
                    return true;
                } else if (sourceType == ParserField.MediaSource.KS.intValue() && StringDecoder3.timer(new byte[]{}, 195).equals(key)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Stamps the request id on every item before filtering, so rejected items carry it too; a null
     * or empty list is skipped.
     */
    private void initMarkInfo(List<ADItemData> data) {
        if (data == null || data.size() == 0) return;
        for (ADItemData itemData : data) {
            itemData.getADMarkInfo().setRequestID(mRequestId);
        }
    }

    /**
     * Maps requested types to the type items must carry: 10 and 2 both give 2, any other value is
     * returned as is.
     */
    private int getRealAdType() {
        if (mAdType == 10 || mAdType == 2) {
            return 2;
        }
        return mAdType;
    }

    /**
     * Sends one load-result record. A null item gives an empty style and ad id; the deeplink
     * status is "1" only when the item's normal deeplink has status 1, and "0" otherwise.
     */
    private void reportLink(ADItemData adItemData,String linkstatus){
        String adStyle = adItemData == null ? "" : String.valueOf(adItemData.getAdStyle());
        String dpStatus = String.valueOf(0);
        if (adItemData != null){
            NormalDeeplink normalDeeplink = adItemData.getNormalDeeplink();
            if (normalDeeplink != null && 1 == normalDeeplink.getStatus()) {
                dpStatus = String.valueOf(1);
            }
        }
        String adId = adItemData != null ? adItemData.getAdId() : "";

        LinkReportUtil.reportLinkLoadResponse(mPositionId, pkgName, adStyle, dpStatus,
                mRequestId, adId, linkstatus, String.valueOf(renderType), String.valueOf(0),String.valueOf(mAdType));
    }

    /**
     * Applies the item's reminder setting to the shared install toast helper. A value of 0 turns
     * the toast off and removes its receiver; any other value turns it on and converts the
     * interval from seconds to milliseconds, so 30 becomes 30000. With no config the helper is
     * left unchanged.
     */
    private void setShowToast(ADItemData itemData) {
        AdConfig adConfig = itemData.getAdConfig();
        if (adConfig != null) {
            if (adConfig.getShowActiveReminder() == 0) {
                InstallToastHelper.from().setShow(false);
                InstallToastHelper.from().removeReceiver();
            }else {
                InstallToastHelper.from().setShow(true);
                InstallToastHelper.from().addReceiver();
                InstallToastHelper.from().setIntervalTime(adConfig.getActiveReminderInterval() * 1000);
            }
        }
    }

    /**
     * Both methods are called on the UI thread. onAdSuccess gets a non-empty list of only the
     * items that passed every check, and onAdError is called at most once per task.
     */
    public interface RequestCallback {
        void onAdError(AdError error);
        void onAdSuccess(List<ADItemData> list);
    }
}
