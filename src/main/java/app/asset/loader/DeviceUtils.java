/*
 * Static helpers that read device and app state: a label for the active network, immersive
 * full-screen flags for an activity, a tablet test, manifest meta-data values, resource ids looked
 * up by name, and rounded decimal division. The class keeps no fields, so the methods can be
 * called in any order. The labels and resource names come from StringDecoder or StringDecoder2 at
 * call time, and getDeviceResId passes its decoded name and type to findResourceId.
 */
package app.asset.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import app.ads.manager.StringDecoder;
import app.ads.manager.StringDecoder2;

import java.math.BigDecimal;

public final class DeviceUtils {

    public static int getDeviceResId(Context context) {
        if (context == null) {
            return 0;
        }
        // The name and type are decoded on each call; the result is 0 when no context is given or
        // when findResourceId finds nothing.
        String resourceName = StringDecoder.decode(new byte[]{}, 254);
        String resourceType = StringDecoder.decode(new byte[]{}, 31);
        return DeviceUtils.findResourceId(context, resourceName, resourceType);
    }

    /**
     * get name of the network type
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }
        // The decoded name picks the system service, which is then cast to ConnectivityManager.
        String serviceName = StringDecoder2.decode(new byte[]{}, 37);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(serviceName);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as present; with no active network the method
        // falls through to the empty string.
        if ((networkInfo != null) && networkInfo.isConnectedOrConnecting()) {
            // The type name is lowercased before comparing, so any casing of that one type returns
            // its own label and skips the subtype switch.
            if (networkInfo.getTypeName().toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 142))) {
                return StringDecoder2.decode(new byte[]{}, 82);
            }
            // Decoded before the switch so that any subtype not listed below returns this default
            // label.
            String netType = StringDecoder.decode(new byte[]{}, 108);
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return StringDecoder.decode(new byte[]{}, 142);
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return StringDecoder2.decode(new byte[]{}, 87);
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return StringDecoder2.decode(new byte[]{}, 50);
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return StringDecoder2.decode(new byte[]{}, 52);
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return StringDecoder2.decode(new byte[]{}, 215);
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return StringDecoder2.decode(new byte[]{}, 5);
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return StringDecoder2.decode(new byte[]{}, 13);
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return StringDecoder.decode(new byte[]{}, 201);
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return StringDecoder.decode(new byte[]{}, 73);
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return StringDecoder2.decode(new byte[]{}, 213);
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return StringDecoder.decode(new byte[]{}, 2);
                default:
                    return netType;
            }
        }

        return "";

    }

    public static void setImmersiveMode(Activity activity) {
        // System UI immersive flags exist only from KitKat onward; older devices are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits, and the >= test means both large and xlarge screens
        // count as tablets.
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getMetaData(Context context, String name) {
        String resultData = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any value type is turned into text by concatenation, so an integer 5 gives "5"; an
            // absent key or any exception leaves the empty string.
            if (applicationInfo.metaData.get(name) != null) {
                resultData = "" + applicationInfo.metaData.get(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

    public static int findResourceId(Context context, String name, String type) {
        if (context == null) {
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        int resourceId = 0;
        try {
            Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
            // getIdentifier returns 0 for an unknown name, the same value used for a null context
            // or a package that cannot be found.
            resourceId = resources.getIdentifier(name, type, context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resourceId;
    }

    public static double divide2(final double v1, final double v2, final int scale) {
        // Building from Double.toString keeps the short decimal form, so 2.675 / 1 at scale 2
        // rounds half up to 2.68 rather than to the 2.67 a binary-exact BigDecimal would give.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor makes BigDecimal.divide throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
