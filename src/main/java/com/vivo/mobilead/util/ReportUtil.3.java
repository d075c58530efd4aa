package com.vivo.mobilead.util;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder;
import stringcrypt.stringcrypt.stringcrypt.decoder.decoder.StringDecoder3;

public class ReportUtil {
	
	public static void reportAdRequestFailed(AdError adError, String positonId, String sourceAppend, String source, int errorSequence, int requestId, int materialApplicationId,
											 int materialId, int materialRequsId, int failedSequence, boolean isExternalSource) {
		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put(StringDecoder.decode(new byte[] {}, 41), StringDecoder3.decode(new byte[] {}, 92));
		extraParams.put(StringDecoder3.decode(new byte[] {}, 156), source);
		extraParams.put(StringDecoder.decode(new byte[] {}, 5), "" + materialApplicationId);
		extraParams.put(StringDecoder3.decode(new byte[] {}, 57), String.valueOf(2));
		extraParams.put(StringDecoder3.decode(new byte[] {}, 132), adError.getADID());
		extraParams.put(StringDecoder3.decode(new byte[] {}, 16), adError.getToken());
		extraParams.put(StringDecoder.decode(new byte[] {}, 53), adError.getMaterialsIDs());
		extraParams.put(StringDecoder.decode(new byte[] {}, 109), String.valueOf(requestId));
		extraParams.put(StringDecoder.decode(new byte[] {}, 16), "" + adError.getErrorCode());
		extraParams.put(StringDecoder.decode(new byte[] {}, 48), String.valueOf(materialId));
			
		if (isExternalSource) {
			extraParams.put(StringDecoder3.decode(new byte[] {}, 174), String.valueOf(materialRequsId));
		} else {
			extraParams.put(StringDecoder.decode(new byte[] {}, 116), String.valueOf(materialRequsId));
		}
		extraParams.put(StringDecoder3.decode(new byte[] {}, 206), String.valueOf(failedSequence));

		if (StringDecoder3.decode(new byte[] {}, 133).equals(source) || StringDecoder3.decode(new byte[] {}, 140).equals(source)) {
			extraParams.put(StringDecoder.decode(new byte[] {}, 105), String.valueOf(errorSequence));
		}
		extraParams.put(StringDecoder.decode(new byte[] {}, 117), String.valueOf(System.currentTimeMillis() - splitReqTime(adError.getRequestId())));
		
		extraParams.put(StringDecoder3.decode(new byte[] {}, 134), String.valueOf(getTimeoutByReportType(source)));

		ReportParam reportParam = new ReportParam();
		reportParam.setSource(StringDecoder.decode(new byte[] {}, 25));
		reportParam.setCode(String.valueOf(-99));
		reportParam.setStatus(StringDecoder.decode(new byte[] {}, 65));
		reportParam.setReason(adError.getErrorMsg());
		reportEvent(adError.getRequestId(), positonId, sourceAppend, reportParam.toJsonObject(), extraParams);
	}

