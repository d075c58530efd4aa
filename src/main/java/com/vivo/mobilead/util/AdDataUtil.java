/*
 * Reads display fields from an ADItemData for native and express ad rendering. Each method
 * null-checks every step and returns "" or -1 rather than throwing. Wherever both are consulted,
 * video material takes precedence over image material.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;

import strings.fog.core.codec.impl.StringDecoder;
import strings.fog.core.codec.impl.StringDecoder2;

public class AdDataUtil
{
  public static boolean deeplinkEnable(ADItemData data)
  {
    // A deeplink counts as enabled only when its status is non-zero.
    return (data != null) && (data.getNormalDeeplink() != null) && (data.getNormalDeeplink().getStatus() != 0);
  }
  
  public static String getAppPackage(ADItemData data)
  {
    if ((data != null) && (data.getNormalAppInfo() != null))
    {
      NormalAppInfo normalAppInfo = data.getNormalAppInfo();
      // Appointment ads report the appointment package instead of the regular app package.
      if (data.isAppointmentAd()) {
        return normalAppInfo.getAppointmentPackage();
      }
      return normalAppInfo.getAppPackage();
    }
    return "";
  }
  
  public static String getButtonText(Context context, ADItemData data)
  {
    return AdItemDataUtil.getBtnText(context, data);
  }
  
  public static String getIconUrl(ADItemData data)
  {
    return AdItemDataUtil.getIconUrl(data);
  }
  
  public static String getNativeExpressTitle(ADItemData data)
  {
    if (data != null)
    {
      String title;
      if (data.getVideo() != null) {
        title = data.getVideo().getTitle();
      } else if (data.getAdMaterial() != null) {
        title = data.getAdMaterial().getTitle();
      } else {
        title = "";
      }
      // Titles longer than 10 characters are cut to their first 10 and get a decoded suffix, so a
      // 14-character title becomes 10 characters plus the suffix. A title of exactly 10 characters
      // is returned unchanged, and a null title comes back as null.
      if ((!TextUtils.isEmpty(title)) && (title.length() > 10)) {
        return title.substring(0, 10) + StringDecoder.decode(new byte[]{}, 83);
      }
      return title;
    }
    return "";
  }
  
  public static String getNativeMaterial(ADItemData data)
  {
    if ((data != null) && (data.getAdMaterial() != null) && (data.getAdMaterial().getFileUrls() != null) && (!data.getAdMaterial().getFileUrls().isEmpty())) {
      return (String)data.getAdMaterial().getFileUrls().get(0);
    }
    return "";
  }
  
  public static int getNativeMaterialMode(ADItemData data)
  {
    if (data != null)
    {
      Video video = data.getVideo();
      if ((video != null) && (!TextUtils.isEmpty(video.getVideoUrl()))) {
        // Mode codes: 4 for video, 1 for more than two images, 2 or 3 for one or two images
        // depending on width, and -1 for anything unusable.
        return 4;
      }
      if ((data.getAdMaterial() == null) || (data.getAdMaterial().getFileUrls() == null) || (data.getAdMaterial().getFileUrls().size() <= 0)) {
        return -1;
      }
      if (data.getAdMaterial().getFileUrls().size() > 2) {
        return 1;
      }
      if ((!TextUtils.isEmpty(data.getAdMaterial().getDimensions())) && (data.getAdMaterial().getDimensions().contains(StringDecoder2.decode(new byte[]{}, 39))))
      {
        // The text before the first decoded delimiter is read as a number; a leading part of 320
        // gives mode 2, while 240 or less gives mode 3.
        if (NumberUtils.intValue(data.getAdMaterial().getDimensions().split(StringDecoder2.decode(new byte[]{}, 227))[0]) > 240) {
          return 2;
        }
        return 3;
      }
      // One or two images whose dimensions lack the expected marker are treated as unusable.
      return -1;
    }
    return -1;
  }
  
  public static String getNativePreviewImg(ADItemData data)
  {
    if (data == null) {
      return "";
    }
    Video video = data.getVideo();
    // Unlike getNativeTitle, a Video without a URL is skipped here and the first image URL is used
    // instead.
    if ((video != null) && (!TextUtils.isEmpty(video.getVideoUrl()))) {
      return video.getPreviewImgUrl();
    }
    if ((data.getAdMaterial() != null) && (data.getAdMaterial().getFileUrls() != null) && (!data.getAdMaterial().getFileUrls().isEmpty())) {
      return (String)data.getAdMaterial().getFileUrls().get(0);
    }
    return "";
  }
  
  public static String getNativeSubTitle(ADItemData data)
  {
    if (data != null)
    {
      if (data.getVideo() != null) {
        return data.getVideo().getDesc();
      }
      if (data.getAdMaterial() != null) {
        return data.getAdMaterial().getSummary();
      }
    }
    return "";
  }
  
  public static String getNativeTitle(ADItemData data)
  {
    if (data != null)
    {
      // A present Video wins even when its URL is empty, unlike the preview and mode getters.
      if (data.getVideo() != null) {
        return data.getVideo().getTitle();
      }
      if (data.getAdMaterial() != null) {
        return data.getAdMaterial().getTitle();
      }
    }
    return "";
  }
  
  public static boolean isNeedShowVideoControlView(ADItemData data)
  {
    if (data == null) {
      return false;
    }
    int renderStyle = data.getRenderStyle();
    // Render styles 2, 3 and 4 hide the video controls; any other style, including 0 or negatives,
    // shows them.
    if ((renderStyle != 2) && (renderStyle != 3) && (renderStyle != 4)) {
      return true;
    }
    return false;
  }
  
  public static boolean nativeExpressInvalide(ADItemData data)
  {
    // Render styles 1 to 7 inclusive are valid; null data counts as invalid.
    return (data == null) || (data.getRenderStyle() < 1) || (data.getRenderStyle() > 7);
  }
}
