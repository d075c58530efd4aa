/*
 * Carries a failure message chosen by the constructor's code: only code 0 sets one, any other code
 * leaves it null, and the code field keeps its initial -1.
 */
package com.vivo.unionsdk.net;

import strings.protect.runtime.codec.impl.StringCodec;

public class LoadError {
    private boolean ready = false;
    private int code = -1;
    private String message;

    public LoadError(int code) {
        switch (code) {
            case 0:
                this.message = StringCodec.instance(new byte[0], 200);
                return;
            default:
                return;
        }
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
