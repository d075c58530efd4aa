package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.AdItemDataParser;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class RequestTaskUtil {
    private static final String TAG = "RequestTaskUtil";
    public static final String AD_SERVER_PORT = "adserver.port";

    public interface ADRequestListener {
        void onGet(List<ADItemData> adItemDataList);

        void onFail(int errorCode, String errorMsg);
    }

    public interface ADMarkLogoLoadListener {
        void onSuccess();

        void onFail(AdError error);
    }

    static String getAdUrl() {
        String port = System.getProperty(AD_SERVER_PORT);
        return TextUtils.isEmpty(port) ? "" : "http://127.0.0.1:" + port + "/ad";
    }

    public static class ADRequest implements Callable<List<ADItemData>> {
        private final ADRequestListener mListener;
        private final EntityRequest mRequest;

        public ADRequest(String posId, String sourceAppend, int adType, int materialType, int renderType, int adCount,
                         int deviceType, Map<String, String> sdkTokens, HashMap<String, String> ext,
                         ADRequestListener listener, int renderStyle, int floorPrice, String fingerprintId,
                         String wxAppId, int browserVersion, int isAppSupportAPI) {
            mListener = listener;
            HashMap<String, String> params = new HashMap<>();
            params.put("posId", posId);
            params.put("adType", String.valueOf(adType));
            params.put("adCount", String.valueOf(adCount));
            params.put("materialType", String.valueOf(materialType));
            params.put("renderType", String.valueOf(renderType));
            params.put("renderStyle", String.valueOf(renderStyle));
            params.put("deviceType", String.valueOf(deviceType));
            params.put("floorPrice", String.valueOf(floorPrice));
            params.put("browserVersion", String.valueOf(browserVersion));
            params.put("isAppSupportAPI", String.valueOf(isAppSupportAPI));
            if (!TextUtils.isEmpty(sourceAppend)) {
                params.put("sourceAppend", sourceAppend);
            }
            if (!TextUtils.isEmpty(fingerprintId)) {
                params.put("fingerprintId", fingerprintId);
            }
            if (!TextUtils.isEmpty(wxAppId)) {
                params.put("wxAppId", wxAppId);
            }
            if (sdkTokens != null) {
                params.putAll(sdkTokens);
            }
            if (ext != null) {
                params.putAll(ext);
            }
            mRequest = new EntityRequest(2, getAdUrl(), params, null, new AdItemDataParser(adType, renderStyle));
        }

        @Override
        public List<ADItemData> call() {
            try {
                List<ADItemData> list = (List<ADItemData>) new AdHttpExecutor(mRequest).doRequest(1);
                if (mListener != null) {
                    mListener.onGet(list);
                }
                return list;
            } catch (DataLoadError e) {
                VADLog.e(TAG, "ad request failed: " + e.getErrorCode() + " " + e.getErrorMsg());
                if (mListener != null) {
                    mListener.onFail(e.getErrorCode(), e.getErrorMsg());
                }
            }
            return null;
        }
    }
}
