/*
 * Handles the command callback created with code 50202. When the command is supported, it reads
 * two parameters and logs them. It then parses the second parameter as an integer status and hands
 * that status to the UnionManager recharge listener.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.pay.UnionManager;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

public class CommandCallback extends Callback {
    public CommandCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean isSupported) {
        // Always reported: the parsed status, 104 if parsing fails, 103 if anything else is thrown.
        int rechargeStatus = 103;
        // When isSupported is false the method returns without notifying the recharge listener at
        // all.
        if (isSupported) {
            try {
                String feedbackCode = getParam(StringDecoder.instance(new byte[]{}, 123));
                String statusCode = getParam(StringDecoder.instance(new byte[]{}, 74));

                Logger.info(StringDecoder2.timer(new byte[]{}, 220),
                        StringDecoder2.timer(new byte[]{}, 28) + feedbackCode +
                                StringDecoder.instance(new byte[]{}, 220) + statusCode);
                // Integer.valueOf throws NumberFormatException for a null, empty or non-numeric
                // status such as "abc", so the catch replaces the status with 104.
                rechargeStatus = Integer.valueOf(statusCode);
            } catch (Exception e) {
                rechargeStatus = 104;
                Logger.error(StringDecoder.instance(new byte[]{}, 224), StringDecoder2.timer(new byte[]{}, 129) + e);
            } finally {
                // Being in finally, this call runs whether parsing succeeded or failed, carrying
                // whichever status was last assigned.
                UnionManager.getInstance().notifyRechargeListener(rechargeStatus);
            }
        }
    }
}
