package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.Video;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2;

/**
 * 上报
 *
 */
public class ReportUtil {

	/**
	 * 点击跳过上报
	 */
	public static void reportAdSkip(ADItemData data, long showTime, int clickArea, String eventType, String sourceAppend) {
		if (null == data) {
			return;
		}

		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 104));
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 156), String.valueOf(eventType));
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 119), data.getAdId());

        if (data.getAdMaterial() != null) {
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 250), data.getAdMaterial().getUuid());
        }
		paramsMap.put(StringDecoder.decode(new byte[]{}, 106), String.valueOf(data.getLoadTimestamp()));
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 191), String.valueOf(showTime));
		paramsMap.put(StringDecoder.decode(new byte[]{}, 148), String.valueOf(data.getDspId()));
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 204), data.getToken());
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 190), String.valueOf(clickArea));
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 245), String.valueOf(System.currentTimeMillis() - data.getAdExposureTime()));
		paramsMap.put(StringDecoder.decode(new byte[]{}, 225), String.valueOf(System.currentTimeMillis() - splitReqTime(data.getRequestID())));

		ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 211), paramsMap), StringDecoder.decode(new byte[]{}, 173));
		reportData.setReqID(data.getRequestID());
		reportData.setSourceAppend(sourceAppend);
		reportEvent(reportData);
	}

	/**
	 * 向第三方上报
	 */
	public static void reportAdThirdPartyEvent(ADItemData data, Constants.AdEventType eventType, String sourceAppend) {
		ThirdReportUtil.reportAdThirdPartyEvent(data, eventType, -999, -999, -999, -999, -999, -999, -999, -999, sourceAppend, null);
	}

	/**
	 * 应用商店风格点击上报
	 */
	public static void reportAppHome(ADItemData data, String actDataFrom, String altitude, String REQ, String CB) {
		if (null == data) return;

		Deeplink deeplink = data.getNormalDeeplink();

		int deeplinkReport = 0;
		if (null != deeplink && 1 == deeplink.getStatus())
			deeplinkReport = 1;
		//视频id
		AdMaterial adMaterial = data.getAdMaterial();
		Video video = data.getVideo();
		String videoId, material = "";

		if (adMaterial != null)
			material = adMaterial.getUuid();

		if (video != null)
			videoId = video.getVideoId();
		else
			videoId = material;

		final Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 32));
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 242), data.getAdReportType());
		paramsMap.put(StringDecoder.decode(new byte[]{}, 64), altitude);
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 9), data.getToken());
		paramsMap.put(StringDecoder.decode(new byte[]{}, 130), data.getAdId());
		paramsMap.put(StringDecoder.decode(new byte[]{}, 216), videoId);
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 166), String.valueOf(data.getAdStyle()));
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 104), String.valueOf(deeplinkReport));
		paramsMap.put(StringDecoder.decode(new byte[]{}, 251), REQ);
		paramsMap.put(StringDecoder.decode(new byte[]{}, 142), CB);

		reportEvent(data.getRequestID(), data.getPositionId(), actDataFrom, null, paramsMap);
	}

	/**
	 * 应用列表数据上报
	 */
	public static void reportApplist() {
		if (SystemUtils.isVivoPhone()) {
			return;
		}
		if (PkgUtil.isTimeout()) {
			if (!PkgUtil.isCanUseAppList()) {
				//没有权限跳出
				return;
			}
		} else {
			return;
		}

		//记录上报时间
		PkgUtil.saveAppListTime(System.currentTimeMillis());

		WorkerThread.runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				if (VivoAdHelper.from().getContext() == null) {
					return;
				}
				final Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put(StringDecoder2.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 246));
				paramsMap.put(StringDecoder2.decode(new byte[]{}, 239), PkgUtil.getPkgs(VivoAdHelper.from().getContext()));

				reportEvent(null, null, null, null, paramsMap);
			}
		});
	}

	/**
	 * 竞价报告上报
	 */
	public static void reportBidResult(ADItemData adItemData, int result, int winnerPrice, int reason, String altitude) {
		if (null != adItemData) {
			String noticeUrl = adItemData.getNoticeUrl();
			if (TextUtils.isEmpty(noticeUrl)) {
				return;
			}
		} else {
			return;
		}

		final Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 150));
		paramsMap.put(StringDecoder.decode(new byte[]{}, 140), adItemData.getAdReportType());
		paramsMap.put(StringDecoder.decode(new byte[]{}, 66), adItemData.getToken());
		paramsMap.put(StringDecoder.decode(new byte[]{}, 145), adItemData.getAdId());
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 127), String.valueOf(adItemData.getDspId()));
        if(!TextUtils.isEmpty(adItemData.getDealId())){
            paramsMap.put(StringDecoder.decode(new byte[]{}, 230), String.valueOf(adItemData.getDealId()));
        }
		int renderType = -1;
		if (null != adItemData.getADMarkInfo()) {
			renderType = adItemData.getADMarkInfo().getRenderType();
		}
		paramsMap.put(StringDecoder.decode(new byte[]{}, 151), String.valueOf(renderType));
		if (adItemData.getVideo() != null) {
			paramsMap.put(StringDecoder2.decode(new byte[]{}, 234), adItemData.getVideo().getVideoId());
		} else if (adItemData.getAdMaterial() != null) {
			paramsMap.put(StringDecoder2.decode(new byte[]{}, 184), adItemData.getAdMaterial().getUuid());
		}

		if (result == 1) {
			paramsMap.put(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 97));
			if (adItemData.getBidMode() == 2) {
				paramsMap.put(StringDecoder.decode(new byte[]{}, 35), String.valueOf(winnerPrice));
			} else {
				paramsMap.put(StringDecoder.decode(new byte[]{}, 122), String.valueOf(adItemData.getPrice()));
			}
			if (adItemData.getBidMode() == 2 && (winnerPrice <= 0 || winnerPrice > adItemData.getPrice())) {
				paramsMap.put(StringDecoder.decode(new byte[]{}, 253), String.valueOf(10001));
			}
		} else {
			paramsMap.put(StringDecoder2.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 161));
			// 原因码只接受 1~3，其余统一为 10001
			if (reason < 1 || reason > 3) {
				reason = 10001;
			}
			paramsMap.put(StringDecoder2.decode(new byte[]{}, 222), String.valueOf(reason));
			paramsMap.put(StringDecoder.decode(new byte[]{}, 161), String.valueOf(winnerPrice));
		}
		paramsMap.put(StringDecoder.decode(new byte[]{}, 174),
				String.valueOf(adItemData.getPrice()));

		reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), altitude, null, paramsMap);
	}

	/**
	 * 竞价报告上报（回传给服务器）
	 */
	public static void reportBidResultForServer(ADItemData adItemData, int result, int winnerPrice, int reason, String sourceAppend) {
		String noticeUrl;
		if (null == adItemData) {
			return;
		} else {
			noticeUrl = adItemData.getNoticeUrl();
			if (TextUtils.isEmpty(noticeUrl)) {
				return;
			}
		}

		if (result == 1) {
			if (adItemData.getBidMode() == 2 && (winnerPrice <= 0 || winnerPrice > adItemData.getPrice())
					&& (noticeUrl.contains(StringDecoder.decode(new byte[]{}, 195)))) {
				noticeUrl = noticeUrl.replace(StringDecoder2.decode(new byte[]{}, 254), HttpUtils.paramsEncode(String.valueOf(10001)));
			}
		} else {
			if (noticeUrl.contains(StringDecoder2.decode(new byte[]{}, 145))) {
				// 原因码只接受 1~3，其余统一为 10001
				if (reason < 1 || reason > 3) {
					reason = 10001;
				}
				noticeUrl = noticeUrl.replace(StringDecoder2.decode(new byte[]{}, 180), HttpUtils.paramsEncode(String.valueOf(reason)));
			}
		}

		if (noticeUrl.contains(StringDecoder2.decode(new byte[]{}, 81))) {
			noticeUrl = noticeUrl.replace(StringDecoder2.decode(new byte[]{}, 92), HttpUtils.paramsEncode(String.valueOf(winnerPrice)));
		}

		ReportData reportData = new ReportData(noticeUrl, StringDecoder.decode(new byte[]{}, 190));
		reportData.setLevel(1);
		reportData.setIsThirdReport(1);
		reportData.setSourceAppend(sourceAppend);
		reportData.setReportType(Constants.AdEventType.SHOW);
		reportEvent(reportData);
	}

	/**
	 * 下载完成时回传数据
	 */
	public static void reportCompleteDownload(ADItemData data, int result, int reason, String adSource) {
		if (null == data) {
			return;
		}
		final Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put(StringDecoder2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 45));
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 199), data.getAdReportType());
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 149), data.getToken());
		paramsMap.put(StringDecoder.decode(new byte[]{}, 23), data.getAdId());
		paramsMap.put(StringDecoder.decode(new byte[]{}, 97), String.valueOf(data.getDspId()));
		//优先取视频ID，其次取素材ID，都没有时为空字符串
		String videoId, materialId = "";
		AdMaterial material = data.getAdMaterial();
		Video video = data.getVideo();
		if (null != video) {
			videoId = video.getVideoId();
		} else if (null != material) {
			videoId = material.getUuid();
		} else {
			videoId = materialId;
		}
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 15), videoId);

		AppAdInfo adInfo = data.getNormalAppInfo();

		if (adInfo != null) {
			if (!TextUtils.isEmpty(adInfo.getAppPackage())) {
				paramsMap.put(StringDecoder2.decode(new byte[]{}, 224), adInfo.getAppPackage());
			}
			paramsMap.put(StringDecoder2.decode(new byte[]{}, 253), String.valueOf(adInfo.getId()));

		}

		paramsMap.put(StringDecoder2.decode(new byte[]{}, 193), String.valueOf(result));

		if (result == 0) {
			paramsMap.put(StringDecoder2.decode(new byte[]{}, 65), String.valueOf(reason));
		}

		paramsMap.put(StringDecoder.decode(new byte[]{}, 109), adSource);

		reportEvent(data.getRequestID(), data.getPositionId(), null, null, paramsMap);
	}

	/**
	 * 安装完成上报 回传数据
	 */
	public static void reportCompleteInstall(ADItemData data, int result) {
		if (null == data) {
			return;
		}
		final Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put(StringDecoder2.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 45));
		paramsMap.put(StringDecoder.decode(new byte[]{}, 127), data.getAdReportType());
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 205), data.getToken());
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 216), data.getAdId());
		paramsMap.put(StringDecoder.decode(new byte[]{}, 54), String.valueOf(data.getDspId()));

		//优先取视频ID，其次取素材ID，都没有时为空字符串
		String videoId, materialId = "";
		AdMaterial material = data.getAdMaterial();
		Video video = data.getVideo();
		if (null != video) {
			videoId = video.getVideoId();
		} else if (null != material) {
			videoId = material.getUuid();
		} else {
			videoId = materialId;
		}
		paramsMap.put(StringDecoder2.decode(new byte[]{}, 191), videoId);

		AppAdInfo adInfo = data.getNormalAppInfo();

		if (adInfo != null) {
			if (!TextUtils.isEmpty(adInfo.getAppPackage())) {
				paramsMap.put(StringDecoder.decode(new byte[]{}, 36), adInfo.getAppPackage());
			}
			paramsMap.put(StringDecoder2.decode(new byte[]{}, 218), String.valueOf(adInfo.getId()));

		}

		paramsMap.put(StringDecoder2.decode(new byte[]{}, 215), String.valueOf(result));

		reportEvent(data.getRequestID(), data.getPositionId(), null, null, paramsMap);
	}
}
