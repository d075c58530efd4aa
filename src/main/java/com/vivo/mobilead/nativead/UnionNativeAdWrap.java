/*
 * Runs one native ad request across several ad sources at once and passes a single winner back to
 * the caller. loadAd looks up the position's configured source units and builds a per-source
 * wrapper for each configured source. The vivo source needs no SDK check; each other source needs
 * its SDK check to pass. Every wrapper reports to one shared UnionWorker, which is also posted to
 * the main thread after a timeout and answers through onAdReady, onFailed and onReport. The token
 * stored by onReport is the one onAdReady gives the winner, so a report must come first for the
 * winner to get it.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.BaseAdWrap;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.UnionWorker;

import java.util.HashMap;
import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder3;

public class UnionNativeAdWrap extends BaseNativeAdWrap implements UnionWorker.UnionWorkerCallback{
	private HashMap<Integer, PositionUnit> positionMap;
    private UnionWorker<BaseNativeAdWrap> mWorker;
	/**
	 * Keyed by media source id; emptied at the start of each load and again once a winner has been
	 * notified.
	 */
	private HashMap<Integer, BaseNativeAdWrap> mWraps = new HashMap<>(3);

	/**
	 * These initializers run after the super constructor returns, so they copy values from the
	 * params passed at construction; reloading does not re-read them.
	 */
	private int adCount = mNativeAdParams.getAdCount();
	private int floorPrice = mNativeAdParams.getFloorPrice();
	private String wxAppid = mNativeAdParams.getWxAppId();
	private boolean isShowPermission = mNativeAdParams.getmIsUsePrivacyAndPermission();

	public UnionNativeAdWrap(Activity context, NativeAdParams adParams, NativeAdListener adListener) {
		super(context, adParams, adListener);
	}

	@Override
	public void loadAd() {
		positionMap = PositionHelper.getPositionUnits(mNativeAdParams.getPositionId());
		mWraps.clear();
		StringBuilder sb = new StringBuilder();
		if (positionMap != null && !positionMap.isEmpty()){
			if (positionMap.get(ParserField.MediaSource.VIVO) != null) {
				// Only the vivo wrapper gets the floor price, privacy flag and WeChat app id; the
				// other sources receive just the ad count.
				BaseNativeAdWrap eVivoNativeAdWrap = new EVivoNativeAdWrap(mActivity,
						new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.VIVO).posId)
								.setAdCount(adCount)
								.setFloorPrice(floorPrice)
								.setUsePrivacyAndPermission(isShowPermission)
								.setWxAppId(wxAppid)
								.build(),
						mAdListener);
				mWraps.put(ParserField.MediaSource.VIVO, eVivoNativeAdWrap);
				// sb gathers the id of every source actually started; the request report below
				// drops sb's final character.
				sb.append(ParserField.MediaSource.VIVO).append(StringDecoder.client(new byte[]{}, 246));
			}
			if (PackageCheckUtil.ttNativeCheck() && positionMap.get(ParserField.MediaSource.TT) != null ) {
				BaseNativeAdWrap ttNativeAdWrap = new TTNativeAdWrap(mActivity,
						new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.TT).posId)
								.setAdCount(adCount)
								.build(),
						mAdListener);
				mWraps.put(ParserField.MediaSource.TT, ttNativeAdWrap);
				sb.append(ParserField.MediaSource.TT).append(StringDecoder3.timer(new byte[]{}, 240));
			}
			if (PackageCheckUtil.gdtNativeCheck() && positionMap.get(ParserField.MediaSource.GDT) != null) {
				BaseNativeAdWrap gdtNativeAdWrap = new GDTNativeAdWrap(mActivity,
						new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.GDT).posId)
								.setAdCount(adCount)
								.build(),
						mAdListener);
				mWraps.put(ParserField.MediaSource.GDT, gdtNativeAdWrap);
				sb.append(ParserField.MediaSource.GDT).append(StringDecoder3.timer(new byte[]{}, 103));
			}
			if (PackageCheckUtil.ksNativeCheck() && positionMap.get(ParserField.MediaSource.KS) != null) {
				BaseNativeAdWrap ksNativeAdWrap = new KsNativeAdWrap(mActivity,
						new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.KS).posId)
								.setAdCount(adCount)
								.build(),
						mAdListener);
				mWraps.put(ParserField.MediaSource.KS, ksNativeAdWrap);
				sb.append(ParserField.MediaSource.KS).append(StringDecoder3.timer(new byte[]{}, 223));
			}
			// A position map can exist yet start nothing, for example when only third-party
			// sources are configured and their SDK checks fail.
			if (mWraps.size() > 0) {
				mWorker = new UnionWorker<>(positionMap, mWraps, reqId, mNativeAdParams.getPositionId());
				mWorker.setCallback(this);
				// The count is the number of wrappers started, and each of them receives the
				// worker as its callback.
				mWorker.setRequestCount(mWraps.size());
				// the worker runs after the timeout to settle the union request
				MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(mWorker, PositionHelper.getTimeout(5).longValue());
				for (Map.Entry<Integer, BaseNativeAdWrap> baseAdWrapEntry : mWraps.entrySet()) {
					BaseNativeAdWrap baseNativeAdWrap = baseAdWrapEntry.getValue();
					if (baseNativeAdWrap == null){
						continue;
					}
					// Child results go to the shared worker rather than straight to the caller,
					// letting the worker choose between sources.
					baseAdWrapEntry.getValue().setExtendCallback(mWorker);
					baseAdWrapEntry.getValue().setReqId(reqId);
					baseAdWrapEntry.getValue().setPuuid(mNativeAdParams.getPositionId());
					baseAdWrapEntry.getValue().loadAd();
				}
				// Math.max keeps the reported ad count at least 1, so an ad count of 0 is reported
				// as 1.
				ReportUtil.reportMoreRequest(StringDecoder3.timer(new byte[]{}, 43), sb.substring(0, sb.length() - 1),reqId, mNativeAdParams.getPositionId(), Math.max(1, adCount),false);
			}else{
				onFailed(40212, StringDecoder.client(new byte[]{}, 150));
			}
		}else{
			// A missing or empty position map fails with the same code as the no-source case, but
			// with its own message.
			onFailed(40212, StringDecoder.client(new byte[]{}, 86));
		}

	}

	@Override
	public void onAdReady(Integer integer) {
		TestToast.show(testMap.get(integer));
		BaseNativeAdWrap baseNativeAdWrap = mWraps.get(integer);
		if(baseNativeAdWrap!=null){
			baseNativeAdWrap.setToken(token);
			// Only the winning wrapper is told to succeed, carrying the token saved by onReport.
			baseNativeAdWrap.notifyAdSuccess(null);
		}
		// Clearing drops every wrapper, so a later onAdReady call finds nothing and notifies no
		// one.
		mWraps.clear();
	}

	@Override
	public void onFailed(int i, String s) {
		notifyAdFailure(new AdError(i, s, null, null));
	}

	@Override
	public void onReport(UnionReportData unionReportData) {
		// An empty token leaves the previously stored token in place.
		if (!TextUtils.isEmpty(unionReportData.token)){
			token = unionReportData.token;
		}
		// The response report carries both the worker's actual ad count and the ad count
		// originally requested.
		ReportUtil.reportMoreResponse(
				StringDecoder3.timer(new byte[]{}, 111),
                unionReportData.result,
				String.valueOf(unionReportData.winSdk),
                unionReportData.acWinSdk,
				unionReportData.adId,
				unionReportData.token,
				unionReportData.posId,
				unionReportData.reqId,
				unionReportData.linkErrCode,
                unionReportData.acAdCount,
				adCount,
				false
		);
	}
}
