package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.UnionReportData;

public interface FilterCallback {
    void onAdReady(Integer mediaSource);

    void onFailed(int code, String msg);

    void onReport(UnionReportData reportData);
}
