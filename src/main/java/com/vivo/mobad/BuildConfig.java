package com.vivo.mobad;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
