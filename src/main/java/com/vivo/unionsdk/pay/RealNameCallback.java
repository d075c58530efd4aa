/*
 * Turns the result of a real-name info query into a status on the task's manager: 0 when the user
 * is real-name verified and 3 when the query failed. For an unverified user on a plugin service
 * connector, versions below 5300 get status 4. Newer versions are instead sent to the server as
 * jump command 53 with a one-entry parameter map; infoCode is not read.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connection.BaseConnector;
import com.vivo.unionsdk.connection.PluginServiceConnector;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import java.util.HashMap;

import stringguard.runtime.core.text.decode.StringDecoder;
import stringguard.runtime.core.text.decode.StringDecoder2;

public class RealNameCallback
implements VivoRealNameInfoCallback {
    public final RealNameTask task;

    public RealNameCallback(RealNameTask realNameTask) {
        this.task = realNameTask;
    }

    @Override
    public void onGetRealNameInfoFailed() {
        UnionManager.notifyRealNameStatus(this.task.manager, 3);
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isRealName, int infoCode) {
        if (isRealName) {
            UnionManager.notifyRealNameStatus(this.task.manager, 0);
        } else {
            BaseConnector baseConnector = UnionManager.getLoginHelper(this.task.manager).getConnector();
            // If the connector is not a PluginServiceConnector, an unverified result reports no
            // status and sends nothing.
            if (baseConnector instanceof PluginServiceConnector) {
                if (((PluginServiceConnector)baseConnector).isVersionBelow5300()) {
                    UnionManager.notifyRealNameStatus(this.task.manager, 4);
                } else {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put(StringDecoder2.timer(new byte[0], 247), StringDecoder.instance(new byte[]{0}, 55));
                    JumpCommand jumpCommand = new JumpCommand(this.task.activity, 53, hashMap);
                    CommandClient.getInstance().sendCommandToServer(this.task.activity.getPackageName(), jumpCommand);
                }
            }
        }
    }
}
