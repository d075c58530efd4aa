/*
 * Stores a downloaded image as a material file. parseNetworkResponse passes this request's URL and
 * the response stream to MaterialHelper and wraps the Boolean it returns in ImageData.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class ImageRequest extends Request<ImageRequest.ImageData> {
    private static final String TAG = StringDecoder3.timer(new byte[]{}, 27);
    /**
     * The lock is static, so every ImageRequest shares it and only one file write runs at a time.
     */
    private static byte[] LOCK = new byte[0];

    private String mUrl;

    public ImageRequest(final String url, final DataLoadListener listener) {
        super(1, url, listener);
        mUrl = url;
    }

    public static class ImageData {
        public Boolean mResult;
    }

    @Override
    public ImageData parseNetworkResponse(DataLoadResponse response) {
        synchronized (LOCK) {
            ImageData data = new ImageData();
            data.mResult = MaterialHelper.from().putMaterialFile(mUrl, response.mInputStream);
            return data;
        }
    }

    /**
     * Returns null rather than an empty map, so this request supplies no parameters.
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
