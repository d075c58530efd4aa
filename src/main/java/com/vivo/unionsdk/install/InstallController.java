/*
 * Chooses and runs an installer, then reports its outcome. start sets status to 2 and calls
 * install(true), which stops any earlier installer and reads a version code. From that code, type
 * and the host package name it picks PayContext or DirectInstaller, starts PackageBootstrap
 * loading, then starts the installer. The installer answers through onResult, which feeds
 * reportStatus: it stores the code, tells UnionSdkCore, may show a toast and sends a report.
 * status is the shared state, and while it is 2, start does nothing.
 */
package com.vivo.unionsdk.install;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import java.util.HashMap;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.core.InitManager;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.manifest.PackageBootstrap;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.Logger;
import guard.runtime.strings.codec.decoder.StringDecoder;
import guard.runtime.strings.codec.decoder.StringDecoder2;

public class InstallController implements Installer.ResultCallback, AssetExtractor.Listener {

    private Context context;
    private Installer installer;
    private AssetExtractor extractor;

    private String assetName;
    private int type;
    private boolean silent = false;

    private boolean useDirect = false;
    /**
     * 1 before any run, 2 while installing, 5 when install gets false; other values come from the
     * installer.
     */
    private int status = 1;

    /**
     * autoLaunch is kept as silent. Like AssetExtractor, the controller holds only the application
     * context.
     */
    public InstallController(Context context, String assetName, int type, boolean autoLaunch) {
        this.context = context.getApplicationContext();
        this.assetName = assetName;
        this.type = type;
        this.silent = autoLaunch;
        extractor = new AssetExtractor(context, this);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // do no thing!
    }

    @Override
    public void onResult(int code) {
        // A nonzero code drops the installer and reports init; with 0 the installer stays
        // reachable through getInstaller.
        if (code != 0) {
            installer = null;
            InitManager.getInstance().reportInit();
        }
        reportStatus(code);
    }

    private void reportStatus(int code) {
        status = code;
        UnionSdkCore.getInstance().onSdkReady(code);

        // The toast depends on BoolUtils.isSilent, not on the silent field.
        if ((code == 3 || code == 4)
                && !BoolUtils.isSilent()) {
            Toast.makeText(context, ResourceHelper.getString(StringDecoder2.decode(new byte[]{}, 242)), Toast.LENGTH_SHORT).show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 75));
        params.put(StringDecoder2.decode(new byte[]{}, 255), String.valueOf(this.status));
        ReportHelper.report(params, context, type, context.getPackageName(), null);
    }

    public Installer getInstaller() {
        return installer;
    }

    public String getExtractPath() {
        return extractor.getPath();
    }

    public int getStatus() {
        return status;
    }

    public void install(boolean result) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 84) + result);

        if (!result) {
            reportStatus(5);

            return;
        }

        if (installer != null) {
            installer.stop();
        }

        // A negative version always leads to DirectInstaller.
        int version = BoolUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 214));
        if (version >= 0) {
            // Type 0 needs version 9 and type 2 needs 600; any other type takes any non-negative
            // version. For example, type 0 at version 8 gives false and at version 9 gives true.
            if ((type != 0 || version >= 9) &&
                    (type != 2 || version >= 600)) {
                useDirect = true;
            } else {
                useDirect = false;
            }
        } else {
            useDirect = false;
        }

        // For one specific host package, a version under 600 forces DirectInstaller whatever the
        // type.
        if (context.getPackageName().equals(StringDecoder.decode(new byte[]{}, 185)) && version < 600) {
            useDirect = false;
        }

        if (useDirect) {
            installer = new PayContext(context, assetName, type, version, this);
        } else {
            installer = new DirectInstaller(context, assetName, type, this);
        }

        PackageBootstrap.startLoading(context);

        installer.start();
    }

    public void start() {
        // Blocks a second start until reportStatus replaces status 2 with a result.
        if (status == 2) {
            Logger.info(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 180));
            return;
        }

        status = 2;
        install(true);
    }

}
