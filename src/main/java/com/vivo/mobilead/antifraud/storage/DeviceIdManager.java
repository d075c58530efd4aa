/*
 * Obtains a server-issued device id and hands it to the SDK's server id callback. The single
 * instance, reached through InstanceHolder, owns one Request2 whose providers are the manager
 * itself, so each send reads fresh device info and app id. refresh starts a polling task that
 * counts down and then hands that request to a ReportTask. The HTTP reply comes back through
 * responseListener, which passes a status-1100 body to handleResponse or turns failures into an
 * error code. getServerId answers at once from caches and stores, falling back to an encoded error
 * report.
 */
package com.vivo.mobilead.antifraud.storage;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ConfigStore;
import com.vivo.mobilead.antifraud.report.CrashReporter;
import com.vivo.mobilead.antifraud.core.PendingRequestStore;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.core.ServerIdCache;
import com.vivo.mobilead.antifraud.device.DeviceState;
import com.vivo.mobilead.antifraud.encoding.IoUtils;
import com.vivo.mobilead.antifraud.encoding.StringCodec;
import com.vivo.mobilead.antifraud.net.HttpClient.ResponseCallback;
import com.vivo.mobilead.antifraud.threads.ThreadManager;
import com.vivo.mobilead.antifraud.threads.TimedTask;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import stringguard.runtime.core.text.decoder.SecondaryStringDecoder;
import stringguard.runtime.core.text.decoder.StringDecoder;

public class DeviceIdManager implements Request2.DeviceInfoProvider, Request2.AppIdProvider {
    private static final String defaultTag = null;
    /**
     * Error codes given to the server id callback's onError; onFailure maps network failure codes
     * onto these three.
     */
    private static final int RESULT_FAILED = -2;
    private static final int RESULT_INVALID = -3;
    private static final int RESULT_UNKNOWN = -1;
    private static int lastErrorCode = -4;
    /**
     * Counts polling ticks; pollTask increments it on each run and resets it to 0 when it finally
     * sends.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private TimedTask pollTask;
    /**
     * Reused across sends; ReportTask overwrites its device id and app id before each post.
     */
    private Request2 request;
    private ResponseCallback<Object> responseListener;

