/*
 * Deferred login built by SocialManager.login(int, int). When run, it finds the agent for the
 * stored type and starts a login with the stored login type. If no agent matches, it does nothing.
 */
package com.torletor.sdk;

import com.ud.agent.SocialAgent;

public class SocialManager$5 implements Runnable {

    public final int val$agentType;
    public final int val$loginType;

    public SocialManager$5(SocialManager socialManager, int agentType, int loginType) {
        this.val$agentType = agentType;
        this.val$loginType = loginType;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(this.val$agentType);
        if (agent != null) {
            agent.login(this.val$loginType, new SocialManager$5$1(this));
        }

    }
}
