/*
 * Static helpers that turn an ad item's kind, install state and config into button codes, button
 * and label texts, icon names and URLs, trigger action strings and button backgrounds. getBtnCode,
 * getBtnText and getBtnTextStatus walk the same decision order: null checks, web or rpk ads,
 * missing app info, appointment ads (checked against the appointment package), then whether the
 * app package is installed and whether the deeplink status equals 1. isVivo combines the device
 * check with the config's transDld flag and decides when a config install text replaces the
 * default text. Nothing is cached, so each call queries install state again through CommonHelper.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.DownloadUtil;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder3;

public class AdItemDataUtil {

    /**
     * Returns -1 for a null context or item or missing app info. Returns 1 for web or rpk ads, or
     * for an installed app with deeplink status 1. Returns 2 for an installed app without a usable
     * deeplink or an installed appointment package, 4 for an appointment package not installed,
     * and 3 for an app not installed. Example: an app not installed on a non-vivo phone, with a
     * download URL, is2Google false and isDownload true, is first set to 3 and then raised to 8.
     */
    public static int getBtnCode(Context context, ADItemData itemData) {
        int btnCode = -1; // 不可下载
        if(context == null || itemData == null){
            return btnCode;
        }
        if(itemData.isWebAd() || itemData.isRpkAd()){
            return 1;
        }
        NormalAppInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo == null) {
            return btnCode;
        }
        // 预约
        if (itemData.isAppointmentAd()) {
            if (CommonHelper.isAppInstalled(context, appAdInfo.getAppointmentPackage())) {
                btnCode = 2;
            } else {
                btnCode = 4;
            }
            return btnCode;
        }
        if (!CommonHelper.isAppInstalled(context, appAdInfo.getAppPackage())) {
            btnCode = 3;
            // The upgrade to 8 is considered only off vivo phones; on a vivo phone an app that
            // isn't installed stays at 3.
            if (!SystemUtils.isVivoPhone()) {
                String url = appAdInfo.getDownloadUrl();
                String pkg = appAdInfo.getAppPackage();
                // isDownload is given the context held by VivoAdHelper, not the context argument.
                if (!appAdInfo.is2Google() && !TextUtils.isEmpty(url) && DownloadUtil.isDownload(
                        VivoAdHelper.from().getContext(), pkg, appAdInfo.getSize())) {
                    btnCode = 8;
                }
            }
        } else {
			Deeplink deeplink = itemData.getNormalDeeplink();
			// A deeplink counts only when its status is exactly 1; a null deeplink or any other
			// status falls back to 2.
			if(deeplink== null || 1 != deeplink.getStatus()){
				btnCode = 2;
			}else {
				btnCode = 1;
			}

        }
		return btnCode;
	}


    /**
     * Follows the same branches as getBtnCode but returns texts, and it also treats WeChat program
     * ads like web ads. Returns "" for a null context or item.
     */
    public static String getBtnText(Context context, ADItemData itemData){
        String btnTxt = "";
        if(context == null || itemData == null){
            return btnTxt;
        }
        if(itemData.isWebAd() || itemData.isRpkAd() || itemData.isWeChatProgram()){
            btnTxt = StringDecoder.decode(new byte[]{}, 179);
            return btnTxt;
        }

        NormalAppInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo == null) {
            btnTxt = StringDecoder3.decode(new byte[]{}, 155);
            return btnTxt;
        }
        if (itemData.isAppointmentAd()) {
            if (CommonHelper.isAppInstalled(context, appAdInfo.getAppointmentPackage())) {
                btnTxt = StringDecoder.decode(new byte[]{}, 74);
            } else {
                btnTxt = StringDecoder3.decode(new byte[]{}, 127);
            }
        } else {
            if (CommonHelper.isAppInstalled(context, appAdInfo.getAppPackage())) {
				Deeplink deeplink = itemData.getNormalDeeplink();
				if(deeplink== null || 1 != deeplink.getStatus()){
					btnTxt = StringDecoder.decode(new byte[]{}, 67);
				}else {
					btnTxt = StringDecoder3.decode(new byte[]{}, 145);
				}
            } else {
				// This is the default text for an app that isn't installed. Where isVivo holds, a
				// non-empty install text from the config replaces it; otherwise the download-ready
				// text applies under the same conditions that give code 8 in getBtnCode.
				btnTxt = StringDecoder3.decode(new byte[]{}, 59);
				AdConfig adConfig = itemData.getAdConfig();
				if (isVivo(adConfig)) {
					if (adConfig != null) {
						String str = adConfig.getInstallText();
						if (!TextUtils.isEmpty(str)) {
							btnTxt = str;
						}
					}
				}else {
					String url = appAdInfo.getDownloadUrl();
					String pkg = appAdInfo.getAppPackage();
					if (!appAdInfo.is2Google() && !TextUtils.isEmpty(url) && DownloadUtil.isDownload(
							VivoAdHelper.from().getContext(), pkg, appAdInfo.getSize())) {
						btnTxt = StringDecoder.decode(new byte[]{}, 44);
					}
				}
            }
        }
        return btnTxt;
    }


    /**
     * Uses the same order as getBtnCode with different numbers: 3 for web or rpk ads and installed
     * apps with deeplink status 1, 1 for an app not installed, 2 for an installed app without a
     * deeplink or an installed appointment package, and 4 for an appointment package not
     * installed. Returns -1 for null input or missing app info; there is no download-ready state.
     */
    public static int getBtnTextStatus(Context context, ADItemData itemData){
        int btnStatus = -1; // 不可下载
        if(context == null || itemData == null){
            return btnStatus;
        }
        if(itemData.isWebAd() || itemData.isRpkAd()){
            return 3;
        }

        NormalAppInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo == null) {
            return btnStatus;
        }
        // 预约
        if (itemData.isAppointmentAd()) {
            if (CommonHelper.isAppInstalled(context, appAdInfo.getAppointmentPackage())) {
                btnStatus = 2;
            } else {
                btnStatus = 4;
            }
            return btnStatus;
        }
        if (!CommonHelper.isAppInstalled(context, appAdInfo.getAppPackage())) {
            btnStatus = 1;
        } else {
			Deeplink deeplink = itemData.getNormalDeeplink();
			if(deeplink== null || 1 != deeplink.getStatus()){
				btnStatus = 2;
			}else {
				btnStatus = 3;
			}
        }
        return btnStatus;
    }


	/**
	 * The bidding source type is used only when the item is an integration bidding ad and its
	 * bidding info is non-null; any other non-null item reports the VIVO media source.
	 */
	public static int getBiddingResponseSourceType(ADItemData adItemData){
		if (adItemData == null){
			return -1;
		}

		if (adItemData.isIntegrationBiddingAd()&&adItemData.getIntegrationBiddingInfo()!=null){
			return adItemData.getIntegrationBiddingInfo().getSourceType();
		}else {
			return ParserField.MediaSource.VIVO;
		}
	}
	/**
	 * Returns "" when there is no normal app info; adItemData must not be null.
	 */
	public static String getPkgName(ADItemData adItemData) {
		String pkgName = "";
		AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
		if (appAdInfo != null) {
			pkgName = appAdInfo.getAppPackage();
		}
		return pkgName;
	}

	/**
	 * Picks a label by ad style. Styles 2, 5 and 6 depend on install state: 5 and 6 share one
	 * installed text, and 2 chooses by whether a normal deeplink exists, without the status check
	 * used in getBtnText. Style 9 picks one of two texts by install state, 1 and 8 have fixed
	 * texts, and any other style gets a default. Install state is false when there is no app info,
	 * and adItemData must not be null.
	 */
	public static String getInstallText(Context context, ADItemData adItemData) {
		AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
		boolean installed = false;
		if (appAdInfo != null) {
			installed = CommonHelper.isAppInstalled(context, appAdInfo.getAppPackage());
		}

		String text;
		if (adItemData.getAdStyle() == 2
				|| adItemData.getAdStyle() == 5 || adItemData.getAdStyle() == 6) {
			if (installed) {
				if(adItemData.getAdStyle() == 5 || adItemData.getAdStyle() == 6){
					text = StringDecoder.decode(new byte[]{}, 9);
				}else{
					text = adItemData.getNormalDeeplink() == null ? StringDecoder3.decode(new byte[]{}, 72)
							: StringDecoder3.decode(new byte[]{}, 211);
				}
			} else {
				text = StringDecoder.decode(new byte[]{}, 246);
				AdConfig adConfig = adItemData.getAdConfig();
				// Same override as in getBtnText: where isVivo holds, a non-empty config install
				// text replaces the default text.
				if (isVivo(adConfig)) {
					if (adConfig != null) {
						String str = adConfig.getInstallText();
						if (!TextUtils.isEmpty(str)) text = str;
					}
				}
			}
		} else if (adItemData.getAdStyle() == 9) {
			text = installed ? StringDecoder.decode(new byte[]{}, 227) : StringDecoder3.decode(new byte[]{}, 206);
		} else if (adItemData.getAdStyle() == 1) {
			text = StringDecoder.decode(new byte[]{}, 254);
		} else if (adItemData.getAdStyle() == 8) {
			text = StringDecoder.decode(new byte[]{}, 154);
		} else {
			text = StringDecoder3.decode(new byte[]{}, 73);
		}
		return text;
	}
	/**
	 * True only on a vivo phone and, when a config is present, only if its transDld flag is false;
	 * a null config reduces the check to the device alone.
	 */
	public static boolean isVivo(AdConfig adConfig){
		if(adConfig == null){
			return SystemUtils.isVivoPhone();
		}else{
			return !adConfig.isTransDld() && SystemUtils.isVivoPhone();
		}
	}
	/**
	 * Returns null if the item, its config or its button style is null.
	 */
	public static String getBtnColor(ADItemData adItemData){
		if (adItemData != null && adItemData.getAdConfig() != null
				&& adItemData.getAdConfig().getButtonStyle() != null) {
			return adItemData.getAdConfig().getButtonStyle().getBtnColor();
		}
		return null;

	}


	/**
	 * Returns -1 if the item, its config or its button style is null.
	 */
	public static int getBtnAnim(ADItemData adItemData){
		if (adItemData != null && adItemData.getAdConfig() != null
				&& adItemData.getAdConfig().getButtonStyle() != null) {
			return adItemData.getAdConfig().getButtonStyle().getBtnAnim();
		}
		return -1;
	}

	/**
	 * Returns "" unless the event is CLICK and the item, config, map and trigger are all non-null.
	 * The map is looked up by the trigger type as a decimal string (type 3 gives key "3"), and the
	 * value is appended only if it is a String.
	 */
	public static String getTriggerActionType(ADItemData adItemData, Constants.AdEventType eventType, Constants.TriggerAction currentTrigAction) {
		StringBuilder actionType = new StringBuilder();
		if (eventType != Constants.AdEventType.CLICK) {
			return actionType.toString();
		}

		if (adItemData == null) {
			return actionType.toString();
		}
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            Map trigActionMap = adConfig.getTrigActionMap();
            if (trigActionMap != null && currentTrigAction != null) {
                Object o = trigActionMap.get(currentTrigAction.getType() + "");
                if (o instanceof String) {
                    actionType.append(o);
                }
            }
        }
		return actionType.toString();
	}

	/**
	 * Chooses the map key by ad kind, tested in this order: web 2, appointment 4, rpk 3, anything
	 * else 1. An item flagged as both web and appointment therefore gets 2. Returns null if the
	 * key is absent.
	 */
	public static DeployClickBtnInfo.DeployBtnInfo getDeployClickBtnInfo(ADItemData adItemData, HashMap<Integer, DeployClickBtnInfo.DeployBtnInfo> deployBtnInfoMap) {
		if (adItemData == null || deployBtnInfoMap == null) {
			return null;
		}
		DeployClickBtnInfo.DeployBtnInfo trigAction;
		if (adItemData.isWebAd()) { //落地页
			trigAction = deployBtnInfoMap.get(2);
		} else if (adItemData.isAppointmentAd()) { //预约
			trigAction = deployBtnInfoMap.get(4);
		} else if (adItemData.isRpkAd()) { //rpk
			trigAction = deployBtnInfoMap.get(3);
		} else if (adItemData.isAppAd()) {
			trigAction = deployBtnInfoMap.get(1);
		} else {
			trigAction = deployBtnInfoMap.get(1);
		}
		return trigAction;
	}

	/**
	 * Starts from the entry's plain text, which web, appointment, rpk and other non-app items
	 * keep. For app ads it uses the installed text when the app is installed; otherwise it uses
	 * the config install text or the uninstalled text.
	 */
	public static String getDeployText(Context context, ADItemData adItemData, DeployClickBtnInfo.DeployBtnInfo deployBtnInfo) {
		String btnTxt = "";
		if (context == null || adItemData ==null || deployBtnInfo == null) {
			return btnTxt;
		}
		btnTxt = deployBtnInfo.getText();
		if (adItemData.isWebAd() || adItemData.isAppointmentAd() || adItemData.isRpkAd()) {
			btnTxt = deployBtnInfo.getText();
		} else if (adItemData.isAppAd()) {
			AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
			boolean isInstalled = false;
			if (appAdInfo != null) {
				isInstalled = CommonHelper.isAppInstalled(context, appAdInfo.getAppPackage());
			}
			if(!isInstalled && !adItemData.isAppointmentAd()){
				AdConfig adConfig = adItemData.getAdConfig();
				// The config install text is tried only where isVivo holds and a config exists; an
				// empty value falls back to the uninstalled text.
				if (isVivo(adConfig) && adConfig != null) {
					btnTxt = adConfig.getInstallText();
					if(TextUtils.isEmpty(btnTxt)){
						btnTxt = deployBtnInfo.getUninstalledText();
					}
				}else{
					btnTxt = deployBtnInfo.getUninstalledText();
				}
			}else{
				if(isInstalled) {
					btnTxt = deployBtnInfo.getInstalledText();
				}else{
					btnTxt = deployBtnInfo.getUninstalledText();
				}
			}
		}
		return btnTxt;
	}
    /**
     * Styles 2, 5 and 6 and appointment ads use the normal app name, style 8 uses the rpk app
     * name, style 1 uses the material title, and any other style uses the normal app name again.
     * Returns "" when the source is missing; adItemData must not be null.
     */
    public static String getIconName(ADItemData adItemData) {
        String name = "";
        if (adItemData.getAdStyle() == 2 || adItemData.getAdStyle() == 5 || adItemData.getAdStyle() == 6
				|| adItemData.isAppointmentAd()) {
            AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
            if (appAdInfo != null) {
                name = appAdInfo.getName();
            }
        } else if (adItemData.getAdStyle() == 8) {
            AppAdInfo rpkAppInfo = adItemData.getRpkAppInfo();
            if (rpkAppInfo != null) {
                name = rpkAppInfo.getName();
            }
        } else if (adItemData.getAdStyle() == 1) {
            AdMaterial adMaterial = adItemData.getAdMaterial();
            if (adMaterial != null) {
                name = adMaterial.getTitle();
            }
        } else {
            AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
            if (appAdInfo != null) {
                name = appAdInfo.getName();
            }
        }
        return name;
    }



    /**
     * Styles 2, 5, 6 and 12 and appointment ads take the normal app icon URL when it is non-empty,
     * and style 8 takes the rpk icon URL. Any other style returns the source avatar without an
     * emptiness check.
     */
    public static String getIconUrl(ADItemData adItemData) {
        if (adItemData == null) {
            return "";
        }

        String url = "";
        if (adItemData.getAdStyle() == 2
				|| adItemData.getAdStyle() == 5 || adItemData.getAdStyle() == 6
				|| adItemData.getAdStyle() == 12 || adItemData.isAppointmentAd()) {
            AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
            if (appAdInfo != null && !TextUtils.isEmpty(appAdInfo.getIconUrl())) {
                url = appAdInfo.getIconUrl();
            }
        } else if (adItemData.getAdStyle() == 8) {
            AppAdInfo rpkAppInfo = adItemData.getRpkAppInfo();
            if (rpkAppInfo != null && !TextUtils.isEmpty(rpkAppInfo.getIconUrl())) {
                url = rpkAppInfo.getIconUrl();
            }
        } else {
            url = adItemData.getSourceAvatar();
        }
        return url;
    }

	/**
	 * Counts as smart H5 only for style 12 with a non-empty link URL.
	 */
	public static boolean isSmartH5(ADItemData data) {
	    return data != null && data.getAdStyle() == 12 && !TextUtils.isEmpty(data.getLinkUrl());
    }

	/**
	 * Returns true when there is no video or when any of title, description, preview image URL or
	 * icon URL is empty. The icon source differs from getIconUrl: H5 style is included, and styles
	 * 5 and 6 fall through to the source avatar.
	 */
	public static boolean isOldOfRewardVideo(ADItemData adItemData) {
		int adStyle = adItemData.getAdStyle();
		Video video = adItemData.getVideo();
		if (video == null) {
			return true;
		}
		String name = video.getTitle();
		String desc = video.getDesc();
		String videoUrl = video.getPreviewImgUrl();
		String iconUrl = "";
		AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
		AppAdInfo rpkAppInfo = adItemData.getRpkAppInfo();
		if (adStyle == 2 || adItemData.isAppointmentAd() || adItemData.isH5Style() || adStyle == 12) {
			if (appAdInfo != null) {
				iconUrl = appAdInfo.getIconUrl();
			}
		} else if (adStyle == 8) {
			if (rpkAppInfo != null) {
				iconUrl = rpkAppInfo.getIconUrl();
			}
		} else {
			iconUrl = adItemData.getSourceAvatar();
		}
		if (TextUtils.isEmpty(name)
				|| TextUtils.isEmpty(desc)
				|| TextUtils.isEmpty(iconUrl)
				|| TextUtils.isEmpty(videoUrl)) {
			return true;
		}
		return false;

	}

	/**
	 * A configured button color wins and gives a single-color drawable. Otherwise, if colorHex
	 * equals either of two decoded values, a state-list drawable is built from one color pair; any
	 * other value gets a different pair. s is passed to DynamicUtil unchanged.
	 */
	public static Drawable getDeployBtnBackground(Context context, ADItemData adItemData, String colorHex, int s) {
		Drawable drawable;

		if (!TextUtils.isEmpty(AdItemDataUtil.getBtnColor(adItemData))) {
			drawable = DynamicUtil.createDrawableByColor(context, s, AdItemDataUtil.getBtnColor(adItemData));
		} else if (StringDecoder.decode(new byte[]{}, 61).equals(colorHex)
				|| StringDecoder3.decode(new byte[]{}, 50).equals(colorHex)) {
			drawable = DynamicUtil.createStateListDrawable(context, s, StringDecoder3.decode(new byte[]{}, 146),
					StringDecoder.decode(new byte[]{}, 71));
		} else {
			drawable = DynamicUtil.createStateListDrawable(context, s, StringDecoder.decode(new byte[]{}, 39),
					StringDecoder.decode(new byte[]{}, 112));
		}
		return drawable;
	}


}
