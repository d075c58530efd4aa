package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.ADItemData;

public class ExitFloatItemInfo {
    private final ADItemData adItemData;
    private boolean materialSuccess;
    private int position;

    public ExitFloatItemInfo(ADItemData adItemData) {
        this.adItemData = adItemData;
    }

    public ADItemData getAdItemData() {
        return adItemData;
    }

    public boolean isMaterialSuccess() {
        return materialSuccess;
    }

    public void setMaterialSuccess(boolean materialSuccess) {
        this.materialSuccess = materialSuccess;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
