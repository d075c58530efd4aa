/*
 * Lazily created singleton that validates the host app at startup. init runs three checks in
 * order: manifest permissions, registration of one activity, then a meta-data version value.
 * Either of the first two can throw IllegalStateException, so a later check is only reached if the
 * earlier ones pass.
 */
package com.vivo.mobilead.util.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.LogUtil;

import stringprotect.runtime.core.codec.decoder.StringDecoder;
import stringprotect.runtime.core.codec.decoder.StringDecoder2;

public class InitChecker {
    private volatile static InitChecker instance;

    private InitChecker() {
    }

    public static InitChecker getInstance() {
        if (instance == null) {
            synchronized (InitChecker.class) {
                if (instance == null) {
                    instance = new InitChecker();
                }
            }
        }
        return instance;
    }

    private void checkMetaData(Context context) {
        boolean missing = false;
        int majorVer = 0;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads an int meta-data entry, defaulting to 0 when the key is absent. A null
            // metaData bundle throws here and is treated as missing.
            majorVer = info.metaData.getInt(StringDecoder.instance(new byte[]{}, 174), 0);

            LogUtil.warn(StringDecoder.instance(new byte[]{}, 188), StringDecoder.instance(new byte[]{}, 94) + majorVer);
        } catch (Exception e) {
            missing = true;
            LogUtil.warn(StringDecoder.instance(new byte[]{}, 34), StringDecoder2.timer(new byte[]{}, 179));
        }

        // Only a value that was read and differs from 6100 throws. A failed read just logs, but an
        // absent key reads as 0 and so throws.
        if (!missing && majorVer != 6100) {
            LogUtil.warn(StringDecoder2.timer(new byte[]{}, 67), StringDecoder2.timer(new byte[]{}, 177));
            throw new IllegalStateException(StringDecoder2.timer(new byte[]{}, 194));
        }
    }

    public void checkPermissions(Context context) {
        CheckManifestUtils.checkManifest(context);
    }

    public void init(Context context) {
        checkPermissions(context);
        isActivityRegistered(context);
        checkMetaData(context);
    }

    public boolean isActivityRegistered(Context context) {
        return CheckManifestUtils.checkActivity(context, StringDecoder2.timer(new byte[]{}, 135));
    }
}
