/*
 * Result listener for the login started by SocialManager$5; each result replaces the payload's
 * data with a new empty map.
 */
package com.torletor.sdk;

import java.util.HashMap;

import app.hook.api.Payload;
import app.hook.api.PayloadResultListener;

public class SocialManager$5$1 implements PayloadResultListener {

    public final SocialManager$5 this$0;

    public SocialManager$5$1(SocialManager$5 this$0) {
        this.this$0 = this$0;
   
    }

    @Override
    public void onResult(Payload payload) {
        payload.setData(new HashMap<>());
        throw null;
    }
}
