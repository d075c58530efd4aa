/*
 * Runs one ad request and turns its result into a single success or failure callback. Setters that
 * return this fill in the request parameters, then safelyRun moves to a worker thread, submits a
 * RequestTaskUtil.ADRequest to an executor and blocks on its Future for up to requestTimeout. Each
 * returned ADItemData is stamped with the request id and passed through a chain of validity
 * checks; a rejected item is reported through reportLink and skipped, and the items that pass are
 * collected. The finally block then delivers onSuccess with those items or onFailed with an
 * AdError, on the UI thread unless uiThreadCallback is false. The listener's onFail path and the
 * finally path share the isReport flag, so whichever sees it unset first delivers onFailed and the
 * other does not.
 */
package com.vivo.mobilead.unified.base;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.InteractInfo;
import com.vivo.ad.model.NormalDeeplink;
import com.vivo.ad.model.RpkDeeplink;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LinkReportUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.StringDecoder2;

/**
 * RequestTask 广告请求
 *
 */

public class RequestTask extends SafeRunnable {
    private static final String TAG = null;
    private String posId;
    private String sourceAppend;
    private String fingerprintId;
    private String pkgName;
    private String wxAppId;
    /**
     * 请求类型
     */
    private int adType;
    /**
     * 浏览器版本号
     */
    private int browserVersion;
    /**
     * 物料类型,暂时只有视频有区分
     */
    private int materialType;
    /**
     * 实际想要的渲染类型
     */
    private int renderType;
    /**
     * 渲染方式
     */
    private int renderStyle;
    /**
     * 底价
     */
    private int floorPrice = -1;
    /**
     * 是否回调到ui线程
     */
    private boolean uiThreadCallback = true;
    /**
     * Timeout in milliseconds, used both as the bound for Future.get and as the budget from which
     * onSuccess subtracts elapsed time.
     */
    private long requestTimeout = Integer.MAX_VALUE;
    private RequestCallback requestCallback;
    private Map<String, String> sdkTokens;
    private String requestId;
    private boolean isAppSupportAPI;
    /**
     * Only ever set to true and never reset, so once a failure has been delivered, this instance
     * will not deliver onFailed again.
     */
    private volatile boolean isReport = false;

    /**
     * Each call returns a fresh instance; nothing is shared between tasks built this way.
     */
    public static RequestTask build() {
        return new RequestTask();
    }

    /**
     * Writes requestId into every item's mark info so later reporting can tie the item to this
     * request; a null or empty list returns without doing anything.
     */
    private void initMarkInfo(List<ADItemData> adItemDatas) {
        if (adItemDatas == null || adItemDatas.size() == 0) return;
        for (ADItemData adItemData : adItemDatas) {
            adItemData.getADMarkInfo().setRequestID(requestId);
        }
    }

    /**
     * Returns true only when sdkTokens holds the key tied to the given source, and only for the
     * three sources tested here; any other source type, or a null or empty map, gives false.
     * Bidding ads whose source is not covered are dropped by the caller.
     */
    private boolean isContainsSourceType(int sourceType) {
        if (sdkTokens == null || sdkTokens.isEmpty()) {
            return false;
        }
        for (String key : sdkTokens.keySet()) {
            // Each test checks the source type first, so a key only counts when it belongs to the
            // source being asked about.
            if (sourceType == ParserField.MediaSource.TT.intValue() && StringDecoder.decode(new byte[0], 252).equals(key)) {
                return true;
            }
            if (sourceType == ParserField.MediaSource.GDT.intValue() && StringDecoder2.decode(new byte[0], 45).equals(key)) {
                return true;
            }
            if (sourceType == ParserField.MediaSource.KS.intValue() && StringDecoder2.decode(new byte[0], 57).equals(key)) {
                return true;
            }

        }
        return false;
    }

