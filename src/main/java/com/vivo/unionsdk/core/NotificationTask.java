package com.vivo.unionsdk.core;

import java.util.List;

public class NotificationTask implements Runnable {
    public final UnionSdkCore core;
    public final List orders;

    public NotificationTask(UnionSdkCore core, List orders) {
        this.core = core;
        this.orders = orders;
    }

    @Override
    public void run() {
        UnionSdkCore.getMissOrderHelper(core).sendCompleteOrders(orders);
    }
}
