package app.asset.loader;

import android.content.Context;

import com.adcheck.AdInfoHelper;

import java.util.HashMap;

import app.sdk.core.common.ads.BannerController;
import app.support.text.codec.strings.StringDecoder;
import app.support.text.codec.strings.StringDecoder2;

public class AdEventReporter {

    public static void reportIsHasAdEvent(Context context, String adKey) {
        int hasAd = AdInfoHelper.hasAd(adKey) ? 1 : 0;
        if (BannerController.adManager != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[] {}, 61), adKey);
            hashMap.put(StringDecoder2.decode(new byte[] {}, 24), "" + hasAd);
            BannerController.adManager.report(context, StringDecoder.decode(new byte[] {}, 97), hashMap);
        }
    }

    public static void reportX2Data(Context context, String value, HashMap<String, String> hashMap) {
        if (BannerController.adManager != null) {
            hashMap.put(StringDecoder2.decode(new byte[] {}, 247), value);
            BannerController.adManager.report(context, StringDecoder.decode(new byte[] {}, 225), hashMap);
        }
    }
}
