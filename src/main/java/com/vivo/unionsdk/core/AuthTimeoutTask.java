package com.vivo.unionsdk.core;

public class AuthTimeoutTask implements Runnable {
    public final AuthManager manager;

    public AuthTimeoutTask(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AuthManager.setAuthenticating(manager, false);
    }
}
