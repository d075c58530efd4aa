package app.cache.config;

public interface RequestCallbacks {

    interface CommandContext {
        void onResult(ActivityStartHook result);
    }
}
