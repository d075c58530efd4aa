/*
 * Request that streams a response body into the image disk cache under the request URL and returns
 * the content length it determined.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import protect.text.text.codec.codec.StringDecoder;

public class CacheRequest extends BaseRequest<CacheRequest.ContentInfo> {

    /**
     * Static, so executions from all CacheRequest instances run one at a time.
     */
    private static byte[] lock = new byte[0];
    private String url;

    public CacheRequest(String url, RequestConfig config) {
        super(1, url, config);
        this.url = url;
    }

    @Override
    public ContentInfo execute(Request2 response) {
        synchronized (lock) {
            ContentInfo result = new ContentInfo();
            try {
                if (response != null && response.content != null) {
                    // available() counts only the bytes readable without blocking, so it is just a
                    // first estimate that a usable header value replaces.
                    result.length = response.content.available();
                }
            } catch (IOException e) {

            }
            try {
                if (response != null
                        && response.headers != null
                        && response.headers.containsKey(StringDecoder.decode(new byte[]{}, 120))) {
                    String str = response.headers.get(StringDecoder.decode(new byte[]{}, 29));
                    if (!TextUtils.isEmpty(str)) {
                        // A non-numeric header makes parseLong throw; the catch then keeps the
                        // earlier estimate.
                        result.length = Long.parseLong(str);
                    }
                }
            } catch (Exception e){

            }


            /**
             * 该处将从网络获取的流通过putFile()写入缓存
             */
            if (response != null && response.content != null) {
                // The length is worked out before this write, so the cache consuming the stream
                // does not change the returned value.
                com.vivo.mobilead.cache3.ImageDiskCache.getInstance().putFile(url, response.content);
            }
            return result;
        }
    }


    @Override
    public Map<String, String> getHeaders() {
        // Adds no extra request headers.
        return null;
    }

    public static class ContentInfo {
        public long length;
    }

}
