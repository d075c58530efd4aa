package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.LoadResult;

public class RealNameInfo extends LoadResult {
    private String realName;
    private String status;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
