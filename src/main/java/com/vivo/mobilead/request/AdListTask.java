/*
 * Builds the parameter map for an ad list request once in the constructor and sends it each time
 * call() runs. Values come from the arguments, SettingsManager preferences, ConfigManager, the
 * device and the screen, and the type, adDensity and whether optional arguments are set decide
 * which entries appear. call() executes the stored SecureRequest, hands the parsed list or the
 * error code and message to the optional listener, and returns the list or null.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.config.UserAgentHelper;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ScreenInfoManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.json.AdListParser;
import com.vivo.mobilead.util.AdTypeHelper;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import strings.codec.runtime.decoder.util.StringDecoder;
import strings.codec.runtime.decoder.util.StringDecoder2;

/**
 * 广告列表请求任务
 */
public class AdListTask implements Callable<List<AdItem2>> {
    /**
     * May be null; every callback below is guarded.
     */
    private AdListCallback listener;
    private SecureRequest request;

    public AdListTask(String adId, String thirdSign, int type, int adIndex, int adDensity, int platform, int secondCount, Map<String, String> userMap, HashMap<String, String> uploadMap, AdListCallback listener, int maxCount, int thirdReqAll, String thirdToken,String rationToken, int embeddedNum,int deviceSize) {

        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        // adId and thirdToken are always put, even when null, since HashMap accepts null values.
        params.put(StringDecoder.decode(new byte[]{}, 81), adId);
        params.put(StringDecoder.decode(new byte[]{},218),thirdToken);
        // User entries go in first, so any later put under the same key overrides them.
        if (userMap!= null){
            params.putAll(userMap);
        }

        // -1 means leave the entry out; every other value, including 0, is sent as text.
        if (thirdReqAll != -1){
            String deviceSizeStr = String.valueOf(thirdReqAll);
            params.put(StringDecoder2.decode(new byte[]{},201),deviceSizeStr);
        }
        // Sent only when rationToken is neither null nor empty.
        if (!TextUtils.isEmpty(rationToken)){
            params.put(StringDecoder.decode(new byte[]{},95),rationToken);
        }
        // Zero means leave the entry out.
        if (embeddedNum != 0){
            String embeddedNumPar = String.valueOf(embeddedNum);
            params.put(StringDecoder2.decode(new byte[]{},125), embeddedNumPar);
        }
        // deviceSize is always sent.
        String thirdLib = String.valueOf(deviceSize);
        params.put(StringDecoder2.decode(new byte[]{},249), thirdLib);

        // This makes the later put always store a non-null string.
        if (TextUtils.isEmpty(thirdSign)) {
            thirdSign = "";
        }
        // Only one branch runs: type 2 adds a stored product type and a fixed value, type 4 the ad
        // index, type 5 maxCount, and any other type the device platform.
        switch (type) {
            case 2:
                // The stored value defaults to 1 when it has never been saved.
                int productType = SettingsManager.getPreferences().getInt(StringDecoder2.decode(new byte[]{},53), 1);
                String putType = String.valueOf(productType);
                params.put(StringDecoder.decode(new byte[]{},174), putType);
                params.put(StringDecoder2.decode(new byte[]{},180), StringDecoder.decode(new byte[]{},15));
                break;
            case 4:
                String adIndexStr = String.valueOf(adIndex);
                params.put(StringDecoder2.decode(new byte[]{},127), adIndexStr);
                break;
            case 5:
                String maxCountStr = String.valueOf(maxCount);
                params.put(StringDecoder2.decode(new byte[]{},101), maxCountStr);
                break;
            default:
                String platformStr = String.valueOf(DeviceUtils.getPlatform());
                params.put(StringDecoder.decode(new byte[]{},88), platformStr);
        }

        String putNum = String.valueOf(adDensity);
        params.put(StringDecoder.decode(new byte[]{},155), putNum);

        params.put(StringDecoder2.decode(new byte[]{},112), thirdSign);

        // The upload data is sent as JSON encoded in Base64, and the entry is left out when the
        // JSON text is empty.
        String uploadData = HttpUtils.toJson(uploadMap);
        if (!TextUtils.isEmpty(uploadData)) {
            uploadData = HttpUtils.base64Encode(uploadData);
            params.put(StringDecoder.decode(new byte[]{},106), uploadData);
        }
        // Always put, even when the configured version is null.
        String inflationVersion = ConfigManager.getInstance().getInflationVersion();
        params.put(StringDecoder2.decode(new byte[]{},181), inflationVersion);

        // The ad label is added only on a vivo phone and when ConfigManager enables it.
        if (SystemUtils.isVivoPhone() && ConfigManager.getInstance().isAdLabelEnabled()) {
            String adlabel = AdTypeHelper.getInstance().getAdLabel(type);
            params.put(StringDecoder.decode(new byte[]{},191), adlabel);
        }

        // Without a context, the width, height and user-agent entries are all left out.
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            ScreenSize screenSize = ScreenInfoManager.getInstance().getScreenSize(context);
            if (screenSize!= null) {
                int w = screenSize.getWidth();
                int h = screenSize.getHeight();
                String widthStr = String.valueOf(w);
                params.put(StringDecoder2.decode(new byte[]{},66), widthStr);
                String heightStr = String.valueOf(h);
                params.put(StringDecoder.decode(new byte[]{},15), heightStr);
            }

            if (SystemUtils.isVivoPhone()) {
                String uaStr = UserAgentHelper.getUserAgent(context);
                params.put(StringDecoder.decode(new byte[]{},103), uaStr);
            }
        }

        // The platform argument is sent only when adDensity is 2 and type is 5; with type 5 and
        // adDensity 1 it is left out.
        if (2 == adDensity && 5 == type) {
            String platformStr = String.valueOf(platform);
            params.put(StringDecoder.decode(new byte[]{},251), platformStr);
        }


        String secondCountStr = String.valueOf(secondCount);
        params.put(StringDecoder2.decode(new byte[]{},43), secondCountStr);

        // The parser gets type and maxCount, so the parsing of the response depends on them.
        request = new SecureRequest(2, ApiUrls.AD_LIST_URL, params, null, new AdListParser(type,maxCount));
    }

    @Override
    public List<AdItem2> call() throws Exception {
        // A new executor is made for each call, while the request built in the constructor is
        // reused.
        RequestExecutor executor = new RequestExecutor(request);
        try {
            // The unchecked cast depends on AdListParser returning a List of AdItem2.
            List<AdItem2> result = (List<AdItem2>) executor.execute();
            if (listener!= null) {
                listener.onSuccess(result);
            }
            return result;
        } catch (RequestException e) {
            if (listener!= null) {
                listener.onFailed(e.getErrorCode(), e.getErrorMsg());
            }
        }
        // Null is returned only after a RequestException has been reported.
        return null;
    }
}
