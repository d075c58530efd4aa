/*
 * Deferred login built by SocialManager.login(int). When run, it starts the agent's one-argument
 * login, or does nothing if no agent has that type.
 */
package com.torletor.sdk;

import com.ud.agent.SocialAgent;

public class SocialManager$6 implements Runnable {

    public final int val$agentType;

    public SocialManager$6(SocialManager socialManager, int agentType) {
        this.val$agentType = agentType;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(this.val$agentType);
        if (agent != null) {
            agent.login(new SocialManager$6$1(this));
        }

    }
}
