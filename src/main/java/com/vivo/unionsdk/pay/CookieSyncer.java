/*
 * Singleton that stores a cookie string in an encrypted file named by a plugin's id and later
 * loads it into the WebView CookieManager. updateCookie writes the file and a stored id.
 * syncCookies looks up plugin info and falls back to the stored id when the plugin's id is empty.
 * It parses the file into name/value pairs, sets each on one URL, and then calls onComplete.
 * getInstance sets the static context every other method reads, so it must be called first.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.plugin.PluginInfoLookup;
import com.vivo.unionsdk.utils.EncryptedFileStore;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import guard.strings.runtime.codec.impl.StringDecoder;
import guard.strings.runtime.codec.impl.StringDecoder2;

public class CookieSyncer {
    /**
     * Shared by all methods and replaced on every getInstance call.
     */
    private static Context appContext;

    private CookieSyncer() {
    }

    public static CookieSyncer getInstance(Context context) {
        appContext = context.getApplicationContext();
        return CookieSyncer.Holder.getInstance();
    }

    /**
     * Null or empty input gives an empty map. Pieces that do not split into exactly two parts are
     * skipped, so a piece with two value separators is dropped. Keys are trimmed, values are not,
     * and a repeated key keeps its last value.
     */
    private static Map parseCookies(String raw) {
        HashMap result = new HashMap();
        if (TextUtils.isEmpty(raw)) {
            return result;
        } else {
            String[] pairs = raw.split(StringDecoder.decode(new byte[]{}, 108));
            String[] items = pairs;
            int count = pairs.length;

            for (int index = 0; index < count; ++index) {
                String pair = items[index];
                if (!TextUtils.isEmpty(pair)) {
                    String[] keyValue = pair.split(StringDecoder.decode(new byte[]{}, 12));
                    if (keyValue.length == 2) {
                        result.put(keyValue[0].trim(), keyValue[1]);
                    }
                }
            }

            return result;
        }
    }

    /**
     * Reads with the same helper syncCookies uses as its fallback id.
     */
    public String getDeviceId() {
        return EncryptedFileStore.readDecodedString(appContext);
    }

    /**
     * A null callback makes this do nothing; otherwise onComplete runs exactly once on every path.
     */
    public void syncCookies(CookieSyncCallback callback) {
        if (callback != null) {
            String key = null;
            PluginInfo pluginInfo = PluginInfoLookup.find(StringDecoder.decode(new byte[]{}, 49));
            if (pluginInfo != null) {
                key = pluginInfo.getId();
                // The fallback applies only when plugin info exists but its id is empty. A missing
                // plugin leaves key null and goes straight to completion.
                if (TextUtils.isEmpty(key)) {
                    key = EncryptedFileStore.readDecodedString(appContext);
                    String message = StringDecoder.decode(new byte[]{}, 249) + key;
                    Logger.error(StringDecoder.decode(new byte[]{}, 208), message);
                    AccountManager.getInstance().reportStatus(key);
                }
            }

            if (TextUtils.isEmpty(key)) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 220));
                callback.onComplete();
            } else {
                String cookieUrl;
                String cookies;
                try {
                    cookies = EncryptedFileStore.readEncryptedFile(appContext, key);
                    // Empty file content sets no cookies, but the finally block still completes
                    // the callback.
                    if (!TextUtils.isEmpty(cookies)) {
                        cookieUrl = StringDecoder.decode(new byte[]{}, 180);
                        CookieManager.getInstance().setAcceptCookie(true);
                        Iterator iterator = parseCookies(cookies).entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            CookieManager.getInstance().setCookie(cookieUrl, (String) entry.getKey() + StringDecoder.decode(new byte[]{}, 116) + (String) entry.getValue());
                        }

                        // flush is only called on API 21 and above.
                        if (Build.VERSION.SDK_INT >= 21) {
                            CookieManager.getInstance().flush();
                        }
                    }
                } catch (Exception e) {
                    String tag = StringDecoder2.decode(new byte[]{}, 191);
                    Logger.warn(tag, StringDecoder.decode(new byte[]{}, 95) + e.toString());
                    return;
                } finally {
                    callback.onComplete();
                }

            }
        }
    }

    /**
     * A null plugin, an empty id or empty cookies returns false without writing. Otherwise the
     * result is the file write's answer, even if storing the id afterwards throws and is logged.
     */
    public boolean updateCookie(PluginInfo pluginInfo, String cookies) {
        String key = null;
        if (pluginInfo != null) {
            key = pluginInfo.getId();
        }

        boolean saved = false;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(cookies)) {
            try {
                saved = EncryptedFileStore.writeEncryptedFile(appContext, key, cookies);
                EncryptedFileStore.writeEncodedString(appContext, key);
            } catch (Exception e) {
                String message = StringDecoder2.decode(new byte[]{}, 177) + e.toString();
                Logger.error(StringDecoder.decode(new byte[]{}, 98), message);
            }
        }

        return saved;
    }

    public CookieSyncer(CookieSyncerAccessor accessor) {
        this();
    }

    /**
     * The instance is created when Holder is first loaded; getInstance(Context) sets the context
     * before returning it.
     */
    public static final class Holder {
        private static final CookieSyncer instance = new CookieSyncer(null);

        public static CookieSyncer getInstance() {
            return instance;
        }
    }
}