    /**
     * 上报广告加载结果
     */
    private void reportLink(ADItemData adItemData, String msg, String renderStyle) {
        String adStyle = adItemData == null ? "" : String.valueOf(adItemData.getAdStyle());
        // Stays "0" unless the item has a normal deeplink whose status is exactly 1.
        String hasNormalDeeplink = String.valueOf(0);
        if (adItemData != null) {
            Deeplink normalDeeplink = adItemData.getNormalDeeplink();
            if (normalDeeplink != null) {
                int sub_status = normalDeeplink.getStatus();
                if (1 == sub_status) {
                    hasNormalDeeplink = String.valueOf(1);
                }
            }
        }

        String adId = adItemData == null ? "" : adItemData.getAdId();

        // Reported as "0" only for adType 5 and "1" for every other type; the same adType 5 rule
        // picks deviceType in safelyRun.
        String isInApp = String.valueOf(1);
        if (adType == 5) {
            isInApp = String.valueOf(0);
        }
        LinkReportUtil.reportLinkLoadResponse(posId, pkgName, adStyle, hasNormalDeeplink, requestId, adId, msg, renderType + "", isInApp, String.valueOf(adType), renderStyle);
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    /**
     * Sent to the request as 1 when true and 0 when false.
     */
    public RequestTask isAppSupportAPI(boolean isAppSupportAPI) {
        this.isAppSupportAPI = isAppSupportAPI;
        return this;
    }

    @Override
    public void safelyRun() {
        // Taken before the hop to the worker thread, so the remaining time passed to onSuccess
        // also counts any time spent waiting in the worker queue.
        final long startTime = System.currentTimeMillis();
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // adType 5 gives device type 1; every other ad type gives 2.
                int deviceType = adType == 5 ? 1 : 2;
                HashMap<String, String> ext = new HashMap<>();
                long firstInstallTime = DeviceInfo.PackageUtil.getFirstInstallTime();
                // Only a positive time is added to ext; zero or a negative value leaves the key
                // out.
                if (firstInstallTime > 0) {
                    ext.put(StringDecoder2.decode(new byte[0], 152), firstInstallTime + ""); // first install time 的key
                }
                long updateTime = DeviceInfo.PackageUtil.getLastUpdateTime();
                if (updateTime > 0) {
                    ext.put(StringDecoder.decode(new byte[0], 15), updateTime + ""); // last update time 的key
                }
                // Items are read from this Future's result further down, not through the listener,
                // so the request and its timeout are driven by future.get.
                Future future = WorkerThread.submitOnExecutor(new RequestTaskUtil.ADRequest(posId, sourceAppend, adType,
                        materialType, renderType, 1, deviceType, sdkTokens, ext, new RequestTaskUtil.ADRequestListener() {

                    @Override
                    public void onGet(List<ADItemData> adi) {
                    }

                    @Override
                    public void onFail(final int errorCode, final String errorMsg) {
                        // The failure carries requestId so the caller can match it to the request
                        // that was started.
                        final AdError error = new AdError(errorCode, errorMsg, requestId, null, null);
                        error.setRequestId(requestId);

                        if (requestCallback != null) {
                            SafeRunnable runnableFail = new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // Checking isReport here and in the finally path keeps the
                                    // failure from being delivered by both paths.
                                    if (!isReport) {
                                        isReport = true;
                                        requestCallback.onFailed(error);
                                    }
                                }
                            };
                            if (uiThreadCallback) {
                                MainHandlerManager.getInstance().runOnUIThread(runnableFail);
                            } else {
                                runnableFail.run();
                            }
                        }
                        // Runs whether or not a callback is set, so the failure is reported even
                        // with no listener.
                        reportLink(null, StringDecoder.decode(new byte[0], 114), String.valueOf(renderStyle));
                    }
                }, renderStyle, floorPrice, fingerprintId, wxAppId, browserVersion, isAppSupportAPI ? 1 : 0));

