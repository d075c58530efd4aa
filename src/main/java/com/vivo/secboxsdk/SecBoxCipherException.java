package com.vivo.secboxsdk;

public class SecBoxCipherException extends Exception {
    private final int mErrorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
