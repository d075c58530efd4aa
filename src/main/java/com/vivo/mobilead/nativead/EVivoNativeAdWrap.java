package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.RequestTask;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * vivo 自有广告源的自渲染广告：请求广告，把结果报给筛选任务，被选中时把素材交给媒体
 */
public class EVivoNativeAdWrap extends BaseNativeAdWrap implements RequestCallback {
    private final List<NativeResponse> responses = new ArrayList<>();

    public EVivoNativeAdWrap(Activity activity, NativeAdParams adParams, NativeAdListener listener) {
        super(activity, adParams, listener);
    }

    @Override
    public void loadAd() {
        RequestTask.build()
                .setPosId(mNativeAdParams.getPositionId())
                .setFloorPrice(mNativeAdParams.getFloorPrice())
                .setWxAppid(mNativeAdParams.getWxAppId())
                .setAdType(5)
                .setMaterialType(1)
                .setRenderType(1)
                .setRenderStyle(-1)
                .setUiThreadCallback(true)
                .setRequestId(reqId)
                .setPkgName(mActivity == null ? "" : mActivity.getPackageName())
                .setRequestTimeout(PositionHelper.getTimeout(5))
                .setRequestCallback(this)
                .run();
    }

    @Override
    public void onSuccess(List<ADItemData> adItemDataList, long remainingTime) {
        responses.clear();
        for (ADItemData data : adItemDataList) {
            responses.add(new VivoNativeResponse(data, this));
        }
        ADItemData first = adItemDataList.get(0);
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true)
                .setId(first.getAdId()).setToken(first.getToken()).setShowPriority(first.getShowPriority())
                .setReqId(first.getRequestID()));
    }

    @Override
    public void onFailed(AdError error) {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false)
                .setId(error.getADID()).setToken(error.getToken()).setShowPriority(error.getShowPriority())
                .setCode(error.getErrorCode()).setError(error.getErrorMsg()));
    }

    /**
     * 被筛选任务选中时交出自己请求到的素材
     */
    @Override
    public void notifyAdSuccess(List<NativeResponse> nativeResponseList) {
        super.notifyAdSuccess(nativeResponseList == null ? new ArrayList<>(responses) : nativeResponseList);
    }
}
