package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.ResponseBean;

/**
 * 一个广告源的模板广告：加载结果交给筛选任务，被选中后生成视图并回调媒体
 */
public abstract class ThirdNativeExpressAdWrap extends BaseNativeExpressAdWrap {
    public final Context mContext;
    public final AdParams mAdParams;
    public final Report mReport = new Report();
    public Object mAdListener;
    public VivoNativeExpressView mNativeExpressView;
    public IExtendCallback mExtendCallback;
    public boolean mIsBidding;
    public long mAdReadyTime;

    /** 上报用的位置、请求和 token */
    public static class Report {
        public String posId;
        public String reqId;
        public String token;
    }

    public ThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams, null);
        mContext = context;
        mAdParams = adParams;
        mReport.posId = adParams == null ? null : adParams.getPositionId();
    }

    public abstract void handleBidResponse(ADItemData data, long bidWinNoticeTime);

    /**
     * 被选中后生成 mNativeExpressView
     */
    public abstract void updateView();

    public void setAdListener(UnifiedVivoNativeExpressAdListener listener) {
        mAdListener = listener;
        nativeExpressListener = listener;
    }

    public void setPosId(String posId) {
        mReport.posId = posId;
    }

    @Override
    public void setReqId(String reqId) {
        super.setReqId(reqId);
        mReport.reqId = reqId;
    }

    @Override
    public void setToken(String token) {
        super.setToken(token);
        mReport.token = token;
    }

    @Override
    public void setAdReadyTime(long time) {
        super.setAdReadyTime(time);
        mAdReadyTime = time;
    }

    @Override
    public void setExtendCallback(IExtendCallback extendCallback) {
        mExtendCallback = extendCallback;
    }

    public void notifyExtend(ResponseBean responseBean) {
        if (mExtendCallback != null) {
            mExtendCallback.onAdLoad(responseBean);
        }
    }

    public void notifyAdReady() {
        updateView();
        if (nativeExpressListener == null) {
            return;
        }
        if (mNativeExpressView == null) {
            nativeExpressListener.onAdFailed(new VivoAdError(Error.ClientAdErrorCode.NO_MATERIAL, Error.ClientAdErrorMsg.NO_MATERIAL));
        } else {
            nativeExpressListener.onAdReady(mNativeExpressView);
        }
    }

    @Override
    public void destroy() {
        if (mNativeExpressView != null) {
            mNativeExpressView.destroy();
        }
    }
}
