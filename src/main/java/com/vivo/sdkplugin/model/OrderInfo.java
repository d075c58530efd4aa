package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.LoadResult;

public class OrderInfo extends LoadResult {
    private String orderNumber;
    private int status;
    private String title;
    private int amount;
    private int type;
    private String transNo;

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }
}
