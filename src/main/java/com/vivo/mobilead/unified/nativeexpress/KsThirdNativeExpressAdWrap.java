/*
 * Adapts the KS feed-ad SDK to the parent native express wrapper. A plain load or a bid-driven
 * load builds a KsScene from the numeric position id and requests config feed ads. Each outcome
 * becomes a ResponseBean passed to notifyExtend, and requests, responses, shows and clicks are
 * reported through ReportUtil. A successful load keeps the first ad in mKsFeedAd, and updateView
 * must run after that to set video playback, attach the interaction listener and wrap the SDK view
 * in mNativeExpressView.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.nativeexpress.KsNativeExpressView;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

import decoder.strings.runtime.cipher.impl.StringDecoder;
import decoder.strings.runtime.cipher.impl.StringDecoder2;

public class KsThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    /**
     * Set only by a successful onFeedAdLoad; while it is null, updateView does nothing.
     */
    private KsFeedAd mKsFeedAd;

    public KsThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }
    @Override
    public void handleBidResponse(ADItemData data, long bidWinNoticeTime) {
        // Without bidding info there is no load param, so the bid fails at once with code 402130
        // and no SDK request is made.
        if (data == null || data.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean()
                    .setError(StringDecoder2.decode(new byte[]{}, 228))
                    .setCode(402130)
                    .setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.KS));
            return;
        }
        try {
            // Set before loading so the request and response reports carry the bidding flag;
            // nothing here resets it to false.
            mIsBidding = true;
            loadAdWithBid(data.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception biddingAdData) {
            notifyExtend(new ResponseBean()
                    .setError(StringDecoder2.decode(new byte[]{}, 130))
                    .setCode(402130)
                    .setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.KS));
        }
    }

    @Override
    public void loadAd() {
        // A null bid string skips setBidResponseV2 and gives a plain scene; mIsBidding keeps
        // whatever value it already had.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidString) {
        // Fails with 402130, without a request report, unless the SDK holder is initialised and
        // the context, params and a non-empty position id are present.
        if(!KSAdManagerHolder.isInit() || mContext == null || mAdParams == null ||
                TextUtils.isEmpty(mAdParams.getPositionId())){
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.KS)
                    .setCode(402130)
                    .setError(StringDecoder2.decode(new byte[]{}, 182))
                    .setSuccess(false));
            return;
        }
        try {
            // An id such as "abc" throws NumberFormatException, which the catch below turns into a
            // 402130 failure with no request report.
            long posId = Long.parseLong(mAdParams.getPositionId());
            KsScene.Builder sceneBuilder = new KsScene.Builder(posId);
            if (!TextUtils.isEmpty(bidString)){
                sceneBuilder.setBidResponseV2(bidString);
            }
            KsScene scene = sceneBuilder.build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // The SDK code is mapped through kwaiCodeConvert and the message is passed on
                    // unchanged; the raw code goes into the response report.
                    notifyExtend(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.KS)
                            .setCode(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(errorCode))
                            .setError(errorMsg)
                            .setSuccess(false));
                    ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder2.decode(new byte[]{}, 42), mReport.token, 0, 1, 2, errorCode, errorMsg, ParserField.MediaSource.KS, mIsBidding);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                    // Fails if the list is null or empty, or if the first ad or its feed view is
                    // null, so updateView normally finds a view.
                    if (adList == null || adList.size() <= 0 || adList.get(0) == null
                            || adList.get(0).getFeedView(mContext) == null) {
                        notifyExtend(new ResponseBean()
                                .setMediaSource(ParserField.MediaSource.KS)
                                .setCode(402130)
                                .setError(StringDecoder.decode(new byte[]{}, 195))
                                .setSuccess(false));
                        ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder2.decode(new byte[]{}, 244), mReport.token, 0, 1, 2, 402130, StringDecoder.decode(new byte[]{}, 100), ParserField.MediaSource.KS, mIsBidding);
                        return;
                    }
                    // Only the first ad is kept; any others in the list are ignored.
                    mKsFeedAd = adList.get(0);

                    notifyExtend(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.KS)
                            .setSuccess(true));
                    // A success report fills its error slots with -10000 and an empty message.
                    ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder2.decode(new byte[]{}, 186), mReport.token, 0, 1, 1, -10000, "", ParserField.MediaSource.KS, mIsBidding);
                }
            });
            // Sent only after loadConfigFeedAd has been called, so an exception earlier in the try
            // skips this report.
            ReportUtil.reportThirdAdRequest(mReport.posId, mReport.reqId, StringDecoder2.decode(new byte[]{}, 105), 1, 0, 1, ParserField.MediaSource.KS.intValue(), 1, mIsBidding);
        }catch (Exception e){
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.KS)
                    .setCode(402130)
                    .setError(StringDecoder2.decode(new byte[]{}, 24))
                    .setSuccess(false));
        }
    }

    @Override
    public void updateView() {
        // Returns silently when no ad or view exists, leaving mNativeExpressView unchanged.
        if (mKsFeedAd == null) {
            return;
        }
        View view = mKsFeedAd.getFeedView(mContext);
        if (view == null) {
            return;
        }
        int videoPolicy = mAdParams.getVideoPolicy(); // 1 always_on auto  0 wifi_on auto
        boolean result;

        // Policy 0 autostarts only when getNetType returns 100. Policy 1 always autostarts, and
        // any other value, such as 2, gives false.
        if (videoPolicy == 0) {
            result = NetUtils.getNetType(mContext) == 100;
        } else {
            result = videoPolicy == 1;
        }

        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false) //无声音默认自动播放 这里暂时写死
                .dataFlowAutoStart(result)  //根据自定义策略
                .build();
        mKsFeedAd.setVideoPlayConfig(videoPlayConfig);
        // The show and click forwarding in this listener waits until mNativeExpressView, created
        // on the next line, is non-null.
        mKsFeedAd.setAdInteractionListener(adInteractionListener);
        mNativeExpressView = new KsNativeExpressView(mContext, view);
    }

    /**
     * Built together with the instance, so it already exists when updateView passes it to the SDK.
     */
    private KsFeedAd.AdInteractionListener adInteractionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (mAdListener != null && mNativeExpressView != null) {
                ((UnifiedVivoNativeExpressAdListener) mAdListener).onAdClick(mNativeExpressView);
            }
            // The click is reported even when there is no listener or view to notify.
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 92), String.valueOf(ParserField.MediaSource.KS), mReport.token, mReport.reqId, mReport.posId, 0, false, mIsBidding);
        }

        @Override
        public void onAdShow() {
            if (mAdListener != null && mNativeExpressView != null) {
                ((UnifiedVivoNativeExpressAdListener) mAdListener).onAdShow(mNativeExpressView);
            }
            // Reports the milliseconds elapsed since mAdReadyTime as the show delay.
            long time = System.currentTimeMillis() - mAdReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 151), String.valueOf(ParserField.MediaSource.KS), mReport.token, mReport.reqId, mReport.posId, time, 0, mIsBidding);
        }

        @Override
        public void onDislikeClicked() {
            // Checks only mAdListener, so onAdClose receives a null view if updateView never
            // created one.
            if (mAdListener != null) {
                ((UnifiedVivoNativeExpressAdListener) mAdListener).onAdClose(mNativeExpressView);
            }
        }

        // Download tip dialog events are ignored.
        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }
    };
}
