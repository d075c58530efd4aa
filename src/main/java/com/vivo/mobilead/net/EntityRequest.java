/*
 * Builds an ad request whose parameters always carry general information, encrypts them when
 * ciphering is on, and turns the JSON reply into an object through a supplied parser. getUrl
 * computes the final URL and caches it. For method 1 the parameters are folded into the query,
 * then the URL is encrypted and signed. Otherwise, encrypted entries are merged into the
 * parameters, and the keys from getNeedCiperKeys are removed once encryption succeeded.
 * parseNetworkResponse reads the stream and decodes it with the header charset. It then passes the
 * text through getDecryptEntity, builds a JSONObject and hands it to the parser, mapping failures
 * to DataLoadError codes.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.VivoCipher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2;

/**
 * Description: 通用解析
 */
public class EntityRequest extends Request {

    private BaseParser mBaseParser;
    /**
     * Never null after construction. getUrl adds entries to this map and removes others from it,
     * so its contents differ before and after the first getUrl call.
     */
    public HashMap<String, String> mParams;

    private static final String TAG = null;
    /**
     * Cached result of getUrl. While it is non-empty, neither the URL nor mParams is recomputed.
     */
    private String mRequestUrl;

    public EntityRequest(int method, String RequestUrl, HashMap<String, String> params, DataLoadListener loadListener, BaseParser baseParser) {
        super(method, RequestUrl, loadListener);
        mParams = params;
        this.mBaseParser = baseParser;
        setNeedCiper(true); //需要加密
        // A null map is replaced so that appendGreneralInfomation and the later getUrl steps
        // always have a map to write into.
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        UrlHelpers.appendGreneralInfomation(mParams);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(mRequestUrl)) {
            VivoCipher vivoCipher = VivoCipher.getInstance();
            String url = super.getUrl();
            int method = getMethod();
            boolean ciper = true;
            // For method code 1 the parameters travel in the query string, so encryption and
            // signing cover the whole URL.
            if (method == 1) {
                String advUrl = UrlHelpers.addParams(url, mParams);
                String ciperUrl = "";
                if (isNeedCiper()) {
                    try {
                        ciperUrl = vivoCipher.toSecurityUrl(advUrl, vivoCipher.generateAdvRandomKey());
                    } catch (Throwable e) {
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 203) + e.getMessage());
                        // On failure ciper becomes false, so the code below signs and returns the
                        // plain URL rather than an empty encrypted one.
                        ciperUrl = "";
                        ciper = false;
                    }
                }
                // Example: if toSecurityUrl threw, ciper is false, and the sign is computed over
                // advUrl and appended to advUrl itself.
                if (isNeedCiper() && ciper) {
                    String sign = HttpUtils.makeSign(advUrl, false, ciperUrl, false);

                    ciperUrl = HttpUtils.appendQueryParam(ciperUrl,
                            StringDecoder2.decode(new byte[]{}, 117), sign);
                } else {
                    String sign = HttpUtils.makeSign(advUrl, true, "", false);

                    ciperUrl = HttpUtils.appendQueryParam(advUrl,
                            StringDecoder2.decode(new byte[]{}, 82), sign);
                }
                VADLog.d(StringDecoder2.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 135) + ciperUrl);
                mRequestUrl = ciperUrl;
            } else {
                mRequestUrl = url;
                if (isNeedCiper()) {
                    try {
                        //如果需要加密,就生成Random了
                        byte[] ciperKey = vivoCipher.generateAdvRandomKey();

                        Map<String, String> sm = vivoCipher.toSecurityMap(UrlHelpers.getNeedEncrParams(mParams, UrlHelpers.getNeedCiperKeys()),
                                ciperKey);
                        if (sm != null && sm.size() > 0) {
                            mParams.putAll(sm);
                        }
                    } catch (Throwable e) {
                        ciper = false;
                        ReportManager.getInstance().sendCipherFailure(e);
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 30), StringDecoder2.decode(new byte[]{}, 209) + e.getMessage());
                    }
                }

                // processUrl runs after the encrypted entries are merged in and before the keys
                // from getNeedCiperKeys are removed, so it sees both sets.
                HttpUtils.processUrl(mRequestUrl, mParams);

                // The keys are removed only when encryption succeeded. On failure they stay in
                // mParams and are sent as they were.
                if (isNeedCiper() && ciper) {
                    for (String ciperKey : UrlHelpers.getNeedCiperKeys()) {
                        mParams.remove(ciperKey);
                    }
                }
            }
            // Records the outcome for both branches, including false when encryption threw.
            setCiperSuccess(ciper);
        }
        return mRequestUrl;
    }

    @Override
    public Object parseNetworkResponse(DataLoadResponse response) throws DataLoadError {
        byte[] result;
        try {
            result = HttpUtils.inputStreamToByteArray(response.mInputStream);
        } catch (IOException e) {
            // A read failure does not end the request here. The empty body continues to the
            // decrypt and JSON steps below.
            result = new byte[0];
            e.printStackTrace();
        }

        String str;
        try {
            str = new String(result, HttpUtils.parseCharset(response.mHeaders,
                    StringDecoder.decode(new byte[]{}, 97)));
        } catch (UnsupportedEncodingException e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 161), e);
            throw new DataLoadError(402121, StringDecoder.decode(new byte[]{}, 226));
        }

        JSONObject jsonObj;
        try {
            // The text returned by getDecryptEntity, not the raw body, is parsed. A JSONException
            // maps to code 402120, and any other exception from decryption or parsing maps to
            // 402121.
            String str1 = HttpUtils.getDecryptEntity(str);
            jsonObj = new JSONObject(str1);
            VADLog.d(StringDecoder2.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 108) + str1);
        } catch (JSONException e) {
            VADLog.e(StringDecoder2.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 93), e);
            throw new DataLoadError(402120, StringDecoder.decode(new byte[]{}, 67));
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 164), e);
            throw new DataLoadError(402121, StringDecoder.decode(new byte[]{}, 24));
        }

        try {
            // Without a parser the request succeeds with a null result. A JSONException thrown by
            // the parser becomes code 402121.
            if (mBaseParser != null) {
                return mBaseParser.doParseData(jsonObj);
            } else {
                return null;
            }
        } catch (JSONException e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 44), e);
            throw new DataLoadError(402121, StringDecoder.decode(new byte[]{}, 226));
        }

    }
}
