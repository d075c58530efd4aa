package com.vivo.unionsdk.impl;

import java.util.List;

public class OrderReportTask implements Runnable {
    public final SdkImpl owner;
    public final List<String> orders;

    public OrderReportTask(SdkImpl owner, List<String> orders) {
        this.owner = owner;
        this.orders = orders;
    }

    @Override
    public void run() {
        SdkImpl.getMissOrderMonitor(owner).uploadOrders(orders, SdkImpl.getAppId(owner));
    }
}
