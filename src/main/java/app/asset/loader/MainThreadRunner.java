package app.asset.loader;

import android.os.Handler;

import app.ads.manager.MessageDispatcher;

public class MainThreadRunner {

    public static void post(Runnable runnable) {
        MainHandlerHolder.getHandler().post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        runOnMainDelayed(runnable, delayMillis);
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
