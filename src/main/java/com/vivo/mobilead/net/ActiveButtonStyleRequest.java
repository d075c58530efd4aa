/*
 * Downloads an action-button style resource with request method code 1. It hands the response
 * stream to MaterialHelper to store under the request URL, and returns whether that store
 * succeeded.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder;

/**
 * Description: 获取广告行动化样式请求
 */

public class ActiveButtonStyleRequest extends Request<Boolean> {
    private static final String TAG =
            StringDecoder.decode(new byte[]{}, 143);
    /**
     * The lock is static, so responses from all instances write their button files one at a time.
     */
    private static byte[] LOCK = new byte[0];
    private String mUrl;
    public ActiveButtonStyleRequest(String url, DataLoadListener listener) {
        super(1, url, listener);
        this.mUrl = url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Boolean parseNetworkResponse(DataLoadResponse response) {
        synchronized (LOCK) {
            return MaterialHelper.from().putActionButtonFile(mUrl, response.mInputStream);
        }
    }

}
