/*
 * Fetches ad configuration: the constructor puts intervalLabel and the device platform into a
 * SecureRequest to ApiUrls.CONFIG_URL, parsed by AdObjectParser. call() executes it, passes the
 * AdResponse2 or the error code and message to the optional callback, and returns the response or
 * null.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdResponse2;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.json.AdObjectParser;
import com.vivo.mobilead.util.DeviceUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import strings.codec.runtime.decoder.util.StringDecoder;

/**
 * 广告配置拉取任务
 */
public class ConfigFetchTask implements Callable<AdResponse2> {
    private SecureRequest request;
    private AdInfoCallback listener;

    public ConfigFetchTask(String intervalLabel, AdInfoCallback callback) {
        listener = callback;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{},61), intervalLabel);
        String platformStr = String.valueOf(DeviceUtils.getPlatform());
        params.put(StringDecoder.decode(new byte[]{},199), platformStr);

        request = new SecureRequest(2, ApiUrls.CONFIG_URL, params, null, new AdObjectParser());
    }

    @Override
    public AdResponse2 call() throws Exception {
        RequestExecutor executor = new RequestExecutor(request);
        try {
            // The cast depends on AdObjectParser returning an AdResponse2.
            AdResponse2 result = (AdResponse2) executor.execute();
            if (listener!= null) {
                listener.onSuccess(result);
            }
            return result;
        } catch (RequestException e) {
            if (listener!= null) {
                listener.onFailed(e.getErrorCode(), e.getErrorMsg());
            }
        }
        return null;
    }
}
