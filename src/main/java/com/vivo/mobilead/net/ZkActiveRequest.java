/*
 * A Request that takes a downloaded response for a URL, stores its stream through MaterialHelper,
 * and reports the size and whether storing succeeded. parseNetworkResponse runs under a static
 * lock shared by all instances, so only one response across the class is parsed and stored at a
 * time.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.io.IOException;
import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder2;

public class ZkActiveRequest extends Request<ZkActiveRequest.ZkDataLoadResponse> {

    private static byte[] LOCK = new byte[0];
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 17);
    private String mUrl;

    public ZkActiveRequest(String url, DataLoadListener listener) {
        super(1, url, listener);
        this.mUrl = url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public ZkDataLoadResponse parseNetworkResponse(DataLoadResponse response) {
        synchronized (LOCK) {
            ZkDataLoadResponse zkDataLoadResponse = new ZkDataLoadResponse();
            // available() only estimates the bytes readable without blocking and can be 0 for
            // network streams. An IOException also leaves size at 0.
            if (response != null && response.mInputStream != null) {
                try {
                    zkDataLoadResponse.size = response.mInputStream.available();
                } catch (IOException e) {
                    //skip
                }
            }
            try {
                // Falls back to a header value only when size is still 0. A parse failure is
                // caught, and size stays 0.
                if (zkDataLoadResponse.size == 0 && response != null && response.mHeaders != null) {
                    if (response.mHeaders.containsKey(StringDecoder2.decode(new byte[]{}, 140))) {
                        String length = response.mHeaders.get(StringDecoder.decode(new byte[]{}, 203));
                        if (!TextUtils.isEmpty(length)) {
                            zkDataLoadResponse.size = Long.parseLong(length);
                        }
                    }
                }
            } catch (Exception e) {
                //skip
            }

            // isSuccess stays false when there is no response or stream. The size is read before
            // the stream is handed to putZkFileUrl, which receives mUrl with it.
            if (response != null && response.mInputStream != null) {
                zkDataLoadResponse.isSuccess = MaterialHelper.from().putZkFileUrl(mUrl, response.mInputStream);
            }
            return zkDataLoadResponse;
        }
    }

    /**
     * Plain result holder, where a size of 0 means no length could be found.
     */
    public static class ZkDataLoadResponse {
        public long size;
        public boolean isSuccess;
    }

}
