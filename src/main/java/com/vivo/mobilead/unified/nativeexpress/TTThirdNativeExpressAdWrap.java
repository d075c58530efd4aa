package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;

import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import java.util.List;

/**
 * 穿山甲的模板广告：渲染成功才算加载成功
 */
public class TTThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {
    private View renderedView;

    public TTThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData data, long bidWinNoticeTime) {
        if (data != null && data.getIntegrationBiddingInfo() != null) {
            mIsBidding = true;
            loadAdWithBid(data.getIntegrationBiddingInfo().getLoadParam());
        } else {
            notifyNoAd();
        }
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    private void notifyNoAd() {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(Error.ClientAdErrorCode.TT_NO_AD)
                .setError(Error.ClientAdErrorMsg.TT_NO_AD).setSuccess(false));
    }

    public void loadAdWithBid(String biddingData) {
        if (!TTAdManagerHolder.isInit()) {
            notifyNoAd();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdParams.getPositionId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(mAdParams.getNativeExpressWidth(), mAdParams.getNativeExpressHegiht())
                .withBid(biddingData)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(mContext);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                        .setCode(Error.ttCodeConvert(code)).setError(message).setSuccess(false));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyNoAd();
                    return;
                }
                final TTNativeExpressAd ad = list.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (nativeExpressListener != null) {
                            nativeExpressListener.onAdClick(mNativeExpressView);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (nativeExpressListener != null) {
                            nativeExpressListener.onAdShow(mNativeExpressView);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                                .setCode(Error.ttCodeConvert(code)).setError(msg).setSuccess(false));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        renderedView = view;
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
                    }
                });
                ad.render();
            }
        });
    }

    @Override
    public void updateView() {
        if (renderedView != null) {
            mNativeExpressView = new VivoNativeExpressView(mContext, renderedView);
        }
    }
}