	public static void reportAdRequestSuccess(List<ADItemData> adDatas, String posId, String sourceAppend, int whichApplySequence,
			int apiVersion, int materialApplicationId, int materialId, int materialRequestId, boolean isExternalSource) {
		if(adDatas == null || adDatas.isEmpty()) {
			return;
		}
		ADItemData adItemData = adDatas.get(0);
		if (adItemData == null) {
			return;
		}
		String adId = "", materialUuid = "", requestId = "", tokenId = "";
		int dspId = 0;
		if(adItemData != null) {
			adId = adItemData.getAdId();
			AdMaterial admaterail = adItemData.getAdMaterial();
			Video video = adItemData.getVideo();
			materialUuid = admaterail != null ? admaterail.getUuid() : adId;
			if(video != null) {
				materialUuid = video.getVideoId();
			}

			dspId = adItemData.getDspId();
			requestId = adItemData.getRequestID();
			tokenId = adItemData.getToken();
		}

		VADLog.d(StringDecoder.decode(new byte[] {}, 23), StringDecoder3.decode(new byte[] {}, 131) + adId);

		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put(StringDecoder3.decode(new byte[] {}, 123), StringDecoder3.decode(new byte[] {}, 189));
		extraParams.put(StringDecoder.decode(new byte[] {}, 158), "" + materialApplicationId);
		extraParams.put(StringDecoder.decode(new byte[] {}, 7), posId);
		extraParams.put(StringDecoder3.decode(new byte[] {}, 27), String.valueOf(1));
		extraParams.put(StringDecoder.decode(new byte[] {}, 166), adId);
		extraParams.put(StringDecoder3.decode(new byte[] {}, 248), materialUuid);
		extraParams.put(StringDecoder.decode(new byte[] {}, 248), tokenId);
		extraParams.put(StringDecoder.decode(new byte[] {}, 178), String.valueOf(apiVersion));
		extraParams.put(StringDecoder.decode(new byte[] {}, 239), String.valueOf(adItemData.getRenderStyle()));

		if (isExternalSource) {
			extraParams.put(StringDecoder3.decode(new byte[] {}, 63), String.valueOf(materialId));
		} else {
			extraParams.put(StringDecoder.decode(new byte[] {}, 213), String.valueOf(materialId));
		}
		extraParams.put(StringDecoder.decode(new byte[] {}, 134), String.valueOf(materialRequestId));


		if (adItemData.getAdType() == 4) {
			extraParams.put(StringDecoder.decode(new byte[] {}, 213), String.valueOf(adItemData.getVideo() != null? 2 : 1));
		}
		int renderType = -1;
		if (adItemData.getADMarkInfo() != null) {
			renderType = adItemData.getADMarkInfo().getRenderType();
		}
		extraParams.put(StringDecoder3.decode(new byte[] {}, 65),String.valueOf(renderType));

		if(StringDecoder3.decode(new byte[] {}, 209).equals(posId) || StringDecoder.decode(new byte[] {}, 142).equals(posId)) {
			extraParams.put(StringDecoder3.decode(new byte[] {}, 113), String.valueOf(whichApplySequence));
			int typeValue = getCompatibleType(adItemData);
			extraParams.put(StringDecoder.decode(new byte[] {}, 20), typeValue+"");
		}
		if(adItemData != null) {
			extraParams.put(StringDecoder.decode(new byte[] {}, 216), String.valueOf(dspId));
		}
		
		if (9 == adItemData.getAdType()) {
			extraParams.put(StringDecoder.decode(new byte[] {}, 15), String.valueOf(adItemData.getMaterialType()));
		}
		ActiveButton activeButton = adItemData.getActiveButton();
		if (activeButton != null && activeButton.isUsable()) {
			extraParams.put(StringDecoder.decode(new byte[] {}, 184), Base64.encodeToString(activeButton.getUrl().getBytes(), 2));
		}
		// Button animation 1 or 2 is reported as 2 or 3; anything else as 1.
		int buttonStyle = 1;
		if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
			buttonStyle = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
			if (buttonStyle == 1 || buttonStyle == 2) {
				buttonStyle += 1;
			} else {
				buttonStyle = 1;
			}
		}
		extraParams.put(StringDecoder3.decode(new byte[] {}, 64), String.valueOf(buttonStyle));
		extraParams.put(StringDecoder.decode(new byte[] {}, 30), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
		extraParams.put(StringDecoder.decode(new byte[] {}, 228), String.valueOf(getTimeoutByReportType(posId)));
		ADECommerceMarkUtils.putReportECommercel(adItemData, extraParams);

		ReportParam reportParam = new ReportParam();
		reportParam.setSource(StringDecoder3.decode(new byte[] {}, 36));
		reportParam.setCode(String.valueOf(-99));
		reportParam.setStatus(String.valueOf(1));
		reportParam.setReason("");
		reportEvent(requestId, adItemData.getPositionId(), sourceAppend, reportParam.toJsonObject(), extraParams);
	}

