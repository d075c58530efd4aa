/*
 * Holds one process-wide last known device location and formats it as a longitude-then-latitude
 * string. init reads a cached fix from the platform LocationManager and stores it. getLocationInfo
 * reads only that stored fix, so it reports zeros until init has run and found one.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import strings.fog.core.codec.impl.StringDecoder;
import strings.fog.core.codec.impl.StringDecoder2;

public class ADSDKLocationHelper
{
  private static final String TAG = null;
  /**
   * Written only by init; stays null if init never ran, no candidate provider was enabled, or the
   * chosen provider had no cached fix.
   */
  private Location mLocation;
  
  /**
   * The instance is created when the nested holder class is first loaded, which the JVM does once
   * and thread-safely.
   */
  public static ADSDKLocationHelper getInstance()
  {
    return ADSDKLocationHelperVivoAdManager.INSTANCE;
  }
  
  private double getLatitude()
  {
    Location location = this.mLocation;
    double latitude = 0.0D;
    if (location != null) {
      latitude = location.getLatitude();
    }
    return latitude;
  }
  
  private double getLongitude()
  {
    Location location = this.mLocation;
    double longitude = 0.0D;
    if (location != null) {
      longitude = location.getLongitude();
    }
    return longitude;
  }
  
  public String getLocationInfo()
  {
    // With no stored fix both parts are 0.0; a fix at longitude 116.4, latitude 39.9 gives
    // "116.4", then a decoded string, then "39.9".
    return String.valueOf(getLongitude()) + StringDecoder.decode(new byte[]{}, 114) + String.valueOf(getLatitude());
  }
  
  public void init(Context context)
  {
    try
    {
      // Give up when neither of the two location permissions is granted
      if ((context != null) && (context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 100)) != 0) && (context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 59)) != 0)) {
        return;
      }
      LocationManager locationManager = (LocationManager)context.getSystemService(StringDecoder2.decode(new byte[]{}, 66));
      if (locationManager == null) {
        return;
      }
      // getProviders(true) returns only enabled providers. The provider tested in the first branch
      // takes precedence, and if neither candidate is enabled mLocation keeps its previous value.
      List<String> providers = locationManager.getProviders(true);
      if ((providers != null) && (!providers.isEmpty()))
      {
        if (providers.contains(StringDecoder.decode(new byte[]{}, 237))) {
          this.mLocation = locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, 141));
        } else if (providers.contains(StringDecoder.decode(new byte[]{}, 215))) {
          this.mLocation = locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, 83));
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, including a SecurityException from reading the location, is logged as a
      // warning and leaves mLocation unchanged.
      VOpenLog.w(StringDecoder.decode(new byte[]{}, 106), "" + e.getMessage());
    }
  }
  
  private ADSDKLocationHelper() {}
  
  public static class ADSDKLocationHelperVivoAdManager
  {
    private static final ADSDKLocationHelper INSTANCE = new ADSDKLocationHelper();
    
    private ADSDKLocationHelperVivoAdManager() {}
  }
}
