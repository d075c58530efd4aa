package com.vivo.mobilead.unified;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ZkActiveRequest;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MaterialRequestTask;
import com.vivo.mobilead.unified.base.RequestTask;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class BaseAdWrap implements RequestCallback, MaterialRequestCallback {
    private static final String TAG = "BaseAdWrap";

    public Context context;
    public AdParams adParams;
    public String reqId;
    public String token;
    public String puuid;
    public String vivoPosID;
    public ADItemData adItemData;
    public int materialType = 1;
    public int renderType = 1;
    public int renderStyle = -1;
    public int biddingPrice = -1;
    public boolean isThirdReport;
    public HashMap<Integer, String> testMap = new HashMap<>();
    public long enableTime;
    public long materialLoadStart;
    public Future<DynamicInfo> styleFuture;

    public BaseAdWrap(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.reqId = UUID.randomUUID().toString();
        this.vivoPosID = adParams == null ? null : adParams.getPositionId();
        testMap.put(ParserField.MediaSource.VIVO, String.valueOf(ParserField.MediaSource.VIVO));
        testMap.put(ParserField.MediaSource.TT, String.valueOf(ParserField.MediaSource.TT));
        testMap.put(ParserField.MediaSource.GDT, String.valueOf(ParserField.MediaSource.GDT));
        testMap.put(ParserField.MediaSource.KS, String.valueOf(ParserField.MediaSource.KS));
    }

    public abstract int getAdType();

    public abstract String getReportAdType();

    public abstract void callbackBidPriceError();

    public long getFetchAdTimeout() {
        return PositionHelper.getTimeout(getAdType());
    }

    public void loadAd() {
        loadAd(materialType);
    }

    public void loadAd(int materialType) {
        loadAd(materialType, renderType);
    }

    public void loadAd(int materialType, int renderType) {
        loadAd(materialType, renderType, renderStyle);
    }

    public void loadAd(int materialType, int renderType, int renderStyle) {
        loadAd(materialType, renderType, renderStyle, true);
    }

    public void loadAd(int materialType, int renderType, int renderStyle, boolean uiThreadCallback) {
        loadAd(materialType, renderType, renderStyle, uiThreadCallback, null);
    }

    public void loadAd(int materialType, int renderType, int renderStyle, boolean uiThreadCallback,
                       Map<String, String> sdkTokens) {
        this.materialType = materialType;
        this.renderType = renderType;
        this.renderStyle = renderStyle;
        RequestTask.build()
                .setPosId(adParams.getPositionId())
                .setSourceAppend(adParams.getSourceAppend())
                .setFloorPrice(adParams.getFloorPrice())
                .setWxAppid(adParams.getWxAppId())
                .setAdType(getAdType())
                .setMaterialType(materialType)
                .setRenderType(renderType)
                .setRenderStyle(renderStyle)
                .setUiThreadCallback(uiThreadCallback)
                .setSdkTokens(sdkTokens)
                .setRequestId(reqId)
                .setPkgName(context == null ? "" : context.getPackageName())
                .setRequestTimeout(getFetchAdTimeout())
                .setRequestCallback(this)
                .run();
    }

    /**
     * 竞价返回的广告直接走素材加载
     */
    public void doVivoAdLoad(ADItemData data, long timeout) {
        adItemData = data;
        if (data != null) {
            reqId = data.getRequestID();
        }
        materialLoad(timeout);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDatas, long timeout) {
        adItemData = adItemDatas.get(0);
        ReportUtil.reportAdRequest(adItemDatas, 1, 0, ParserField.MediaSource.VIVO.intValue(),
                reqId, "", "", getReportAdType(), materialType, renderType, 1);
        materialLoad(timeout);
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        VADLog.d(TAG, "load failed: " + error.getErrorCode() + " " + error.getErrorMsg());
    }

    /**
     * 等待动态样式，最多等到素材加载开始后 enableTime 毫秒
     */
    public DynamicInfo waitDynamicInfo(boolean wait, Future<DynamicInfo> future, long enableTime, long startTime) {
        if (future == null) {
            return null;
        }
        try {
            if (!wait) {
                return future.isDone() ? future.get() : null;
            }
            long left = Math.max(0, enableTime - (System.currentTimeMillis() - startTime));
            return future.get(left, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            VADLog.d(TAG, "style not ready: " + e);
            return null;
        }
    }

    public float styleScaleRatio() {
        return 1.0f;
    }

    public int getScreenWidth() {
        return DeviceInfo.getScreenWidth(context);
    }

    public int getOrientation() {
        return context == null ? 1 : DensityUtils.getOrientation(context);
    }

    public void zkDownLoadSuccess(ZkActiveRequest.ZkDataLoadResponse response) {
    }

    public void zkDownLoadFailed(DataLoadError error) {
    }

    public boolean materialLoad(long timeout) {
        materialLoadStart = System.currentTimeMillis();
        adItemData.getADMarkInfo().setRenderType(renderType);
        ViewUtils.fetchADMarkLogo(adItemData, null);
        WorkerThread.runOnExecutor(MaterialRequestTask.build()
                .setAdItemData(adItemData)
                .setRequestMdTimeout(timeout)
                .setRequestCallback(this));
        return true;
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData data) {
        thirdReport();
    }

    @Override
    public void onMaterialFailed(@NonNull AdError error) {
        VADLog.d(TAG, "material failed: " + error.getErrorCode() + " " + error.getErrorMsg());
    }

    public void thirdReport() {
        if (isThirdReport || adItemData == null) {
            return;
        }
        isThirdReport = true;
        ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.LOADED, adParams.getSourceAppend());
    }

    public void downloadActiveView() {
        if (adItemData != null && adItemData.getActiveButton() != null) {
            ViewUtils.fetchImage(adItemData, adItemData.getActiveButton().getUrl(), getFetchAdTimeout(), null);
        }
    }

    public void setAdReadyTime(long time) {
        if (adItemData != null) {
            adItemData.setAdReadyTime(time);
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setExtendCallback(IExtendCallback extendCallback) {
    }

    public int getPrice() {
        return adItemData == null ? -1 : adItemData.getPrice();
    }

    public String getPriceLevel() {
        return adItemData == null ? "" : String.valueOf(adItemData.getPrice());
    }

    public void sendWinNotification(int price) {
        biddingPrice = price;
    }

    public void sendLossNotification(int price, int reason) {
        biddingPrice = -1;
    }

    public void destroy() {
    }
}