    private DeviceIdManager() {
        this.pollTask = new TimedTask(true, 1) {
            // Reschedules itself once per second while the server config allows it, then sends the request.
            @Override
            public final void run() {
                // Any exception ends this tick silently, with no repost and no send.
                try {
                    ServerConfig config = AppContextHolder.getInstance().getServerConfig();
                    // With a maximum of 3 the counter reaches 1, 2 and 3 with a one-second repost
                    // each, and the fourth run (4 > 3) sends; a missing config, a non-positive
                    // maximum or a restricted device sends on the first run.
                    if (config == null || config.getMaxRetries() <= 0 || DeviceState.isRestricted() || DeviceIdManager.getRetryCount(DeviceIdManager.this).incrementAndGet() > config.getMaxRetries()) {
                        // Resetting before sending lets a later refresh begin a new countdown from
                        // zero.
                        DeviceIdManager.getRetryCount(DeviceIdManager.this).set(0);
                        Request2 localRequest = DeviceIdManager.getRequest(DeviceIdManager.this);
                        boolean retry = localRequest.retryEnabled;
                        if (VivoAntiFraud.option.isReportEnabled()) {
                            // The request's retry flag and maximum become the task's first two
                            // arguments; nothing is sent when reporting is disabled.
                            new ReportTask(localRequest, retry, localRequest.maxRetries, false, 0L, false).start();
                        }
                        return;
                    }
                    ThreadManager.getCurrentKey()
                            .postDelayedTask(this, 1, 1000L, false);
                } catch (Exception e) {
                }
            }
        };
        // Inside this callback, request refers to the callback's own inherited request object, not
        // the manager's field.
        this.responseListener = new ResponseCallback<Object>(true, 2) {
            @Override
            public final void onSuccess(String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // Only status 1100 counts as success; any other status is passed to onFailure
                    // as the failure code.
                    int status = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 60));
                    if (status != 1100) {
                        onFailure("", status);
                        return;
                    }
                    // A cancelled request reports RESULT_INVALID (-3) even though the status was
                    // 1100.
                    if (this.request.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(RESULT_INVALID);
                        return;
                    }
                    // A 1100 reply without a usable id also fails, with code 1100, which the
                    // switch below maps to -3 if the failure is treated as handled.
                    if (!DeviceIdManager.this.handleResponse(jsonObject)) {
                        onFailure("", status);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean onFailure(String info, int code) {
                // For code 1902 with retries left, e.g. retries 0 and max 2 (0 + 1 < 2), the body
                // is rebuilt from current local info so the next attempt carries fresh data; with
                // max 1 it stays unchanged.
                if (code == 1902 && this.request.retries + 1 < this.request.maxRetries) {
                    String deviceInfo = LocalIdStore.getInstance().getInfo(VivoAntiFraud.option.isDebugEnabled() ? 1 : 0);
                    this.request.body = deviceInfo.getBytes();
                }
                // The base class decides whether the failure is final; only then is the body kept
                // in PendingRequestStore under its source tag and the error reported, and the same
                // flag is returned.
                boolean handled = super.onFailure(info, code);
                if (handled) {
                    PendingRequestStore.Holder.getInstance().save(new String(this.request.body), this.request.sourceTag);
                    // Maps the failure code to the error reported to the server id callback.
                    int errorCode;
                    // Codes 0 and 1 give -1, 2 and 3 give -2, and anything else, such as 1902 or
                    // 1100, gives -3.
                    switch (code) {
                        case 0:
                        case 1:
                            errorCode = RESULT_UNKNOWN;
                            break;
                        case 2:
                        case 3:
                            errorCode = RESULT_FAILED;
                            break;
                        default:
                            errorCode = RESULT_INVALID;
                            break;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return handled;
            }
        };
        // The manager serves as both device-info and app-id provider; Request2's constructor
        // stores true and 1 as its retry flag and maximum whatever values are passed here.
        this.request = new Request2(this, this, true, 1, this.responseListener, "");
    }

    /**
     * Used by InstanceHolder; the byte argument is ignored.
     */
    public DeviceIdManager(byte b) {
        this();
    }

    /**
     * Returns the one instance, created when InstanceHolder is first initialized.
     */
    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Joins a prefix, a base and a path: an empty path gives null, an empty base is replaced by a
     * default, and a path starting with the first checked prefix is returned unchanged. A base
     * starting with the second checked prefix gets nothing prepended; otherwise a base equal to
     * the path is swapped for another fixed string and parse picks which of two prefixes goes in
     * front.
     */
    public static String buildUrl(String baseUrl, String url, boolean parse) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = StringDecoder.decode(new byte[]{}, 108);
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, 8))) {
            return url;
        }
        StringBuilder prefix;
        if (baseUrl.startsWith(SecondaryStringDecoder.decode(new byte[]{}, 130))) {
            prefix = new StringBuilder();
        } else {
            if (baseUrl.equals(url)) {
                baseUrl = StringDecoder.decode(new byte[]{}, 52);
            }
            prefix = parse ? new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 178)) : new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 94));
        }
        return prefix.append(baseUrl)
                .append(url)
                .toString();
    }

    /**
     * Accessors that let the anonymous pollTask reach this manager's counter and request.
     */
    public static AtomicInteger getRetryCount(DeviceIdManager manager) {
        return manager.retryCount;
    }

    public static Request2 getRequest(DeviceIdManager manager) {
        return manager.request;
    }

    /**
     * Stores the limits only when both keys are present with values of 0 or more; a missing key
     * yields -1 and skips the update.
     */
    private static void applyConfig(JSONObject json) {
        int limitCount = json.optInt(StringDecoder.decode(new byte[]{}, 151), RESULT_UNKNOWN);
        int expirationTime = json.optInt(StringDecoder.decode(new byte[]{}, 126), RESULT_UNKNOWN);
        if (limitCount >= 0 && expirationTime >= 0) {
            ConfigStore.Holder.getInstance().setLimits(expirationTime, limitCount);
        }
    }

    /**
     * Each call starts a new thread running DeviceIdTask, so the work runs off the caller's
     * thread.
     */
    public final void getDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean allowCached) {
        new Thread(new DeviceIdTask(this, allowCached, callback)).start();
    }

    /**
     * Returns true once a non-empty id arrives, even if storing it or notifying the callback
     * throws, so onSuccess does not turn it into a failure; a missing data object or an empty id
     * gives false.
     */
    public final boolean handleResponse(JSONObject response) {
        try {
            JSONObject data = response.getJSONObject(StringCodec.decode(SecondaryStringDecoder.decode(new byte[]{}, 230)));
            String deviceId = data.optString(StringCodec.decode(StringDecoder.decode(new byte[]{}, 48)));
            int expirationTime = data.optInt(SecondaryStringDecoder.decode(new byte[]{}, 245), RESULT_UNKNOWN);
            int limitCount = data.optInt(SecondaryStringDecoder.decode(new byte[]{}, 79), RESULT_UNKNOWN);
            // Limits are updated whether or not an id is present.
            if (expirationTime >= 0 && limitCount >= 0) {
                ConfigStore.Holder.getInstance().setLimits(limitCount, expirationTime);
            }
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
            try {
                DeviceIdStore.getInstance().saveAll(deviceId);
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    // The in-memory cache is filled only when a callback is registered.
                    ServerIdCache.serverId = deviceId;
                    StringBuilder sb = new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 117));
                    VivoAntiFraud.getServerIdCallback().onSuccess(sb.append(deviceId)
                                                                          .toString());
                }
                ThreadManager.quitAll();
                return true;
            } catch (Exception e) {
                return true;
            }
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Tries sources in order and returns at the first hit: the cached server id, the preferences
     * id (copied into the cache so later calls stop at step one), then the uncached local id.
     * Without options it returns a hex crash report of an IllegalAccessException; otherwise hex of
     * the local info, or if that is empty a hex report of an IllegalStateException. Each branch
     * puts its own prefix in front, and encoding failures fall back to Base64 of the exception
     * text.
     */
    public final synchronized String getServerId() {
        String serverId = ServerIdCache.serverId;
        if (!TextUtils.isEmpty(serverId)) {
            return new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 1)).append(ServerIdCache.serverId)
                                                                                    .toString();
        }
        String prefsId = DeviceIdStore.getInstance().getPrefsId();
        if (!TextUtils.isEmpty(prefsId)) {
            ServerIdCache.serverId = prefsId;
            return new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 141)).append(ServerIdCache.serverId)
                                                                                    .toString();
        }
        String localId = LocalIdStore.getInstance().getLocalId();
        if (!TextUtils.isEmpty(localId)) {
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 201)).append(localId)
                                                                                    .toString();
        }
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        if (option == null) {
            String result = StringCodec.decode(StringDecoder.decode(new byte[]{}, 3));
            try {
                return new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 199)).append(IoUtils.toHex(CrashReporter.getInstance().buildReportJson(new IllegalAccessException(result)).getBytes()))
                                                                                          .toString();
            } catch (Exception e) {
                // Base64 flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
                return new StringBuilder(StringDecoder.decode(new byte[]{}, 168)).append(Base64.encodeToString((result + SecondaryStringDecoder.decode(new byte[]{}, 165) + e).getBytes(), 0))
                                                                                              .toString();
            }
        }
        int flags = option.isDebugEnabled() ? 1 : 0;
        String info = LocalIdStore.getInstance().getInfo(flags);
        if (!TextUtils.isEmpty(info)) {
            try {
                return new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 33)).append(IoUtils.toHex(info.getBytes()))
                                                                                          .toString();
            } catch (Exception e) {
                try {
                    return new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 38)).append(IoUtils.toHex(CrashReporter.getInstance().buildReportJson(e).getBytes()))
                                                                                             .toString();
                } catch (Exception e2) {
                    return new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 42)).append(Base64.encodeToString(e2.toString().getBytes(), 0))
                                                                                             .toString();
                }
            }
        }
        try {
            return new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 217)).append(IoUtils.toHex(CrashReporter.getInstance().buildReportJson(new IllegalStateException()).getBytes()))
                                                                                      .toString();
        } catch (IOException e3) {
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 46)).append(Base64.encodeToString(e3.toString().getBytes(), 0))
                                                                                         .toString();
        }
    }

    /**
     * Builds the flags for LocalIdStore: bit 2 when there is no server config or it disables the
     * device id, bit 1 when debug is on; e.g. no config with debug on gives 2 | 1 = 3. ReportTask
     * calls this before each post.
     */
    @Override
    public String getDeviceInfo() {
        ServerConfig config = AppContextHolder.getInstance().getServerConfig();
        boolean shouldCollectDeviceInfo = (config == null || config.isDeviceIdDisabled());
        int featureFlags = (shouldCollectDeviceInfo ? 2 : 0) | (VivoAntiFraud.option.isDebugEnabled() ? 1 : 0);
        return LocalIdStore.getInstance().getInfo(featureFlags);
    }

    /**
     * Starts the countdown; the actual send happens from pollTask once the counter runs out.
     */
    public final void refresh() {
        this.pollTask.start();
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Its static initializer creates the instance the first time getInstance is called.
     */
    public static final class InstanceHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Carries one report: providers queried just before sending, the values they last returned,
     * the retry settings handed to ReportTask and the callback that receives the HTTP result.
     */
    public static class Request2 {
        private static String packageName = "com.vivo.mobilead.antifraud";
        private static String buildType = "release";
        private static String versionTag = "";
        private static int cacheTimeout = RESULT_UNKNOWN;
        private static String channel = "";
        private static boolean debugEnabled;
        private static boolean enabled;
        private DeviceInfoProvider deviceInfoProvider;
        public boolean retryEnabled;
        public int maxRetries;
        public ResponseCallback<?> callback;
        private AppIdProvider provider;
        private String tag;
        private String appId;
        private String deviceId;

        public Request2() {
        }

        public Request2(DeviceInfoProvider deviceInfoProvider, AppIdProvider provider, boolean retryEnabled, int maxRetries, ResponseCallback<?> listener, String tag) {
            this.deviceId = null;
            this.appId = null;
            this.provider = null;
            this.callback = null;
            this.deviceInfoProvider = deviceInfoProvider;
            this.provider = provider;
            this.retryEnabled = true;
            this.maxRetries = 1;
            this.callback = listener;
            this.tag = tag;
        }

        /**
         * Static accessors and setters used by ReportTask; each setter returns the value it
         * stored.
         */
        public static DeviceInfoProvider getDeviceInfoProvider(Request2 request) {
            return request.deviceInfoProvider;
        }

        public static String setDeviceId(Request2 request, String deviceId) {
            request.deviceId = deviceId;
            return deviceId;
        }

        /**
         * Starts a new ReportTask on each call unless reporting is disabled in the options.
         */
        private void dispatch(boolean isStartTask) {
            if (VivoAntiFraud.option.isReportEnabled()) {
                new ReportTask(this, isStartTask, this.maxRetries, false, 0L, false).start();
            }
        }

        public static String getAppId(Request2 request) {
            return request.appId;
        }

        public static String getDeviceId(Request2 request) {
            return request.deviceId;
        }

        public static AppIdProvider getProvider(Request2 request) {
            return request.provider;
        }

        public static String setAppId(Request2 request, String appId) {
            request.appId = appId;
            return appId;
        }

        /**
         * Passes the retry flag as the task's first argument.
         */
        public final void start() {
            dispatch(this.retryEnabled);
        }

        public interface AppIdProvider {
            String getAppId();
        }

        public interface DeviceInfoProvider {
            String getDeviceInfo();
        }
    }
}
