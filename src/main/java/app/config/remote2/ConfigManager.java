package app.config.remote2;

import android.text.TextUtils;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.ads.manager.StringDecoder;
import app.ads.manager.StringDecoder2;
import app.asset.loader.KvStore;
import app.asset.loader.LogHelper;
import app.cache.config.BannerController;
import app.cache.config.callback.ConfigCallback;
import app.cache.config.HttpClient;
import app.cache.config.HttpResponse;
import app.ads.manager.task.TaskExecutor;
import com.p.analytics.AnalyticsManager;
import com.zicexh.AdIdHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 远端配置管理器
 * 
 * 职责：
 * 1. 获取远端配置地址并请求远端配置 (requestConfig)
 * 2. 解析并保存远端配置数据 (parseAndStore)
 * 3. 上报配置相关事件 (trackEvent)
 */
public class ConfigManager {
    public static ConfigManager instance;
    
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
    
    public static void saveConfig(ConfigManager manager, String config) {
        manager.parseAndStore(config);
    }
    
    public static void fetchConfig(ConfigManager manager, String configUrl) {
        manager.requestConfig(configUrl);
    }
    
    /**
     * 初始化配置管理器
     */
    public void init() {
        refreshSession();
        LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 71));
    }
    
    /**
     * 获取远端配置
     */
    public final void requestConfig(final String configUrl) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 最多尝试 4 次，响应码非 200 时间隔 2 秒重试
                int retryCount = 4;
                while (retryCount > 0) {
                    try {
                        String url = AdIdHelper.readSystemProperty(StringDecoder.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 248)) + configUrl;
                        HttpResponse response = HttpClient.getInstance().getUrl(url);
                        LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 111) + url);
                        String body = null;
                        if (response.getCode() == 200) {
                            body = response.getBody();
                        } else {
                            retryCount--;
                            Thread.sleep(2000L);
                            LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 212));
                            continue;
                        }
                        
                        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 16) + body);
            
                        if (body != null) {
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 225));
                            String msg = jsonObject.optString(StringDecoder.decode(new byte[]{}, 100));
                            if (code == 0) {
                                ConfigManager.saveConfig(ConfigManager.this, msg);
                            } else {
                                AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 99), msg);
                            }
                            RemoteConfigLoader.getInstance().loadConfig();
                        }
                        break;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
    }
    
    /**
     * 保存并解析配置
     */
    public final void parseAndStore(String config) {
        try {
            // 解析配置数据
            JSONObject jsonObject = new JSONObject(config);
            String message = jsonObject.optString(StringDecoder.decode(new byte[]{}, 237));
            String group_platform = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 215));
            String platform = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 76));
            String group_cdn = jsonObject.optString(StringDecoder2.decode(new byte[]{}, 147));
            String group_build = jsonObject.optString(StringDecoder.decode(new byte[]{}, 11));
            
            ActivityTracker.getInstance().notifyResults(group_cdn, message, 0);
            
            // 保存原始配置数据
            KvStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 186), config);
            
            // 追踪事件
            trackEvent(message, group_platform, platform, group_cdn, group_build);
            
            KvStore.putBoolean(StringDecoder.decode(new byte[]{}, 19), true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 追踪配置事件
     */
    public final void trackEvent(String message, String group_platform, String platform, String group_cdn, String group_build) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, 221), message);
            map.put(StringDecoder2.decode(new byte[]{}, 91), group_platform);
            map.put(StringDecoder.decode(new byte[]{}, 49), platform);
            map.put(StringDecoder2.decode(new byte[]{}, 119), group_cdn);
            map.put(StringDecoder.decode(new byte[]{}, 191), group_build);
            
            AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 187), map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 未启用时获取配置地址并请求远端配置，否则直接加载配置
     */
    public final void refreshSession() {
        if (!isEnabled()) {
            BannerController.firstCheckPending.downloader(new ConfigCallback() {
                @Override
                public void onResult(String configUrl) {
                    KvStore.putString(StringDecoder.decode(new byte[]{}, 85), configUrl);
                    String message = StringDecoder.decode(new byte[]{}, 93) + configUrl;
                    LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 110), message);
                    if (!TextUtils.isEmpty(configUrl)) {
                        ConfigManager.fetchConfig(ConfigManager.this, configUrl);
                    } else {
                        RemoteConfigLoader.getInstance().loadConfig();
                    }
                }
            });
        } else {
            LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 230));
            RemoteConfigLoader.getInstance().loadConfig();
        }
    }
    
    /**
     * 检查是否启用
     */
    public final boolean isEnabled() {
        return KvStore.getBoolean(StringDecoder.decode(new byte[]{}, 185), false);
    }
}