	public static void reportAdShow(ADItemData adData, int materialApplySequence,
			int materialRequestId, int materialId,
			int apiVersion, String posId, String sourceAppend, int failedSequence) {

		if(adData == null) {
			return;
		}

		adData.setAdExposureTime(System.currentTimeMillis());
		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put(StringDecoder.decode(new byte[] {}, 240), StringDecoder.decode(new byte[] {}, 132));
		extraParams.put(StringDecoder.decode(new byte[] {}, 143), posId);
		extraParams.put(StringDecoder.decode(new byte[] {}, 87), adData.getAdId());
		extraParams.put(StringDecoder3.decode(new byte[] {}, 228), adData.getToken());
		Video video = adData.getVideo();
		if(video != null) {
			extraParams.put(StringDecoder.decode(new byte[] {}, 182), adData.getVideo().getVideoId());
			extraParams.put(StringDecoder3.decode(new byte[] {}, 80), String.valueOf(1));
		} else if(adData.getAdMaterial() != null) {
			extraParams.put(StringDecoder3.decode(new byte[] {}, 49), adData.getAdMaterial().getUuid());
		}
		extraParams.put(StringDecoder.decode(new byte[] {}, 249), String.valueOf(adData.getDspId()));
		extraParams.put(StringDecoder.decode(new byte[] {}, 65), String.valueOf(materialApplySequence));
		extraParams.put(StringDecoder.decode(new byte[] {}, 94), String.valueOf(materialRequestId));
		extraParams.put(StringDecoder3.decode(new byte[] {}, 70), String.valueOf(materialId));
		extraParams.put(StringDecoder.decode(new byte[] {}, 126), String.valueOf(apiVersion));
		extraParams.put(StringDecoder3.decode(new byte[] {}, 50), "" + failedSequence);
		extraParams.put(StringDecoder.decode(new byte[] {}, 249), "" + ParserField.MediaSource.VIVO);
		if (adData.isNewActiveButton()) {
			ActiveButton activeButton = adData.getActiveButton();
			if (activeButton != null && activeButton.isUsable()) {
				extraParams.put(StringDecoder3.decode(new byte[] {}, 178), Base64.encodeToString(activeButton.getUrl().getBytes(), 2));
			}
		}
		// Button animation 1 or 2 is reported as 2 or 3; anything else as 1.
		int buttonStyle = 1;
		if (adData.getAdConfig() != null && adData.getAdConfig().getButtonStyle() != null) {
			buttonStyle = adData.getAdConfig().getButtonStyle().getBtnAnim();
			if (buttonStyle == 1 || buttonStyle == 2) {
				buttonStyle += 1;
			} else {
				buttonStyle = 1;
			}
		}
		extraParams.put(StringDecoder.decode(new byte[] {}, 204), String.valueOf(buttonStyle));
		extraParams.put(StringDecoder.decode(new byte[] {}, 12), String.valueOf(adData.getRenderStyle()));

		int renderType = -1;
		if (adData.getADMarkInfo() != null) {
			renderType = adData.getADMarkInfo().getRenderType();
		}
		extraParams.put(StringDecoder3.decode(new byte[] {}, 169),String.valueOf(renderType));

		StyleData styleData = adData.getStyleData();
		if(styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
			extraParams.put(StringDecoder3.decode(new byte[] {}, 125), styleData.getStyleId());
			extraParams.put(StringDecoder3.decode(new byte[] {}, 44), styleData.getTemplateId());
			extraParams.put(StringDecoder3.decode(new byte[] {}, 14), styleData.getStyleDirection()+"");
		}

		long currentTime = System.currentTimeMillis();
		extraParams.put(StringDecoder3.decode(new byte[] {}, 28), String.valueOf(currentTime - splitReqTime(adData.getRequestID())));
		extraParams.put(StringDecoder.decode(new byte[] {}, 55), String.valueOf(currentTime - adData.getAdReadyTime()));
		ADECommerceMarkUtils.putReportECommercel(adData, extraParams);

		String adReportUrl = ReportData.buildUrl(StringDecoder.decode(new byte[] {}, 175), extraParams);
		ReportData reportData = new ReportData(adReportUrl, StringDecoder3.decode(new byte[] {}, 146));
		reportData.setPosID(adData.getPositionId());
		reportData.setReqID(adData.getRequestID());
		reportData.setSourceAppend(sourceAppend);
		reportData.setBiddingPrice(adData.getBiddingPrice());
		reportEvent(reportData);
	}

	public static void reportAdShowFailed(ADItemData adData, int code, String message, String sourceAppend) {
		reportAdShowFailed(adData, code, message, sourceAppend);
	}
	

}
