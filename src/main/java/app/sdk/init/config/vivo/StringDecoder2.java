/*
 * Runs the Vivo union SDK setup at most once per process, through a shared instance. It passes
 * along the privacy-agreement flag read at that moment.
 */
package app.sdk.init.config.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.sdk.core.common.manager.OfflineSyncManager;
import app.sdk.core.util.log.Logger;

public class StringDecoder2 {
    /**
     * The nested holder creates the single instance when the class loads. Both getInstance methods
     * return it.
     */
    public static final class AdCallback {
        public static StringDecoder2 INSTANCE = new StringDecoder2();

        public static StringDecoder2 getInstance() {
            return INSTANCE;
        }
    }

    public static StringDecoder2 getInstance() {
        return AdCallback.getInstance();
    }

    public void init(Context context, String appId) {
        // An empty appId or an earlier call makes this a no-op.
        if (TextUtils.isEmpty(appId) || initialized) {
            return;
        }
        // The flag is set before the SDK call, so a failing initSdk is not retried by later calls.
        initialized = true;
        privacyPassed = OfflineSyncManager.containsItem().isPrivacyAgreed();
        String message = app.base.core.text.decoder.StringDecoder.decode(new byte[]{}, 29) + privacyPassed;
        Logger.log(app.base.core.text.decoder.StringDecoder.decode(new byte[]{}, 27), message);
        VivoConfigInfo uSdkInfo = new VivoConfigInfo();
        uSdkInfo.setPassPrivacy(privacyPassed);
        VivoUnionSDK.initSdk(context, appId, false, uSdkInfo);
    }

    /**
     * Returns the value captured during init, or false if init never ran; later privacy changes
     * are not reflected.
     */
    public boolean isPrivacyPassed() {
        return privacyPassed;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean initialized = false;
    public boolean privacyPassed;
}
