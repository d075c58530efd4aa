/*
 * Deferred user-info update built by SocialManager.updateUserInfo(int, int) and passed to
 * AdManager.showDialog. When run, it looks up the agent for the stored type. An update type of 0
 * calls the one-argument updateUserInfo; any other value is passed to the two-argument form.
 */
package com.torletor.sdk;

import com.ud.agent.SocialAgent;

public class SocialManager$12 implements Runnable {

    public final int val$agentType;
    public final int val$updateType;

    public SocialManager$12(SocialManager socialManager, int agentType, int updateType) {
        this.val$agentType = agentType;
        this.val$updateType = updateType;
    }

    @Override
    public void run() {
        // The lookup happens at run time, so it only finds agents registered by then; if none
        // matches, nothing is called.
        SocialAgent agent = SocialManager.getInstance().getAgent(this.val$agentType);
        if (agent != null) {
            if (this.val$updateType == 0) {
                agent.updateUserInfo(new SocialManager$12$1_(this));
            } else {
                agent.updateUserInfo(new SocialManager$12$1(this), this.val$updateType);
            }

        }
    }
}
