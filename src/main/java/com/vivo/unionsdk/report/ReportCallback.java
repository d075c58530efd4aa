package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.Logger;

public class ReportCallback implements DataLoadListener {
    private final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.d("ReportCallback", "pay report failed " + error.getCode());
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        Logger.d("ReportCallback", "pay report sent");
    }
}