                //默认的错误对象
                AdError adError = new AdError(40218, StringDecoder.decode(new byte[0], 90), requestId, null, null);
                //返回的广告数据
                List<ADItemData> validItemDatas = new ArrayList<>();
                // These hold the values from the last item visited, whether it was kept or
                // rejected, and are copied into adError so a failure still carries them.
                String token = null;
                int[] showPriority = null;
                try {
                    // Blocks this worker thread for up to requestTimeout milliseconds; a timeout,
                    // an interrupt or a failure inside the request throws and lands in the catch
                    // block with code 40213.
                    List<ADItemData> adItemDatas = (List<ADItemData>) future.get(requestTimeout, TimeUnit.MILLISECONDS);
                    initMarkInfo(adItemDatas);
                    // Returning here still runs the finally block; with no valid items it delivers
                    // the default adError (code 40218) through onFailed.
                    if (adItemDatas == null || adItemDatas.isEmpty()) {
                        reportLink(null, StringDecoder2.decode(new byte[0], 192), String.valueOf(renderStyle));
                        return;
                    }
                    // Checks run in order and the first that fails reports the item and skips it,
                    // so only items that pass every check reach validItemDatas.
                    for (ADItemData adItemData : adItemDatas) {
                        token = adItemData.getToken();
                        showPriority = adItemData.getShowPriority();
                        /*
                        * 服务器返回错误
                        */
                        if (adItemData.getSubCode() != 1) {
                            // A sub code other than 1 means the server rejected the item; adError
                            // takes the converted server code and message, and when several items
                            // fail this way, the last one decides the error. The error only
                            // reaches the caller if no item ends up valid.
                            VADLog.e(StringDecoder.decode(new byte[0], 150), StringDecoder.decode(new byte[]{3, 118, 20, 119, 24, 124, 25, 57, 87, 56, 76, 108, 93, 113, 24, 107, 75}, 112) +
                                    adItemData.getSubCode());
                            //这个是服务器的错误码
                            adError.setErrorCode(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(adItemData.getSubCode()));
                            adError.setErrorMsg(com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(adItemData.getSubCode()));
                            reportLink(adItemData, StringDecoder.decode(new byte[0], 62), String.valueOf(renderStyle));
                            continue;
                        }
                        /*
                        * 二价聚合广告数据不合法
                        * */
                        if (adItemData.isIntegrationBiddingAd()) {
                            // A bidding ad must carry bidding info with a non-empty load
                            // parameter, and it skips all the non-bidding checks below, including
                            // the ad type match.
                            if (adItemData.getIntegrationBiddingInfo() == null || TextUtils.isEmpty(adItemData.getIntegrationBiddingInfo().getLoadParam())) {
                                VADLog.e(StringDecoder2.decode(new byte[0], 101), StringDecoder.decode(new byte[0], 61));
                                reportLink(adItemData, StringDecoder2.decode(new byte[0], 166), String.valueOf(renderStyle));
                                continue;
                            }
                            // The caller must also have supplied a token for the bidding source,
                            // for example a TT source with no TT key in sdkTokens is rejected.
                            if (!isContainsSourceType(adItemData.getIntegrationBiddingInfo().getSourceType())) {
                                VADLog.e(StringDecoder2.decode(new byte[0], 164), StringDecoder2.decode(new byte[0], 200));
                                reportLink(adItemData, StringDecoder2.decode(new byte[0], 117), String.valueOf(renderStyle));
                                continue;
                            }
                        } else {
                            /*
                            * 返回的广告类型与请求的不符合
                            * */
                            if (adItemData.getAdType() != adType) {
                                // A non-bidding item must have the same ad type that was
                                // requested.
                                VADLog.e(StringDecoder2.decode(new byte[0], 146), StringDecoder2.decode(new byte[0], 108));
                                reportLink(adItemData, StringDecoder.decode(new byte[0], 182), String.valueOf(renderStyle));
                                continue;
                            }
                            /*
                            * 样式2或者12缺少应用信息
                            * */
                            if ((adItemData.getAdStyle() == 2 || adItemData.getAdStyle() == 12) && adItemData.getNormalAppInfo() == null) {
                                // Styles 2 and 12 cannot be shown without app info, so such items
                                // are dropped.
                                VADLog.e(StringDecoder2.decode(new byte[0], 203), StringDecoder2.decode(new byte[0], 83));
                                reportLink(adItemData, StringDecoder.decode(new byte[0], 162), String.valueOf(renderStyle));
                                continue;
                            }
                            /*
                            * 预约数据不合法
                            * */
                            if (adItemData.isAppointmentAd() && (adItemData.getNormalAppInfo() == null || adItemData.getNormalDeeplink() == null)) {
                                // An appointment ad needs both app info and a normal deeplink;
                                // missing either one rejects it.
                                VADLog.e(StringDecoder2.decode(new byte[0], 116), StringDecoder2.decode(new byte[0], 14));
                                reportLink(adItemData, StringDecoder.decode(new byte[0], 0), String.valueOf(renderStyle));
                                continue;
                            }
                            /*
                            * 样式1 链接为空
                            * */
                            if (adItemData.getAdStyle() == 1) {
                                // Style 1 items need a non-empty link URL.
                                if (TextUtils.isEmpty(adItemData.getLinkUrl())) {
                                    VADLog.e(StringDecoder2.decode(new byte[0], 86), StringDecoder2.decode(new byte[0], 123));
                                    reportLink(adItemData, StringDecoder2.decode(new byte[0], 103), String.valueOf(renderStyle));
                                    continue;
                                }
                            }
                            /*
                            * 快应用数据不合法
                            * */
                            if (adItemData.getAdStyle() == 8) {
                                NormalDeeplink normalDeeplink = adItemData.getNormalDeeplink();
                                RpkDeeplink rpkDeeplink = adItemData.getRpkDeeplink();
                                // A style 8 item is rejected only when all three targets are
                                // missing; any one of the normal deeplink, the rpk deeplink or app
                                // info is enough to keep it.
                                if (normalDeeplink == null
                                        && rpkDeeplink == null && adItemData.getNormalAppInfo() == null) {
                                    VADLog.e(StringDecoder.decode(new byte[0], 99), StringDecoder.decode(new byte[0], 18));
                                    reportLink(adItemData, StringDecoder.decode(new byte[0], 194), String.valueOf(renderStyle));
                                    continue;
                                }
                            }
                            /*
                            * 广告类型9的物料数据不合法
                            * */
                            if (9 == adType) {
                                // For adType 9 only these three material types are checked: 44
                                // needs an interact URL, 7 needs a video URL and 45 needs both.
                                // Any other material type passes, and the general material and
                                // video check in the else branch is not applied.
                                if (44 == adItemData.getMaterialType() && (adItemData.getInteractInfo() == null || TextUtils.isEmpty(adItemData.getInteractInfo().getInteractUrl()))) {
                                    VADLog.e(StringDecoder2.decode(new byte[0], 189), StringDecoder2.decode(new byte[0], 49));
                                    reportLink(adItemData, StringDecoder2.decode(new byte[0], 131), String.valueOf(renderStyle));
                                    continue;
                                } else if (7 == adItemData.getMaterialType()
                                        && (adItemData.getVideo() == null || TextUtils.isEmpty(adItemData.getVideo().getVideoUrl()))) {
                                    VADLog.e(StringDecoder2.decode(new byte[0], 111), StringDecoder.decode(new byte[0], 153));
                                    reportLink(adItemData, StringDecoder.decode(new byte[0], 3), String.valueOf(renderStyle));
                                    continue;
                                } else if (45 == adItemData.getMaterialType()
                                        && (adItemData.getVideo() == null || TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())
                                        || adItemData.getInteractInfo() == null || TextUtils.isEmpty(adItemData.getInteractInfo().getInteractUrl()))) {
                                    VADLog.e(StringDecoder.decode(new byte[0], 220), StringDecoder2.decode(new byte[0], 119));
                                    reportLink(adItemData, StringDecoder2.decode(new byte[0], 200), String.valueOf(renderStyle));
                                    continue;
                                }
                            } else {
                                /*
                                * 没有物料/视频字段
                                * */
                                if (adItemData.getAdMaterial() == null && (adItemData.getVideo() == null || TextUtils.isEmpty(adItemData.getVideo().getVideoUrl()))) {
                                    // For other ad types an item needs either ad material or a
                                    // video with a non-empty URL; for example, null material with
                                    // a video URL passes.
                                    VADLog.e(StringDecoder.decode(new byte[0], 153), StringDecoder2.decode(new byte[0], 152));
                                    reportLink(adItemData, StringDecoder2.decode(new byte[0], 254), String.valueOf(renderStyle));
                                    continue;
                                } else if (adItemData.getVideo() == null && materialType == 2) { //请求视频物料，返回不包含视频字段
                                    // When a video was requested (materialType 2), an item with no
                                    // video object is rejected even if it has other material.
                                    reportLink(adItemData, StringDecoder.decode(new byte[0], 232), String.valueOf(renderStyle));
                                    continue;
                                }
                            }
                        }
                        // Reached only after every check that applies to this item has passed.
                        validItemDatas.add(adItemData);
                    }
                    // Set even when some items are valid; adError is then simply not delivered.
                    adError.setToken(token);
                    adError.setShowPriority(showPriority);

