/*
 * Builds an HTTP request whose parameter map starts with device information. getUrl later either
 * folds those parameters into the URL, encrypted when the request is marked started, or decrypts
 * and merges entries into the map before storing it with the URL. The outcome flag is recorded
 * through setCancelled, and the URL is cached, so later calls return the first result. execute
 * decodes the response body with a charset taken from the headers, parses it as JSON and hands it
 * to the optional parser.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.json.BaseParser;
import com.vivo.mobilead.manager.ExceptionManager;
import com.vivo.mobilead.util.CryptoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import textcodec.runtime.runtime.decoder.decoder.StringDecoder;
import textcodec.runtime.runtime.decoder.decoder.StringDecoder2;

/**
 * 参数可加密的请求，响应按 JSON 解析
 */
public class SecureRequest extends BaseRequest {

    /**
     * Shared between the two code paths: getUrl mutates it and getHeaders returns this same map,
     * so the headers reflect whatever getUrl added or removed.
     */
    public HashMap<String, String> params;
    private BaseParser parser;
    /**
     * Non-empty once getUrl has run; an empty base URL is never cached, so it is recomputed on
     * every call.
     */
    private String cachedResult;

    public SecureRequest(int i, String str, HashMap<String, String> hashMap, RequestConfig requestConfig, BaseParser baseParser) {
        super(i, str, requestConfig);
        this.params = hashMap;
        this.parser = baseParser;
        // Marks the request started, which is what turns on the encrypt and decrypt branches in
        // getUrl.
        setStarted(true);
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        DeviceParams.putDeviceInfo(this.params);
    }

    @Override
    public Object execute(Request2 request) throws RequestException {
        byte[] readAllBytes = new byte[0];
        try {
            // A read failure is only printed; decoding then goes on with the empty array instead
            // of aborting.
            readAllBytes = HttpUtils.readAllBytes(request.content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String iOUtils;
        try {
            iOUtils = new String(readAllBytes, HttpUtils.extractValue(request.headers, StringDecoder.instance(new byte[]{
            }, 55)));
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(StringDecoder2.timer(new byte[]{
            }, 76), StringDecoder2.timer(new byte[]{
            }, 18), e);
            // A charset taken from the headers that the platform cannot decode ends the call with
            // code 402121.
            throw new RequestException(402121, StringDecoder.instance(new byte[]{
            }, 56));
        }
        String identity;
        JSONObject jsonObject;
        try {
            identity = HttpUtils.identity(iOUtils);
            jsonObject = new JSONObject(identity);
            LogUtil.info(StringDecoder2.timer(new byte[]{
            }, 167), StringDecoder.instance(new byte[]{
            }, 104) + identity);
        } catch (JSONException e) {
            LogUtil.error(StringDecoder2.timer(new byte[]{
            }, 9), StringDecoder.instance(new byte[]{
            }, 155), e);
            // Malformed JSON gets the separate code 402120; every other failure while transforming
            // the body uses 402121.
            throw new RequestException(402120, StringDecoder.instance(new byte[]{
            }, 20));
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.timer(new byte[]{
            }, 199), StringDecoder2.timer(new byte[]{
            }, 237), e);
            throw new RequestException(402121, StringDecoder2.timer(new byte[]{
            }, 23));
        }
        try {
            // With no parser the parsed JSON is discarded and null is returned.
            return this.parser != null ? this.parser.parse(jsonObject) : null;
        } catch (JSONException e) {
            LogUtil.error(StringDecoder2.timer(new byte[]{
            }, 209), StringDecoder2.timer(new byte[]{
            }, 244), e);
            throw new RequestException(402121, StringDecoder.instance(new byte[]{
            }, 56));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.params;
    }

    @Override
    public String getUrl() {
        // Success flag: it stays true unless encryption or decryption throws, and it is finally
        // passed to setCancelled.
        boolean z = true;
        if (!TextUtils.isEmpty(this.cachedResult)) {
            return this.cachedResult;
        }
        CryptoUtil instance = CryptoUtil.getInstance();
        String url = super.getUrl();
        // Type 1 carries the parameters inside the URL; any other type keeps the base URL and
        // works on the parameter map instead.
        if (getType() == 1) {
            String applyParams = DeviceParams.applyParams(url, this.params);
            String str = "";
            if (isStarted()) {
                try {
                    String encrypt = instance.encrypt(applyParams, instance.getKey());
                    z = true;
                    str = encrypt;
                } catch (Throwable th) {
                    String str2 = StringDecoder2.timer(new byte[]{
                    }, 60) + th.getMessage();
                    VOpenLog.w(StringDecoder.instance(new byte[]{
                    }, 142), str2);
                    // A failed encryption does not abort the request; the flag drops to false and
                    // the plain-parameter branch below builds the URL.
                    z = false;
                }
            } else {
                z = true;
            }
            // The encrypted string becomes the base of the URL only when the request is started
            // and encryption succeeded; otherwise the unencrypted parameter string is used.
            if (isStarted() && z) {
                String requestMerged = HttpUtils.requestMerged(applyParams, false, str, false);
                url = HttpUtils.appendParam(str, StringDecoder.instance(new byte[]{
                }, 32), requestMerged);
            } else {
                String requestMerged2 = HttpUtils.requestMerged(applyParams, true, "", false);
                url = HttpUtils.appendParam(applyParams, StringDecoder.instance(new byte[]{
                }, 238), requestMerged2);
            }
            LogUtil.info(StringDecoder2.timer(new byte[]{
            }, 75), StringDecoder.instance(new byte[]{
            }, 226) + url);
            this.cachedResult = url;
        } else {
            // The base URL is cached before the map is touched, so a failed decrypt still returns
            // this URL.
            this.cachedResult = url;
            if (isStarted()) {
                try {
                    byte[] key = instance.getKey();
                    // Only the map filtered by the keys from getEmptyStrings is passed in, and a
                    // null or empty result leaves the map as it was.
                    Map<String, String> decrypt = instance.decrypt(DeviceParams.filterParams(this.params, DeviceParams.getEmptyStrings()), key);
                    if (decrypt != null && decrypt.size() > 0) {
                        this.params.putAll(decrypt);
                    }
                    z = true;
                } catch (Throwable th2) {
                    ExceptionManager.getInstance().report(th2);
                    String str3 = StringDecoder.instance(new byte[]{
                    }, 222) + th2.getMessage();
                    VOpenLog.w(StringDecoder2.timer(new byte[]{
                    }, 34), str3);
                    z = false;
                }
            }
            // Runs whether or not decryption succeeded, with the map as it stands at this point.
            HttpUtils.requestAndStore(this.cachedResult, this.params);
            if (isStarted() && z) {
                // Removes those keys after storing, but only on a started, successful pass, so a
                // failed pass keeps them in the map.
                for (String str4 : DeviceParams.getEmptyStrings()) {
                    this.params.remove(str4);
                }
            }
        }
        setCancelled(z);
        return this.cachedResult;
    }
}
