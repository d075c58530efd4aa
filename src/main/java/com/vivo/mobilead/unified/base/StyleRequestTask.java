package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.DynamicInfo;

import java.util.concurrent.Callable;

/**
 * 广告的动态样式：样式模板由虚拟视图引擎渲染，该引擎不在本工程中，因此不产出动态视图，调用方按普通样式展示
 */
public class StyleRequestTask implements Callable<DynamicInfo> {
    private ADItemData adItemData;
    private int orientation;

    public static StyleRequestTask build() {
        return new StyleRequestTask();
    }

    public StyleRequestTask setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
        return this;
    }

    public StyleRequestTask setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    @Override
    public DynamicInfo call() {
        return null;
    }
}
