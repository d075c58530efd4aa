package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Analysis;

public interface LightComponentsListener {
    void commonClick(int buttonCode, Analysis analysis);

    void onClose();

    void onLoadFinish();
}
