/*
 * Decides which data items the anti-fraud SDK may collect, then starts that SDK with the result.
 * initCp stores the host's VCustomController and loads two persisted bit masks, and initVivoServer
 * can overwrite those masks in memory. initSmSdk then rebuilds the notCollect set: for each item,
 * a set bit in the ignore mask means the server's config bit decides, and a clear bit means the
 * host controller decides. The finished set goes into the options passed to VivoAntiFraud.create.
 * Set the masks and controller before calling initSmSdk, because the init methods only read them.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder3;

public class SmSdkHelper {
    private static final String TAG = null;
    private static SmSdkHelper instance;
    private VCustomController vCustomController;
    /**
     * Keys of items to exclude from collection. Being a HashSet, adding the same key twice keeps
     * one entry.
     */
    private Set<String> notCollect = new HashSet<>();

    /**
     * 4095 has bits 1 through 12 set, so by default every checked server item is allowed.
     */
    public static final int SOURCE_DEFAULT_CONFIG = 4095;
    /**
     * 0 clears every ignore bit, so by default the host controller decides every item except the
     * one handled by initVivoOaid.
     */
    public static final int SOURCE_DEFAULT_IGNORE_CONFIG = 0;
    private volatile int vivoUserPrivacyConfigItem = SOURCE_DEFAULT_CONFIG;
    private volatile int vivoIsIgnoreUserPrivacyConfig = SOURCE_DEFAULT_IGNORE_CONFIG;

    /**
     * Lazily creates the single shared instance on first call, using a check, a lock and a second
     * check.
     */
    public static SmSdkHelper from() {
        if (null == instance) {
            synchronized (PrivacyHelper.class) {
                if (null == instance) {
                    instance = new SmSdkHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Each init step only adds keys and never removes them, so their order does not change the
     * final set.
     */
    private void initData() {
        initIp();
        initVivoMac();
        initVivoCanUseApplist();
        initVivoOaid();
        initVivoLocation();
        // Added whatever the masks or controller say.
        notCollect.add(StringDecoder3.decode(new byte[]{}, 36));
    }


    /**
     * Returns true when the 1-based bit at location is set in the given mask.
     */
    private boolean isUseServer(int vivoUserPrivacyConfig, int location) {
        int serverGetBit = getBit(vivoUserPrivacyConfig, location);
        return serverGetBit != 0;
    }


    public void initCp(VCustomController vCustomController) {
        this.vCustomController = vCustomController;
        // Both masks fall back to their defaults when nothing is stored under the decoded keys.
        vivoUserPrivacyConfigItem = FPSetting.getInstance().getInt(StringDecoder.decode(new byte[]{}, 58), SOURCE_DEFAULT_CONFIG);
        vivoIsIgnoreUserPrivacyConfig = FPSetting.getInstance().getInt(StringDecoder3.decode(new byte[]{}, 30), SOURCE_DEFAULT_IGNORE_CONFIG);

    }

    // When the server's ignore bit is set, the server's config bit decides; otherwise the host's controller decides.
    public void initIp() {
        // With the default ignore mask 0, getBit(0, 2) is 0, so the else branch runs and the host
        // controller decides.
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 2)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 2)) {
                notCollect.add(StringDecoder3.decode(new byte[]{}, 33));
            }

        } else {
            if (!myVCustomController.isCanUseWifiState()) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 3));
            }

        }

    }

    /**
     * Clearing first means a second call starts from an empty set and drops keys from the previous
     * run.
     */
    public void initSmSdk(Application application) {
        notCollect.clear();
        initData();


        VivoAntiFraud.VivoOption options = new VivoAntiFraud.VivoOption();

        options.setOrganization(StringDecoder.decode(new byte[]{}, 22));
        options.setAppId(StringDecoder3.decode(new byte[]{}, 146));

        options.setPublicKey(StringDecoder3.decode(new byte[]{}, 0));

        options.setUrl(StringDecoder3.decode(new byte[]{}, 140));
        options.setConfUrl(StringDecoder3.decode(new byte[]{}, 93));


        // Passed only after initData has filled the set, so the SDK receives the completed
        // exclusions.
        options.setNotCollect(notCollect);


        // The boolean result is only logged, and setup continues whether it is true or false.
        boolean b = VivoAntiFraud.create(application, options);


        VADLog.d(StringDecoder3.decode(new byte[]{}, 52), StringDecoder3.decode(new byte[]{}, 213) + b);

        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }

    /**
     * Bit 3 chooses between the server config and the host's isCanUseApplist answer.
     */
    public void initVivoCanUseApplist() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 3)) {

            if (!isUseServer(vivoUserPrivacyConfigItem, 3)) {
                notCollect.add(StringDecoder3.decode(new byte[]{}, 13));
            }

        } else {
            if (!myVCustomController.isCanUseApplist()) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 13));
            }

        }

    }

    /**
     * Bit 5 chooses between the server config and the host's isCanUseLocation answer.
     */
    public void initVivoLocation() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 5)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 5)) {
                notCollect.add(StringDecoder3.decode(new byte[]{}, 155));
            }

        } else {
            if (!myVCustomController.isCanUseLocation()) {
                notCollect.add(StringDecoder3.decode(new byte[]{}, 12));
            }

        }

    }

    /**
     * Bit 1 chooses between the server config and the host's isCanUseWifiState answer.
     */
    public void initVivoMac() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 1)) {

            if (!isUseServer(vivoUserPrivacyConfigItem, 1)) {
                notCollect.add(StringDecoder3.decode(new byte[]{}, 143));
            }

        } else {
            if (!myVCustomController.isCanUseWifiState()) {
                notCollect.add(StringDecoder3.decode(new byte[]{}, 160));
            }

        }

    }

    /**
     * Bit 10 has no host branch, so a key is added only when the ignore bit is set and the config
     * bit is clear. With the ignore bit clear, nothing is excluded here.
     */
    public void initVivoOaid() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 10)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 10)) {
                notCollect.add(StringDecoder3.decode(new byte[]{}, 30));
            }

        }

    }

    /**
     * Replaces both masks in memory without saving them, and affects only initSmSdk calls made
     * afterwards.
     */
    public void initVivoServer(int vivoUserPrivacyConfigItem, int vivoIsIgnoreUserPrivacyConfigKEY) {
        this.vivoUserPrivacyConfigItem = vivoUserPrivacyConfigItem;
        this.vivoIsIgnoreUserPrivacyConfig = vivoIsIgnoreUserPrivacyConfigKEY;
    }

    // Returns the bit at the given 1-based position.
    private int getBit(int num, int bitPosition) {
        // Shifts the wanted bit down to position 0 and masks it. For example, getBit(4095, 5) is
        // (4095 >> 4) & 1, which is 255 & 1, which is 1.
        return (num >> (bitPosition - 1)) & 1;

    }


    /**
     * Forwards each question to the controller stored by initCp. When that controller is null or
     * throws, it falls back to the VCustomController default, so the init methods never fail on a
     * missing or faulty host controller.
     */
    private VCustomController myVCustomController = new VCustomController() {
        @Override
        public boolean isCanUseWifiState() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseWifiState();
                }
            } catch (Exception e) {

            }
            // Reached when no host controller is set or the host call threw an exception.
            return super.isCanUseWifiState();
        }

        @Override
        public String getImei() {
            try {
                if (vCustomController != null) {
                    return vCustomController.getImei();
                }
            } catch (Exception e) {
            }
            return super.getImei();
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUsePhoneState();
                }
            } catch (Exception e) {
            }
            return super.isCanUsePhoneState();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseWriteExternal();
                }
            } catch (Exception e) {
            }
            return super.isCanUseWriteExternal();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (vCustomController != null) {
                    return vCustomController.getLocation();
                }
            } catch (Exception e) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseLocation();
                }
            } catch (Exception e) {
            }
            return super.isCanUseLocation();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseApplist();
                }
            } catch (Exception e) {
            }
            return super.isCanUseApplist();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseImsi();
                }
            } catch (Exception e) {
            }
            return super.isCanUseImsi();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanPersonalRecommend();
                }
            } catch (Exception e) {
            }
            return super.isCanPersonalRecommend();
        }
    };

}
