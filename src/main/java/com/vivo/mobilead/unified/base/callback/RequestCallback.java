package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;

import java.util.List;

public interface RequestCallback {
    void onSuccess(List<ADItemData> adItemDataList, long remainingTime);

    void onFailed(AdError error);
}
