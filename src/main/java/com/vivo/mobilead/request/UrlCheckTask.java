/*
 * Checks whether a URL can be used, returning 0 for success and 1 for failure and reporting the
 * same outcome to the optional callback. A null URL fails at once with code 402122. A URL already
 * held in ImageDiskCache succeeds with no network request. Otherwise a ReportRequest to the URL
 * runs through executeWithRetry(3), and a RequestException becomes an AdError.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.ImageDiskCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import strings.codec.runtime.decoder.util.StringDecoder;
import strings.codec.runtime.decoder.util.StringDecoder2;

/**
 * URL可用性检查任务
 */
public class UrlCheckTask implements Callable<Integer> {
    private String url;
    private AdCallback listener;

    public UrlCheckTask(String thirdToken,String url, AdCallback callback) {
        this.url = url;
        this.listener = callback;
    }

    @Override
    public Integer call() throws Exception {
        if (url == null) {
            if (listener!= null) {
                listener.onFailed( new AdError(402122, StringDecoder.decode(new byte[]{},0), null, null));
            }
            return 1;
        }
        // A cache hit skips the network request below.
        boolean isURLInUse = ImageDiskCache.getInstance().hasMain(url);
        String temp = StringDecoder2.decode(new byte[]{},96) + isURLInUse;
        LogUtil.debug(StringDecoder.decode(new byte[]{},102), temp);
        if (isURLInUse) {
            if (listener!= null) {
                listener.onSuccess();
            }
            return 0;
        } else {
            ReportRequest check = new ReportRequest(url,null);
            RequestExecutor executor = new RequestExecutor(check);
            try {
                executor.executeWithRetry(3);
            } catch (RequestException e) {
                if (listener!= null) {
                    listener.onFailed(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
                }
                return 1;
            }
            if (listener!= null) {
                listener.onSuccess();
            }
            return 0;
        }
    }
}
