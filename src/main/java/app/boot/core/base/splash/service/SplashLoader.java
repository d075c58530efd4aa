package app.boot.core.base.splash.service;

import android.app.Application;
import android.content.Context;

import app.boot.core.base.splash.callback.LoadCallback;

public interface SplashLoader {
    void load(LoadCallback callback);

    void attachApplication(Application application);

    void initialize(Context context);
}
