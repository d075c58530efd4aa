package app.asset.loader;

import android.text.TextUtils;

import org.json.JSONObject;

import app.cache.config.HttpClient;
import app.cache.config.HttpResponse;
import app.common.text.StringDecoder;
import app.common.text.StringDecoder2;

/**
 * 获取 IP 和城市信息工具类
 */
public class WarmerHandle {

    public static WarmerHandle instance;
    public static String TAG = "NetIpCityUtils";

    public static WarmerHandle getInstance() {
        if (instance == null) {
            instance = new WarmerHandle();
        }
        return instance;
    }

    /**
     * 本地未缓存时，网络请求获取 IP 和城市信息并写入缓存
     */
    public void fetchIpCity() {
        String pref_city = KvStore.getString(StringDecoder.downloader(new byte[]{}, 151), "");
        if (TextUtils.isEmpty(pref_city)) {
            HttpClient.getInstance().getAsync(StringDecoder2.downloader(new byte[]{}, 220), null, new HttpClient.ResponseCallback() {
                @Override
                public void downloader(HttpResponse response) {
                    if (!TextUtils.isEmpty(response.getBody())) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getBody());
                            String ip = jsonObject.optString(StringDecoder2.downloader(new byte[]{}, 203));
                            String city = jsonObject.optString(StringDecoder2.downloader(new byte[]{}, 245));
                            String city_id = jsonObject.optString(StringDecoder2.downloader(new byte[]{}, 173));

                            KvStore.putString(StringDecoder2.downloader(new byte[]{}, 252), city);
                            KvStore.putString(StringDecoder.downloader(new byte[]{}, 240), ip);
                            KvStore.putString(StringDecoder.downloader(new byte[]{}, 90), city_id);

                            LogHelper.logDebug(TAG, StringDecoder2.downloader(new byte[]{}, 218) + city + StringDecoder.downloader(new byte[]{}, 229) + ip + StringDecoder2.downloader(new byte[]{}, 118) + city_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogHelper.logDebug(TAG, StringDecoder.downloader(new byte[]{}, 212) + e.getMessage());
                        }
                    } else {
                        LogHelper.logError(TAG, StringDecoder2.downloader(new byte[]{}, 204));
                    }
                }
            }, StringDecoder2.downloader(new byte[]{}, 99));
        }
    }

    /**
     * 获取缓存的 IP 信息
     * @return IP 字符串
     */
    public String getCachedIp() {
        return KvStore.getString(StringDecoder2.downloader(new byte[]{}, 104), "");
    }

    /**
     * 获取缓存的城市信息
     * @return 城市字符串
     */
    public String getCachedCity() {
        return KvStore.getString(StringDecoder2.downloader(new byte[]{}, 89), "");
    }
}
