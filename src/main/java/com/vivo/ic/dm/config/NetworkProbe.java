/*
 * Keeps two shared prober instances that test whether the current network can really reach a probe
 * URL, by fetching it over HTTP and searching the body. checkAvailable reuses the last result
 * while the network identity stays the same and the last probe succeeded. The network identity is
 * the Wi-Fi SSID, or else the SIM operator code. Otherwise it starts a probe and waits on mLock
 * for the outcome. startProbe runs the probe on a background thread when called from the main
 * looper, and inline otherwise. Redirects are followed by hand, and redirects and timeouts share
 * one attempt counter.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import encoded.encoded.encoded.strings.strings.StringDecoder;
import encoded.encoded.encoded.strings.strings.StringDecoder3;

/**
 * Probes whether the active network can actually reach the probe URL.
 */

public class NetworkProbe {

    /**
     * Cap on redirects that handleRedirect will follow. Once RedirectState.redirections reaches 7,
     * further redirect responses end the probe as failed instead of being followed.
     */
    public static final int MAX_REDIRECTS = 7;
    public static final int PROBE_TYPE_NONE = 0;
    /**
     * Probe lifecycle values for mState. IDLE is set only in the constructor, so after the first
     * probe the state moves only between IN_PROGRESS, FAILED and SUCCESS.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_IN_PROGRESS = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    /**
     * Used for both the connect and the read timeout of every probe connection, so a single
     * attempt can take longer than the 5000 ms that checkAvailable waits.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * Number of socket timeouts in probeWithRetries that ends the loop as a failure. The counter
     * also includes earlier redirects.
     */
    private static final int RETRY_TIMES_MAX = 3;
    /**
     * Upper bound on how many characters of the SIM operator string are scanned for digits.
     */
    private static final int MAX_OPERATOR_CODE_LENGTH = 6;

    /**
     * Lazily created singletons. The primary uses probe type 1 and the secondary type 2, which
     * isNetworkAllowed treats as "skip the connection-type checks".
     */
    private static NetworkProbe sPrimaryProber;
    private static NetworkProbe sSecondaryProber;

    /**
     * Monitor guarding the publication of mState and mNetworkId by the probe runnable, and the
     * wait in checkAvailable.
     */
    private final Object mLock;

    /**
     * Identity of the network the last completed probe ran on. checkAvailable compares it with the
     * current identity to decide whether the cached result still applies.
     */
    private String mNetworkId;
    /**
     * Passed both to isNetworkAllowed as its flags and, through openConnection, to
     * ConnectionFactory.create.
     */
    private int mProbeType;
    private volatile int mState;//0 idle 1 in progress


    /**
     * Regular expressions tried in order against the response body in readResponse. A probe
     * succeeds on the first one that matches, compared case-insensitively.
     */
    private static final String[] TEST_URL_PATTERNS = {};

    public static final String PROBE_KEY_PRIMARY = StringDecoder.decode(new byte[] {}, 249);
    private static final String PROBE_KEY_SECONDARY = StringDecoder.decode(new byte[] {}, 60);
    private static final String PROBE_KEY_TERTIARY = StringDecoder.decode(new byte[] {}, 14);

    /**
     * Either set in the constructor from a fixed value, or built lazily in isNetworkAllowed from
     * configuration. An empty string means no probe URL is available, and probing then reports
     * failure.
     */
    public String mProbeURL = null;

    public static NetworkProbe getPrimaryProber() {
        if (sPrimaryProber == null) {
            synchronized (NetworkProbe.class) {
                if (sPrimaryProber == null) {
                    sPrimaryProber = new NetworkProbe(1);
                }
            }
        }
        return sPrimaryProber;
    }

    public static NetworkProbe getSecondaryProber() {
        if (sSecondaryProber == null) {
            synchronized (NetworkProbe.class) {
                if (sSecondaryProber == null) {
                    sSecondaryProber = new NetworkProbe(2);
                }
            }
        }
        return sSecondaryProber;
    }

