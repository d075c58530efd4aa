package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.OrderResultInfo;

public class OrderResultCallback extends Callback {
    public OrderResultCallback() {
        super(50208);
    }

    @Override
    public void doExec(Context context, boolean paramWakeUpStatus) {
        OrderResultInfo info = new OrderResultInfo.Builder()
                .cpOrderNumber(getParam("cpOrderNumber"))
                .transNo(getParam("transNo"))
                .productPrice(getParam("productPrice"))
                .build();
        UnionSdkCore.getInstance().onPayResult(info, getParam("resultCode"), true);
    }
}