                    // Only the first valid item gets isZkUrl, set by comparing one query parameter
                    // of its interact URL with a fixed value. An exception thrown here goes to the
                    // catch block, but the items already collected still make the finally block
                    // report success.
                    if (validItemDatas.size() > 0) {
                        ADItemData adItemData = validItemDatas.get(0);
                        if (adItemData != null) {
                            InteractInfo interactInfo = adItemData.getInteractInfo();
                            if (interactInfo != null) {
                                Uri parse = Uri.parse(interactInfo.getInteractUrl());
                                String hostname = parse.getQueryParameter(StringDecoder.decode(new byte[0], 135));
                                interactInfo.isZkUrl = TextUtils.equals(hostname, StringDecoder.decode(new byte[0], 94));
                            }
                        }

                    }
                } catch (Exception e) {
                    // Catches every failure on the way, from the timeout to the checks and the URL
                    // parsing; items added before the exception stay in validItemDatas and are
                    // still delivered as a success.
                    VADLog.e(StringDecoder2.decode(new byte[0], 129), StringDecoder.decode(new byte[0], 190), e);
                    adError.setErrorCode(40213);
                    adError.setErrorMsg(StringDecoder2.decode(new byte[0], 21));
                    adError.setToken(token);
                    adError.setShowPriority(showPriority);
                    reportLink(null, StringDecoder2.decode(new byte[0], 219), String.valueOf(renderStyle));
                } finally {
                    // Runs on every path, including the early return for an empty result; with no
                    // callback set, nothing is delivered.
                    if (requestCallback != null) {
                        SafeRunnable runnable = new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // Success wins whenever at least one item is valid, whatever
                                // adError holds. The remaining time can be negative: with a 3000
                                // ms timeout and 3200 ms elapsed since startTime, onSuccess
                                // receives -200.
                                if (validItemDatas.size() > 0) {
                                    requestCallback.onSuccess(validItemDatas, requestTimeout - (System.currentTimeMillis() - startTime));
                                } else {
                                    // With no valid items, the failure is delivered only if the
                                    // listener's onFail path has not already done so.
                                    if (!isReport) {
                                        isReport = true;
                                        requestCallback.onFailed(adError);
                                    }
                                }
                            }
                        };

                        // When uiThreadCallback is false, the callback runs right here on the
                        // worker thread.
                        if (uiThreadCallback) {
                            MainHandlerManager.getInstance().runOnUIThread(runnable);
                        } else {
                            runnable.run();
                        }
                    }
                }
            }
        });

    }

    /**
     * adType 5 switches deviceType to 1 and isInApp to "0", adType 9 turns on the material checks
     * for types 44, 7 and 45, and for non-bidding items the value must match each item's own ad
     * type.
     */
    public RequestTask setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public RequestTask setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    public RequestTask setFingerprintId(String fingerprintId) {
        this.fingerprintId = fingerprintId;
        return this;
    }

    /**
     * The default -1 is passed to the request unchanged when this setter is never called.
     */
    public RequestTask setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    /**
     * The value 2 marks a video request and makes items without a video object invalid.
     */
    public RequestTask setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public RequestTask setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public RequestTask setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public RequestTask setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
        return this;
    }

    public RequestTask setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public RequestTask setRequestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    /**
     * The same id is stamped on every returned item and placed in every AdError and link report.
     */
    public RequestTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * Milliseconds; it bounds the wait on the Future and sets the budget passed to onSuccess.
     */
    public RequestTask setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
        return this;
    }

    /**
     * Besides being sent with the request, the keys of this map decide which bidding sources are
     * accepted.
     */
    public RequestTask setSdkTokens(Map<String, String> sdkTokens) {
        this.sdkTokens = sdkTokens;
        return this;
    }

    public RequestTask setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    /**
     * True by default, which posts callbacks to the main thread; false runs them on the worker
     * thread that ran the request.
     */
    public RequestTask setUiThreadCallback(boolean uiThreadCallback) {
        this.uiThreadCallback = uiThreadCallback;
        return this;
    }

    public RequestTask setWxAppid(String wxappid) {
        this.wxAppId = wxappid;
        return this;
    }
}