    /**
     * When the system property read here does not equal the compared value, a fixed probe URL is
     * used. Otherwise mProbeURL stays null, and isNetworkAllowed fills it from ConfigManager on
     * first use.
     */
    private NetworkProbe(int probeType) {
        mLock = new Object();
        mProbeURL = null;
        mState = 0;
        mNetworkId = null;
        mProbeType = probeType;

        if (!getSystemProperty(StringDecoder3.decode(new byte[] {}, 111),
                StringDecoder3.decode(new byte[] {}, 78)).equals(StringDecoder.decode(new byte[] {}, 25))) {
            mProbeURL = StringDecoder.decode(new byte[] {}, 131);
        }
    }



    /**
     * Because mState never returns to STATE_IDLE after the constructor, this starts at most one
     * probe per instance: the first one.
     */
    public void startIfIdle(Context context) {
        // 如果prober是空闲的，那么就开始跑一次探测

        if (mState == STATE_IDLE) {
            startProbe(context);
        }
    }

    /**
     * Returns false before DownloadManager is initialised. It reprobes when no probe has
     * completed, when the network identity differs from mNetworkId, or when the last result was
     * not success.
     */
    public boolean checkAvailable(Context context) {
        if(!DownloadManager.getInstance().isInit()) {// 未初始化
            return false;
        }
        String identifier = resolveNetworkId(context);
        boolean available = false;
        // A cached success is trusted only for the same network identity. For example, a change
        // from one Wi-Fi SSID to another forces a new probe even though the previous state was
        // SUCCESS.
        if (mNetworkId == null || !mNetworkId.equals(identifier) || mState != STATE_SUCCESS) {
            // (重新)开始探测并等待
            startProbe(context);
            synchronized (mLock) {
                // Skips waiting when startProbe ran inline and already stored a final state. The
                // wait is bounded to 5000 ms, and a timeout or wake-up leaves mState as it is, so
                // an unfinished probe reads as unavailable.
                if (mState != STATE_FAILED && mState != STATE_SUCCESS)
                    try {
                        mLock.wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
            }
        }

        // 有可能以上startProbe没有开启线程，可能本来就成功了
        // 此时如果再次判断状态是否为成功
        available = (mState == STATE_SUCCESS);

        return available;
    }

    /**
     * Prefers the SSID of an active Wi-Fi network and falls back to the SIM operator code, so a
     * null or empty SSID selects the operator path.
     */
    private String resolveNetworkId(Context context) {
        // 2 ways: WIFI ssid or MCCMNC
        String wifiSsid = getWifiSsid(context);
        if (TextUtils.isEmpty(wifiSsid)) {
            return getSimOperatorCode(context);
        } else {
            return wifiSsid;
        }
    }

    /**
     * Returns "0" when there is no telephony service or the operator string is null or shorter
     * than 5 characters. It returns null when context is null or an exception is thrown.
     */
    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm =
                    (TelephonyManager)context.getSystemService(StringDecoder3.decode(new byte[] {115, 78, 105, 51, 50, 98, 119, 61, 10}, 192));
            if (null == tm) {
                return String.valueOf(0);
            }

            String strCarrier = tm.getSimOperator();
            if (!(null != strCarrier && strCarrier.length() >= 5)) {
                return String.valueOf(0);
            }

            StringBuilder builder = new StringBuilder();
            int len = strCarrier.length();
            // The run of digits starts at the first digit within the first six characters and
            // stops at the first non-digit after it. For example, "46000" gives "46000",
            // "31026012" is cut to "310260", and "ab123" skips the letters and gives "123".
            len = len > MAX_OPERATOR_CODE_LENGTH ? MAX_OPERATOR_CODE_LENGTH : len;
            try {
                // 取开头的连续数字
                for (int i = 0; i < len; i++) {
                    if (Character.isDigit(strCarrier.charAt(i))) {
                        builder.append(strCarrier.charAt(i));
                    } else if (builder.length() > 0) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the SSID only when the active network is Wi-Fi. It returns null for any other
     * network type, a missing service or connection info, or an exception.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[] {}, 23));
            if (cm == null) {
                return null;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && ConnectivityManager.TYPE_WIFI == info.getType()) {
                WifiManager wm = (WifiManager)context
                        .getApplicationContext().getSystemService(StringDecoder.decode(new byte[] {}, 31));
                if (wm == null) {
                    return null;
                }
                WifiInfo wifiInfo = wm.getConnectionInfo();
                if (wifiInfo == null) {
                    return null;
                }
                return wifiInfo.getSSID();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when a probe URL exists and the HTTP probe succeeds. For flags other than
     * 2, the probe also requires a connected Wi-Fi network.
     */
    private boolean isNetworkAllowed(Context context, int flags) {
        // 动态获取探测url
        if (mProbeURL == null) {
            String probeURL =
                    ConfigManager.getInstance().getString(StringDecoder.decode(new byte[] {}, 19), null);
            // A missing config value caches the empty string, so later calls return false
            // immediately without querying ConfigManager again.
            if (probeURL == null) {
                mProbeURL="";
            } else {
                mProbeURL = StringDecoder3.decode(new byte[] {}, 138) + probeURL
                        + StringDecoder.decode(new byte[] {}, 150);
            }
        }

        if (TextUtils.isEmpty(mProbeURL)) {
            return false;
        }

        // Type 2 probes regardless of which kind of network is active.
        if(flags==2){
            return probeWithRetries(flags);
        }

        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(StringDecoder3.decode(new byte[] {}, 188));
        NetworkInfo info = cm.getActiveNetworkInfo();
        // For other types, an active mobile network is rejected outright and only a CONNECTED
        // Wi-Fi network is probed.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED
                && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return probeWithRetries(flags);
        } else {
            return false;
        }
    }

    /**
     * Reads a property through a static String-argument method found by reflection. A null or
     * empty result, or any Throwable, yields defaultValue.
     */
    private static String getSystemProperty(String name, String defaultValue) {
        try {
            Class systemPropertyClazz = Class.forName(StringDecoder.decode(new byte[] {}, 95));
            Method getMethod =
                    systemPropertyClazz.getMethod(StringDecoder3.decode(new byte[] {}, 234), new Class[] {String.class});
            Object ret = getMethod.invoke(null, new Object[] {name});
            if (ret == null || ((String)ret).length() == 0) {
                return defaultValue;
            } else {
                return (String)ret;
            }
        } catch (Throwable e) {
            // 任何异常都跳过
            e.printStackTrace();
            return defaultValue;
        }
    }

    private static final int MAX_REDIRECTIONS = 10;

    /**
     * Carries the URL for the next attempt across the retry loop. originalURL stays fixed and is
     * the base for resolving relative redirect locations.
     */
    public static class RedirectState {
        public int redirections;
        public String currentURL;
        public String originalURL;

        private RedirectState() {}
    }

    /**
     * Thrown by handleRedirect after it updates currentURL, telling probeWithRetries to reconnect
     * to the new URL. The private constructor limits creation to this class.
     */
    public static class MyRedirectException extends Throwable {
        private MyRedirectException() {}
    }

    /**
     * Loops until a response is handled, at most MAX_REDIRECTIONS attempts. For example, three
     * socket timeouts in a row end it as a failure, while a redirect adds one to the counter and
     * loops again.
     */
    private boolean probeWithRetries(int flags) {
        boolean connectionSuccess = false;
        boolean finished = false;
        // 重定向和超时共用同一个计数
        int retriesTimes = 0;
        RedirectState redirectState = new RedirectState();

        redirectState.originalURL = mProbeURL;
        redirectState.currentURL = mProbeURL;

        while (!finished && retriesTimes < MAX_REDIRECTIONS) {
            HttpURLConnection cnn = null;
            try {
                cnn = openConnection(redirectState.currentURL, flags);
                if (cnn != null) {
                    connectionSuccess = readResponse(redirectState, cnn);
                    finished = true;
                } else {
                    // ConnectionFactory gave no connection, so the probe fails at once without
                    // retrying.
                    return false;
                }
            } catch (MyRedirectException re) {
                VLog.i(StringDecoder.decode(new byte[] {}, 140), StringDecoder.decode(new byte[] {}, 157) + retriesTimes);
                retriesTimes++;
            } catch (SocketTimeoutException e) {
                VLog.i(StringDecoder3.decode(new byte[] {}, 181), StringDecoder.decode(new byte[] {}, 100) + retriesTimes);
                retriesTimes++;
                if (retriesTimes >= RETRY_TIMES_MAX) {
                    finished = true;
                    connectionSuccess = false;
                }
            } catch (Exception e) {
                // 只要有任何其他异常，那么就别检查更多次了，成功或者失败都直接返回
                VLog.i(StringDecoder3.decode(new byte[] {}, 49), StringDecoder3.decode(new byte[] {}, 82) + e);
                e.printStackTrace();
                // Any other exception stops the loop with connectionSuccess still false.
                break;
            } finally {
                // Each attempt's connection is released before the next one, including after a
                // redirect.
                if (cnn != null) {
                    cnn.disconnect();
                }
            }//end of finally
        }//end of while !finished

        VLog.i(StringDecoder3.decode(new byte[] {}, 203),
                StringDecoder.decode(new byte[] {}, 26) + connectionSuccess + StringDecoder3.decode(new byte[] {}, 178) + mProbeType);
        return connectionSuccess;
    }

    /**
     * Configures a fresh connection per attempt with the shared timeouts and two fixed request
     * headers. It returns null when the factory yields none.
     */
    private HttpURLConnection openConnection(String regularUrl, int networkFlags)
            throws IOException {
        HttpURLConnection cnn = (HttpURLConnection) ConnectionFactory.getInstance().create(new URL(regularUrl), null, networkFlags);

        if (cnn == null) {
            return null;
        }

        cnn.setConnectTimeout(TIMEOUT_MS);
        cnn.setReadTimeout(TIMEOUT_MS);
        cnn.setRequestProperty(StringDecoder3.decode(new byte[] {}, 2), StringDecoder.decode(new byte[] {}, 56));
        cnn.setRequestProperty(StringDecoder.decode(new byte[] {}, 32), StringDecoder.decode(new byte[] {}, 152));
        cnn.setDoOutput(true);
        cnn.setDoInput(true);

        return cnn;
    }

    /**
     * A 200 or 204 response succeeds only when the joined body lines contain a match. A 301, 302,
     * 303 or 307 response goes to handleRedirect. Any other code, an unfollowed redirect, or an
     * IOException gives false.
     */
    private boolean readResponse(RedirectState redirectState, HttpURLConnection cnn)
            throws MyRedirectException {

        InputStream input = null;
        BufferedReader reader = null;
        try {
            int responseCode = cnn.getResponseCode();
            VLog.d(StringDecoder3.decode(new byte[] {}, 199), StringDecoder3.decode(new byte[] {}, 146) + responseCode);
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT
                    || responseCode == HttpURLConnection.HTTP_OK) {
                input = cnn.getInputStream();
                reader =
                        new BufferedReader(
                                new InputStreamReader(input, StringDecoder3.decode(new byte[] {}, 196)));
                StringBuilder sb = new StringBuilder();
                String line;
                // Lines are joined without separators, so a pattern cannot rely on line breaks in
                // the body.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                String content = sb.toString();
                VLog.d(StringDecoder.decode(new byte[] {}, 40), StringDecoder3.decode(new byte[] {}, 31) + content);
                boolean hasMatch = false;
                if (!TextUtils.isEmpty(content)) {
                    // 这里只要有一个就够了，减少正则访问次数
                    for (String pattern : TEST_URL_PATTERNS) {
                        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = p.matcher(content);
                        if (matcher.find()) {
                            String matchContent = matcher.group();
                            VLog.d(StringDecoder3.decode(new byte[] {}, 12), StringDecoder3.decode(new byte[] {}, 209)
                                    + matchContent);
                            hasMatch = true;
                            break;
                        }
                    }
                }
                // An empty body, such as a typical 204 response, skips the pattern search and
                // reports failure.
                return hasMatch;
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                    || responseCode == 307//HTTP_TEMP_REDIRECT
                    ) {
                // 手动处理重定向
                handleRedirect(redirectState, cnn, responseCode);
            } else {
                // Codes outside the handled set, such as 404 or 500, report failure without
                // retrying.
                return false;
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecoder.decode(new byte[] {}, 89),
                    StringDecoder.decode(new byte[] {}, 231) + e);
            // A TLS peer that cannot be verified still counts as reachable, so the probe returns
            // success here.
            return true;
        } catch (IOException e) {
            // An IOException thrown while getting the response code or reading the body, timeouts
            // included, ends up here and returns false instead of reaching the retry loop.
            VLog.i(StringDecoder3.decode(new byte[] {}, 212),
                    StringDecoder3.decode(new byte[] {}, 100) + e);
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Either throws MyRedirectException with currentURL updated, or returns normally so
     * readResponse reports failure. It returns normally when the redirect limit is reached, the
     * location header is empty, or the URI cannot be parsed.
     */
    private void handleRedirect(RedirectState redirectState, HttpURLConnection cnn,
                                int responseCode) throws MyRedirectException {
        String url = StringDecoder3.decode(new byte[] {}, 15) + responseCode;
        VLog.i(StringDecoder.decode(new byte[] {}, 52), url);
        if (redirectState.redirections >= MAX_REDIRECTS) {
            return;
        }

        String location = cnn.getHeaderField(StringDecoder3.decode(new byte[] {}, 193));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        url = StringDecoder.decode(new byte[] {}, 160) + location;
        VLog.d(StringDecoder3.decode(new byte[] {}, 229), url);
        // The location is resolved against the original URL rather than the current one, so a
        // relative path in a second redirect is taken relative to the first URL.
        String baseUrl = redirectState.originalURL;

        try {
            URI base = new URI(baseUrl);

            URI target = new URI(location);

            location = base.resolve(target).toString();
        } catch (URISyntaxException e) {

            url = StringDecoder.decode(new byte[] {}, 231)
                    + location
                    + StringDecoder.decode(new byte[] {}, 226)
                    + baseUrl;
            VLog.d(StringDecoder3.decode(new byte[] {}, 153), url);
            return;
        }
        redirectState.redirections++;
        redirectState.currentURL = location;
        // The counter was raised and the URL stored just before the throw, so the next loop
        // iteration connects to the resolved location.
        throw new MyRedirectException();
    }

    /**
     * Does nothing before DownloadManager is initialised or while a probe is in progress.
     * Otherwise it marks the instance in progress and runs the probe.
     */
    public void startProbe(final Context context) {
        if(!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (mState == STATE_IN_PROGRESS) {
            String url = StringDecoder.decode(new byte[] {}, 118) + mProbeType;
            VLog.i(StringDecoder3.decode(new byte[] {}, 50), url);
            return;
        }

        // Set before the work starts, so concurrent callers of this method and of startIfIdle see
        // a probe as already running.
        mState = STATE_IN_PROGRESS;

        Runnable callback = new Runnable() {

            @Override
            public void run() {
                // The network request runs outside the lock. Only the publication of the result
                // and the notification below hold mLock.
                boolean successful = NetworkProbe.this.isNetworkAllowed(context, NetworkProbe.this.mProbeType);

                synchronized (NetworkProbe.this.mLock) {
                    NetworkProbe.this.mState = (successful ? STATE_SUCCESS : STATE_FAILED);
                    // The identity is taken after the probe finishes, so it reflects the network
                    // at completion time.
                    NetworkProbe.this.mNetworkId = NetworkProbe.this.resolveNetworkId(context);
                    VLog.i(StringDecoder3.decode(new byte[] {}, 103), StringDecoder.decode(new byte[] {}, 255)
                            + NetworkProbe.this.mNetworkId + StringDecoder3.decode(new byte[] {}, 179)
                            + NetworkProbe.this.mState);
                    // Wakes any checkAvailable caller waiting for this probe's outcome.
                    NetworkProbe.this.mLock.notifyAll();
                }
            }
        };

        // 主线程中不做网络请求，交给后台线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the probe is posted to a background thread, and this method
            // returns while mState is still in progress.
            ThreadManager.getInstance().post2(callback,
                    StringDecoder3.decode(new byte[] {}, 71));
        } else {
            // Off the main thread the probe runs inline, so mState is final by the time this
            // method returns.
            callback.run();
        }
    }

}
