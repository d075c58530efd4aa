package app.asset.loader;

import android.os.Handler;

import app.ads.manager.MessageDispatcher;

public class MainThread {

    public static void runOnMain(Runnable runnable) {
        MainHandlerHolder.getHandler().post(runnable);
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static Handler getMainHandler() {
        return MainHandlerHolder.getHandler();
    }

    public static class MainHandlerHolder {
        public static final Handler handler = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return handler;
        }
    }
}
