package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;

import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

/**
 * vivo 自有广告源的模板广告：请求和素材走 BaseAdWrap，被选中后用素材图生成视图
 */
public class VivoThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    public VivoThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData data, long bidWinNoticeTime) {
        doVivoAdLoad(data, bidWinNoticeTime);
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false)
                .setId(error.getADID()).setToken(error.getToken()).setShowPriority(error.getShowPriority())
                .setCode(error.getErrorCode()).setError(error.getErrorMsg()));
    }

    @Override
    public void onMaterialFailed(@NonNull AdError error) {
        super.onMaterialFailed(error);
        onFailed(error);
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData data) {
        super.onMaterialSuccess(data);
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true)
                .setId(data.getAdId()).setToken(data.getToken()).setShowPriority(data.getShowPriority())
                .setReqId(data.getRequestID()));
    }

    @Override
    public void updateView() {
        if (adItemData == null || mContext == null) {
            return;
        }
        ImageView image = new ImageView(mContext);
        image.setAdjustViewBounds(true);
        List<String> urls = adItemData.getAdMaterial() == null ? null : adItemData.getAdMaterial().getImageUrls();
        Bitmap bitmap = urls == null || urls.isEmpty() ? null : MaterialHelper.from().getBitmap(urls.get(0));
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        mNativeExpressView = new VivoNativeExpressView(mContext, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analysis analysis = new Analysis().setNative(v).setAdType(String.valueOf(adItemData.getAdType()));
                analysis.setClickResponse(JumpUtil.dealClick(v.getContext(), adItemData, analysis));
                ReportUtil.reportAdClick(adItemData, analysis);
                if (nativeExpressListener != null) {
                    nativeExpressListener.onAdClick(mNativeExpressView);
                }
            }
        });
        image.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, adParams.getSourceAppend());
                if (nativeExpressListener != null) {
                    nativeExpressListener.onAdShow(mNativeExpressView);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
