/*
 * Decides whether a click in a given ad region is allowed, using a per-ad bitmask from
 * AdConfig.getClickableCtl. Each region code (8, 7, 1, 3) doubles as the 1-based bit position
 * tested, and commonClick reads that bit, falling back to a default when the ad or its config is
 * absent. The two is...ClickView entry points take the region code from an Analysis or a view tag
 * and return true when the click should be intercepted.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.Analysis;

import app.asset.loader.LogHelper;
import strings.fog.core.codec.impl.StringDecoder;
import strings.fog.core.codec.impl.StringDecoder2;

public class AdClickComplianceUtil
{
  private static final String TAG = null;
  
  private static boolean commonClick(ADItemData data, int bit)
  {
    return commonClick(data, bit, true);
  }
  
  // Returns the bit of value at the 1-based position
  private static int getBit(int value, int position)
  {
    LogHelper.log(StringDecoder.decode(new byte[]{}, 79), Integer.toBinaryString(value) + StringDecoder2.decode(new byte[]{}, 233) + position);
    // Subtraction binds before the shift and the shift before the mask. Example: value 133 (binary
    // 10000101) at position 3 shifts right by 2 to 100001 and masks to 1, while position 2 gives
    // 0.
    return value >> position - 1 & 0x1;
  }
  
  public static boolean isAreaClickView(Analysis analysis, ADItemData data)
  {
    if (analysis != null)
    {
      boolean clickable = true;
      if (analysis.area == 8) {
        clickable = isAreaClickable(data);
      } else if (analysis.area == 7) {
        clickable = isVideoClickable(data);
      } else if (analysis.area == 1) {
        clickable = isBannerClickable(data);
      } else if (analysis.area == 3) {
        clickable = isEndingCardClickable(data);
      } else {
        return false;
      }
      // Inverted, so true means the click is blocked for this region; unknown region codes and
      // null analysis never block.
      return clickable ^ true;
    }
    return false;
  }
  
  public static boolean isAreaClickable(ADItemData data)
  {
    // Ad type 2 defaults to not clickable when no config exists; every other case, including null
    // data, defaults to clickable.
    if ((data != null) && (data.getAdType() == 2)) {
      return commonClick(data, 8, false);
    }
    return commonClick(data, 8);
  }
  
  public static boolean isBannerClickable(ADItemData data)
  {
    return commonClick(data, 1);
  }
  
  public static boolean isEnableClick(int value, int position)
  {
    if (getBit(value, position) != 0) {
      return true;
    }
    return false;
  }
  
  public static boolean isEndingCardClickable(ADItemData data)
  {
    return commonClick(data, 3);
  }
  
  public static boolean isInterceptClickView(View view, ADItemData data)
  {
    // Only views tagged with an Integer region code are checked; any other view is never
    // intercepted.
    if ((view != null) && ((view.getTag() instanceof Integer)))
    {
      int area = ((Integer)view.getTag()).intValue();
      boolean clickable = true;
      if (area == 8) {
        clickable = isAreaClickable(data);
      } else if (area == 7) {
        clickable = isVideoClickable(data);
      } else if (area == 1) {
        clickable = isBannerClickable(data);
      } else if (area == 3) {
        clickable = isEndingCardClickable(data);
      } else {
        return false;
      }
      return clickable ^ true;
    }
    return false;
  }
  
  public static boolean isVideoClickable(ADItemData data)
  {
    if (data != null)
    {
      int i = 0;
      int j;
      if ((data.getAdType() == 4) && (data.getVideo() != null)) {
        j = 1;
      } else {
        j = 0;
      }
      if (data.getAdType() == 9) {
        i = 1;
      }
      // Ad type 4 with a video, or ad type 9, defaults to not clickable when no config exists.
      if ((j != 0) || (i != 0)) {
        return commonClick(data, 7, false);
      }
    }
    return commonClick(data, 7);
  }
  
  private static boolean commonClick(ADItemData data, int bit, boolean defaultValue)
  {
    if (data != null)
    {
      AdConfig adConfig = data.getAdConfig();
      if (adConfig != null) {
        return isEnableClick(adConfig.getClickableCtl(), bit);
      }
    }
    // Reached when data or its config is null; the bitmask is consulted only when a config exists.
    return defaultValue;
  }
}
