package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;

public interface MaterialRequestCallback {
    void onMaterialSuccess(ADItemData adItemData);

    void onMaterialFailed(AdError error);
}
