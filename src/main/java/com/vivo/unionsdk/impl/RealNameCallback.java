package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/**
 * 实名查询结果：realName 为是否实名，status 为年龄
 */
public class RealNameCallback implements DataLoadListener {
    public final SdkImpl owner;
    public final VivoRealNameInfoCallback callback;

    public RealNameCallback(SdkImpl owner, VivoRealNameInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onGetRealNameInfoFailed();
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        RealNameInfo info = (RealNameInfo) result;
        int age;
        try {
            age = Integer.parseInt(info.getStatus());
        } catch (NumberFormatException e) {
            callback.onGetRealNameInfoFailed();
            return;
        }
        callback.onGetRealNameInfoSucc(Boolean.parseBoolean(info.getRealName()), age);
    }
}
