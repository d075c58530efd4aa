/*
 * Produces a device identifier for the anti-fraud SDK and fetches a server-assigned id. A single
 * instance, built through InstanceHolder, owns a refresh task, a network callback and a
 * DeviceIdTask. triggerRefresh starts the refresh task, which may re-post itself with a one-second
 * delay and then starts the DeviceIdTask. That task asks this class, as IdProvider and
 * KeyProvider, for the request body and app key, then hands them to a Reporter along with the
 * callback. A 1100 response goes through parseResponse, which stores the id and notifies the app's
 * server-id callback; other codes go to onFailure, which maps them to negative error codes.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cellinfo.CellUtil;
import com.vivo.mobilead.antifraud.core.AppConfig;
import com.vivo.mobilead.antifraud.errors.AppContextHolder;
import com.vivo.mobilead.antifraud.errors.ErrorReporter;
import com.vivo.mobilead.antifraud.core.cache.ResponseCache;
import com.vivo.mobilead.antifraud.core.settings.ConfigStore;
import com.vivo.mobilead.antifraud.net.ReportRequest;
import com.vivo.mobilead.antifraud.net.Reporter;
import com.vivo.mobilead.antifraud.net.callback.ServerCallback;
import com.vivo.mobilead.antifraud.thread.ThreadManager;
import com.vivo.mobilead.antifraud.thread.ThreadTask;
import com.vivo.mobilead.antifraud.util.ReportEncoder;
import com.vivo.mobilead.antifraud.util.StringUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import strings.protect.runtime.decode.impl.StringDecoder;
import strings.protect.runtime.decode.impl.StringDecoder2;

public class DeviceIdProvider implements DeviceIdTask.IdProvider, DeviceIdTask.KeyProvider {

    private static int CODE_INVALID = -4;
    /**
     * Negative codes passed to the server-id callback's onError: onFailure uses PENDING for
     * failure codes 2 and 3, UNAVAILABLE for 0 and 1, and FAILED for anything else.
     */
    private final static int CODE_PENDING = -2;
    private final static int CODE_UNAVAILABLE = -1;
    private final static int CODE_FAILED = -3;

    private static final String NULL_TEXT = null;

    private ThreadTask refreshTask;
    private DeviceIdTask requestTask;
    /**
     * Counts delayed re-runs of the refresh task and is reset to zero once the request starts;
     * getRetryCount exposes the same counter.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private ServerCallback<?> serverCallback;

    private DeviceIdProvider() {
        final DeviceIdProvider finalSelf = this;

        // Waits for CellUtil support before requesting, but only up to the configured retry limit.
        refreshTask = new ThreadTask(true, 1) {
            @Override
            public final void run() {
                try {
                    AppContextHolder holder = AppContextHolder.getInstance();
                    AppConfig config = holder.getAppConfig();
                    // The counter grows only while a config with a positive limit exists and
                    // CellUtil reports no support. With a limit of 3, runs one to three re-post
                    // the task one second apart. The fourth run counts 4, which exceeds the limit,
                    // so it falls through and starts the request.
                    if (config != null && config.getRetryLimit() > 0 && !CellUtil.isSupported()
                            && retryCount.incrementAndGet() <= config.getRetryLimit()) {
                        //重试次数未达上限，延时再试
                        ThreadManager.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                    // Resetting before the start gives a later triggerRefresh the full retry
                    // budget again.
                    retryCount.set(0);
                    requestTask.start();
                } catch (Exception ignored) {
                }
            }
        };

        serverCallback = new ServerCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String result) {
                try {
                    // Parse or lookup errors are swallowed, so a malformed response calls neither
                    // onFailure nor the app callback.
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt(StringDecoder.decode(new byte[]{}, 28));
                    // Only code 1100 counts as success; any other code goes to onFailure with that
                    // code.
                    if (code != 1100) {
                        onFailure("", code);
                    } else {
                        // request is inherited from ServerCallback; a blocked request reports
                        // CODE_FAILED and its body is never parsed.
                        if (request.blocked) {
                            VivoAntiFraud.getServerIdCallback().onError(CODE_FAILED);
                            return;
                        }
                        // A success code whose body lacks a server id is still handled as a
                        // failure.
                        if (!finalSelf.parseResponse(json)) {
                            onFailure("", code);
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public final boolean onFailure(String result, int code) {
                // Code 1902 rebuilds the body from fresh device data only when another attempt
                // remains. For example, with maxRetry 3 and retryCount 1, 1+1<3 so the body is
                // rebuilt; at retryCount 2 it is kept.
                if (code == 1902) {
                    if (request.retryCount + 1 < request.maxRetry) {
                        //重新构建请求内容
                        String body = DeviceIdBuilder.getInstance().build(VivoAntiFraud.option.isCollectImei() ? 1 : 0);
                        request.body = body.getBytes();
                    }
                }
                // The superclass decides whether this failure ends the request. Only when it
                // returns true is the body cached under the request tag and an error code sent to
                // the app.
                boolean shouldRetry = super.onFailure(result, code);
                if (shouldRetry) {
                    ResponseCache.getInstance().save(new String(request.body), request.tag);
                    //按失败阶段映射回调错误码
                    int respCode;
                    switch (code) {
                        case 2:
                        case 3:
                            respCode = CODE_PENDING;
                            break;
                        case 1:
                        case 0:
                            respCode = CODE_UNAVAILABLE;
                            break;
                        default:
                            respCode = CODE_FAILED;
                    }
                    // The app may not have registered a server-id callback, so it is checked
                    // before use.
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        //返回错误码
                        VivoAntiFraud.getServerIdCallback().onError(respCode);
                    }
                }
                return shouldRetry;
            }
        };

        // The forceRefresh and priority arguments are ignored; DeviceIdTask always stores true and
        // 1.
        requestTask = new DeviceIdTask(this, this, true, 1, serverCallback, "");
    }

    /**
     * Delegates to the private constructor; InstanceHolder uses it to build the single instance.
     */
    public DeviceIdProvider(byte b) {
        this();
    }

    public static DeviceIdProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null for an empty id, and returns id unchanged if it already starts with a known
     * prefix. An empty source is replaced by a default. A source starting with a particular marker
     * is used bare; otherwise a primary or secondary prefix goes first, and a source equal to id
     * is replaced before appending.
     */
    public static String combineId(String source, String id, boolean primary) {
        if (TextUtils.isEmpty(id)) {
            return NULL_TEXT;
        }

        if (TextUtils.isEmpty(source)) {
            source = StringDecoder.decode(new byte[]{}, 13);
        }

        if (id.startsWith(StringDecoder2.decode(new byte[]{}, 23))) {
            return id;
        }
        StringBuilder builder;
        if (source.startsWith(StringDecoder2.decode(new byte[]{}, 172))) {
            builder = new StringBuilder();
        } else {
            if (source.equals(id)) {
                source = StringDecoder2.decode(new byte[]{}, 110);
            }
            builder = primary
                    ? new StringBuilder(StringDecoder.decode(new byte[]{}, 102))
                    : new StringBuilder(StringDecoder2.decode(new byte[]{}, 36));
        }
        return builder.append(source).append(id).toString();
    }

    public static AtomicInteger getRetryCount(DeviceIdProvider provider) {
        return provider.retryCount;
    }

    public static DeviceIdTask getRequestTask(DeviceIdProvider provider) {
        return provider.requestTask;
    }

    /**
     * optInt's default of -1 makes a missing key skip the update; note that ConfigStore receives
     * the secondary value first.
     */
    private static void applyServerConfig(JSONObject json) {
        int primaryValue = json.optInt(StringDecoder.decode(new byte[]{}, 254), -1);
        int secondaryValue = json.optInt(StringDecoder.decode(new byte[]{}, 146), -1);
        if (primaryValue >= 0 && secondaryValue >= 0) {
            ConfigStore.getInstance().update(secondaryValue, primaryValue);
        }
    }

    /**
     * Runs on a new plain thread rather than ThreadManager, so every call spawns its own thread.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean forceRefresh) {
        new Thread(new DeviceIdRequestRunnable(this, forceRefresh, callback)).start();
    }

    /**
     * @param json 服务端返回
     * @return 是否解析成功
     */
    public final boolean parseResponse(JSONObject json) {
        String serverId;
        try {
            // The id and two config values sit in a nested object. A missing object, or an empty
            // id, returns false so that onResponse reports a failure.
            JSONObject body = json.getJSONObject(StringUtil.decode(StringDecoder.decode(new byte[]{}, 94)));
            serverId = body.optString(StringUtil.decode(StringDecoder.decode(new byte[]{}, 172)));

            int primaryValue = body.optInt(StringDecoder.decode(new byte[]{}, 132), -1);
            int secondaryValue = body.optInt(StringDecoder.decode(new byte[]{}, 145), -1);
            // Config values are applied even when the id below turns out to be empty.
            if (primaryValue >= 0 && secondaryValue >= 0) {
                ConfigStore.getInstance().update(secondaryValue, primaryValue);
            }

            if (TextUtils.isEmpty(serverId)) {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }

        // Once an id has been parsed the method returns true, even if saving or notifying throws,
        // so those errors never turn the response into a failure.
        try {
            DeviceIdCollector.getInstance().saveToAll(serverId);

            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The in-memory cache is filled only when a callback is registered; getDeviceId
                // checks this cache first.
                AppContextHolder.ServerIdCache.serverId = serverId;
                VivoAntiFraud.getServerIdCallback().onSuccess(StringDecoder.decode(new byte[]{}, 103) + serverId);
            }

            // Reached only after the id has been saved and the callback notified.
            ThreadManager.releaseAll();
            return true;
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * Lookup order: cached server id, then the collector's context id (which is then cached), then
     * a local fallback id, then an encoded freshly built body. Each return prepends its own
     * decoded prefix call. Being synchronized keeps concurrent callers from interleaving the cache
     * write.
     */
    public final synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(AppContextHolder.ServerIdCache.serverId)) {
            return StringDecoder2.decode(new byte[]{}, 18) + AppContextHolder.ServerIdCache.serverId;
        }

        final String contextId = DeviceIdCollector.getInstance().getContextId();
        if (!TextUtils.isEmpty(contextId)) {
            AppContextHolder.ServerIdCache.serverId = contextId;
            return StringDecoder2.decode(new byte[]{}, 196) + AppContextHolder.ServerIdCache.serverId;
        }

        String localId = DeviceIdBuilder.getInstance().getFallbackId();
        if (!TextUtils.isEmpty(localId)) {
            return StringDecoder2.decode(new byte[]{}, 44) + localId;
        }

        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without SDK options no body can be built, so an encoded error report from an
        // IllegalAccessException is returned. If encoding fails, the message and exception text
        // are Base64-encoded instead.
        if (option == null) {
            String errorInfo = StringUtil.decode(StringDecoder2.decode(new byte[]{}, 44));
            try {
                return StringDecoder.decode(new byte[]{}, 250) +
                        ReportEncoder.encodeBytes(ErrorReporter.getInstance().toErrorJson(new IllegalAccessException(errorInfo)).getBytes());
            } catch (Exception ex) {
                return StringDecoder.decode(new byte[]{}, 205) + Base64.encodeToString((errorInfo + StringDecoder.decode(new byte[]{}, 174) + ex).getBytes(), Base64.DEFAULT);
            }
        }
        boolean collectImei = option.isCollectImei();
        String body = DeviceIdBuilder.getInstance().build(collectImei ? 1 : 0);
        // An empty body falls through to the final error report, which is built from an
        // IllegalStateException.
        if (!TextUtils.isEmpty(body)) {
            try {
                return StringDecoder2.decode(new byte[]{}, 215) + ReportEncoder.encodeBytes(body.getBytes());
            } catch (Exception e) {
                // If encoding the body fails, the exception itself is reported; if that also
                // fails, its text is Base64-encoded.
                try {
                    return StringDecoder2.decode(new byte[]{}, 237) + ReportEncoder.encodeBytes(ErrorReporter.getInstance().toErrorJson(e).getBytes());
                } catch (Exception e64) {
                    return StringDecoder.decode(new byte[]{}, 161) + Base64.encodeToString(e64.toString().getBytes(), Base64.DEFAULT);
                }
            }
        }

        try {
            return StringDecoder2.decode(new byte[]{}, 139) + ReportEncoder.encodeBytes(ErrorReporter.getInstance().toErrorJson(new IllegalStateException()).getBytes());
        } catch (IOException e) {
            return StringDecoder2.decode(new byte[]{}, 84) + Base64.encodeToString(e.toString().getBytes(), Base64.DEFAULT);
        }
    }

    /**
     * Builds the request body with a bit flag: bit 1 means IMEI collection is on, and bit 2 means
     * strict mode, used when no config exists or it is disabled. For example, IMEI on with a null
     * config gives 1|2 = 3.
     */
    @Override
    public String getId() {
        AppContextHolder holder = AppContextHolder.getInstance();
        AppConfig config = holder.getAppConfig();
        boolean strict = config == null || config.isDisabled();
        boolean collectImei = VivoAntiFraud.option.isCollectImei();
        int flag = (collectImei ? 1 : 0) | (strict ? 2 : 0);
        return DeviceIdBuilder.getInstance().build(flag);
    }

    /**
     * 自动刷新，可能请求，可能不请求
     */
    public final void triggerRefresh() {
        refreshTask.start();
    }

    @Override
    public String getKey() {
        // Supplies the app key from the SDK options; it assumes VivoAntiFraud.option is set.
        return VivoAntiFraud.option.getAppKey();
    }

    /**
     * Sends one device-id request through Reporter, fetching the id and key from its providers
     * each time it runs.
     */
    public static class DeviceIdTask {
        /*package*/ static String packageName = "com.vivo.mobilead.antifraud";
        /*package*/ static String buildType = "release";
        /*package*/ static String sdkVersion = "";
        /*package*/ static int sdkVersionCode = -1;
        /*package*/ static String extraInfo = "";

        /*package*/ static boolean debugEnabled = false;
        /*package*/ static boolean secureMode = false;

        private IdProvider provider;
        public boolean forceRefresh;
        public int priority;
        private String deviceId;
        private KeyProvider config;
        private String appKey;
        public ServerCallback<?> listener;
        private String tag;

        public DeviceIdTask() {
        }

        /**
         * Only the providers, listener and tag come from the arguments; forceRefresh and priority
         * are fixed.
         */
        public DeviceIdTask(IdProvider provider, KeyProvider config, boolean forceRefresh, int priority, ServerCallback<?> listener, String tag) {
            this.provider = provider;
            this.config = config;
            this.forceRefresh = true;
            this.priority = 1;
            this.listener = listener;
            this.tag = tag;
        }

        /**
         * Does nothing unless reporting is enabled in the options.
         */
        private void scheduleTask(final boolean async) {
            if (VivoAntiFraud.option.isReportEnabled()) {
                new ThreadTask(async, priority, false, 0L, false) {
                    @Override
                    public final void run() {
                        try {
                            // Both values are read at run time, so each start sends current data;
                            // if the provider is null, the id from an earlier run or a setter is
                            // used.
                            if (provider != null) {
                                deviceId = provider.getId();
                            }
                            if (config != null) {
                                appKey = config.getKey();
                            }

                            ReportRequest request = ReportRequest.create(
                                    appKey,
                                    VivoAntiFraud.option.getAppId(),
                                    VivoAntiFraud.option.getChannel()
                            );
                            // The marker check sets the boolean passed to report; the id is sent
                            // as bytes in the decoded charset name, and the listener receives the
                            // result.
                            boolean hasMarker = deviceId.contains(StringDecoder2.decode(new byte[]{}, 148));
                            new Reporter().setRequest(request).report(
                                    deviceId.getBytes(StringDecoder2.decode(new byte[]{}, 14)),
                                    hasMarker,
                                    null,
                                    listener
                            );
                        } catch (Exception ignored) {
                        }
                    }
                }.start();
            }
        }

        /**
         * forceRefresh acts as the async flag for the background task and is true for any task
         * built by the full constructor.
         */
        public final void start() {
            scheduleTask(forceRefresh);
        }

        /**
         * Static accessors give outside code direct read and write access to the task's private
         * state.
         */
        public static String getDeviceId(DeviceIdTask task) {
            return task.deviceId;
        }

        public static String setDeviceId(DeviceIdTask task, String deviceId) {
            task.deviceId = deviceId;
            return deviceId;
        }

        public static String getAppKey(DeviceIdTask task) {
            return task.appKey;
        }

        public static String setAppKey(DeviceIdTask task, String appKey) {
            task.appKey = appKey;
            return appKey;
        }

        public static IdProvider getProvider(DeviceIdTask task) {
            return task.provider;
        }

        public static KeyProvider getConfig(DeviceIdTask task) {
            return task.config;
        }

        public interface IdProvider {
            String getId();
        }

        public interface KeyProvider {
            String getKey();
        }

    }

    /**
     * The holder class is initialized on its first use, so the JVM builds INSTANCE once, in a
     * thread-safe way, the first time getInstance is called.
     */
    public static final class InstanceHolder {
        private static final DeviceIdProvider INSTANCE = new DeviceIdProvider((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdProvider getInstance() {
            return INSTANCE;
        }
    }

}
