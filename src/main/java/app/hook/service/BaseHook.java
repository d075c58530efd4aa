package app.hook.service;

import android.app.Application;

public abstract class BaseHook {
    public boolean released;
    public boolean reInitDone;

    public abstract void init(Application application);

    public abstract void release(Application application);
}
