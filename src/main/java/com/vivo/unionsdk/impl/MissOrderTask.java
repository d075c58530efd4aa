package com.vivo.unionsdk.impl;

public class MissOrderTask implements Runnable {
    public final SdkImpl owner;
    public final String missOrderInfo;

    public MissOrderTask(SdkImpl owner, String missOrderInfo) {
        this.owner = owner;
        this.missOrderInfo = missOrderInfo;
    }

    @Override
    public void run() {
        SdkImpl.getMissOrderMonitor(owner).requestOrderStatus(missOrderInfo, SdkImpl.getAppId(owner));
    }
}
