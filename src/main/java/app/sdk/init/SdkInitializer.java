/*
 * Initializes the union SDK at most once per process, passing along whether the user has given
 * privacy consent. Callers go through getInstance, call init with a non-empty app id, and may then
 * read the recorded flags.
 */
package app.sdk.init;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.base.text.codec.decoder.StringDecoder;
import app.base.text.codec.decoder.StringDecoder3;
import app.ui.PrivacyPrefs;
import app.asset.loader.LogHelper;

public class SdkInitializer {
    /**
     * Set before the SDK call, so once init passes its guard, every later call returns early even
     * if initSdk failed.
     */
    public boolean initialized = false;
    /**
     * Read once during init and never refreshed, so later consent changes are not reflected here.
     */
    public boolean passPrivacy;

    /**
     * The instance is created when Holder is first loaded, that is, on the first getInstance call.
     */
    public static final class Holder {
        public static SdkInitializer instance = new SdkInitializer();
        
        public static SdkInitializer getInstance() {
            return instance;
        }
    }

    public static SdkInitializer getInstance() {
        return Holder.getInstance();
    }

    public void init(Context context, String appId) {
        // A null or empty app id returns before initialized is set, so a later call with a valid
        // id still runs.
        if (TextUtils.isEmpty(appId) || initialized) {
            return;
        }
        
        initialized = true;
        passPrivacy = PrivacyPrefs.getInstance(context).hasConsent();
        
        String message = StringDecoder3.decode(new byte[]{}, 105) + passPrivacy;
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 9), message);

        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(passPrivacy);
        VivoUnionSDK.initSdk(context, appId, false, config);
    }

    public boolean getPassPrivacy() {
        return passPrivacy;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
