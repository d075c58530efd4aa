package com.bootstrap;

import app.asset.loader.SessionInfo;

public class Bootstrap {

    public static void start() {
        SessionInfo.getInstance().init();
    }
}
