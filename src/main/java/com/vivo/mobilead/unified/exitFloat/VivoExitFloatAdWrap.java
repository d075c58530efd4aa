package com.vivo.mobilead.unified.exitFloat;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

public class VivoExitFloatAdWrap extends BaseExitFloatAdWrap {

    public VivoExitFloatAdWrap(Context context, AdParams adParams, UnifiedVivoExitAdListener adListener) {
        super(context, adParams, adListener);
    }
}
