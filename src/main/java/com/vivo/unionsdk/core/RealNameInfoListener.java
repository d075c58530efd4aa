/*
 * Turns the result of a real-name info query into a status reported to the core held by the owning
 * RealNameTask. A failure reports 3, a true result reports 0, and an installer below version 5300
 * reports 4. Otherwise it sends a jump command with code 53 and a single extra entry.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.install.Installer;
import com.vivo.unionsdk.install.PayContext;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import java.util.HashMap;

import stringguard.runtime.text.codec.decoder.StringDecoder;
import stringguard.runtime.text.codec.decoder.StringDecoder3;

public class RealNameInfoListener implements VivoRealNameInfoCallback {
    public final RealNameTask holder;

    public RealNameInfoListener(RealNameTask realNameHolder) {
        this.holder = realNameHolder;
    }

    @Override
    public void onGetRealNameInfoFailed() {
        UnionSdkCore.notifyRealNameStatusOf(this.holder.core, 3);
    }

    @Override
    public void onGetRealNameInfoSucc(boolean z, int i) {
        if (z) {
            UnionSdkCore.notifyRealNameStatusOf(this.holder.core, 0);
            return;
        }
        // A false result with an installer that is not a PayContext reports no status at all.
        Installer installer = UnionSdkCore.getLoginHelper(this.holder.core).getInstaller();
        if (!(installer instanceof PayContext)) {
            return;
        }
        if (((PayContext) installer).isVersionBelow5300()) {
            UnionSdkCore.notifyRealNameStatusOf(this.holder.core, 4);
            return;
        }
        // The map holds one key-value pair, which is passed as extras to the jump command.
        HashMap map = new HashMap();
        map.put(StringDecoder.client(new byte[]{}, 65), StringDecoder3.timer(new byte[]{}, 54));
        CommandClient.getInstance().sendCommandToServer(this.holder.activity.getPackageName(), new JumpCommand(this.holder.activity, 53, map));
    }
}
