package app.config.remote2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.manager.StringDecoder2;
import app.asset.loader.KvStore;
import app.asset.loader.LogHelper;

public class RemoteConfigLoader {
    private static final String TAG = "RemoteConfigLoader";
    private static final RemoteConfigLoader instance = new RemoteConfigLoader();

    private JSONObject config = new JSONObject();

    public static RemoteConfigLoader getInstance() {
        return instance;
    }

    public void loadConfig() {
        String stored = KvStore.getMMKV().getString(StringDecoder2.decode(new byte[]{}, 186), "");
        try {
            config = TextUtils.isEmpty(stored) ? new JSONObject() : new JSONObject(stored);
        } catch (JSONException e) {
            LogHelper.logError(TAG, e.getMessage());
            config = new JSONObject();
        }
    }

    public String getValue(String key) {
        return config.has(key) ? config.optString(key) : null;
    }
}
