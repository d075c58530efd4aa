/*
 * Decides whether the current network passes a probe by fetching a configured URL over HTTP,
 * following redirects and scanning the response body for case-insensitive regex patterns. refresh
 * marks the instance as checking and runs checkNetwork, on a ThreadManager worker when called from
 * the main looper and inline otherwise. The runnable stores the outcome and the current network id
 * under lock and wakes waiters. isOnline starts a refresh when the network id changed or the last
 * result was not online, then waits up to five seconds on the lock. Two lazily created singletons
 * differ by mode: 1 and 2.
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
import com.vivo.ic.dm.network.HttpConnector;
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

import encryption.strings.runtime.decoder.impl.StringDecoder;
import encryption.strings.runtime.decoder.impl.StringDecoder2;

public class PortalDetector {
	public static final String PROBE_URL_KEY = StringDecoder.instance(new byte[]{}, 172);
	/**
	 * Applied to both the connect and the read timeout, so each phase of one request can wait up
	 * to 6000 ms.
	 */
	private static final int TIMEOUT_MS = 6000;
	private static final int MAX_ATTEMPTS = 6;
	/**
	 * Socket timeouts share probePortal's attempts counter with redirects: two followed redirects
	 * and then one timeout reach 3 and stop with false.
	 */
	private static final int MAX_RETRIES = 3;

	/**
	 * After seven followed redirects, an eighth redirect response makes handleRedirect return
	 * without throwing, so that probe ends with false.
	 */
	public static final int MAX_REDIRECTS = 7;
	private static final String LOG_TAG = StringDecoder.instance(new byte[]{}, 32);

	/**
	 * Passed to HttpConnector.open and used by checkNetwork, where mode 2 skips the network-type
	 * checks.
	 */
	private int mode;

	private static PortalDetector sInstance;
	private static PortalDetector sSecondaryInstance;

	/**
	 * Has the same value as STATE_UNSET, so refreshIfIdle only acts before the first check has
	 * been started.
	 */
	public static final int STATE_IDLE = 0;
	private static final int STATE_UNSET = 0;
	private static final int STATE_CHECKING = 1;
	private static final int STATE_PORTAL = 2;

	private static final int STATE_ONLINE = 3;

	/**
	 * Guards the publication of a result and serves as the monitor that isOnline waits on.
	 */
	private final Object lock = new Object();
	/**
	 * Null means the URL has not been resolved yet. An empty string means no URL is configured,
	 * and checkNetwork then returns false without probing.
	 */
	public String portalUrl = null;
	/**
	 * Volatile so that isOnline and refresh can read it without holding the lock.
	 */
	private volatile int state = STATE_UNSET;
	/**
	 * Network id (Wi-Fi SSID or SIM operator digits) recorded with the last result. isOnline
	 * compares it with the current id to detect a network change.
	 */
	private String ssid = null;

	private static final String GETTER_METHOD_NAME = StringDecoder.instance(new byte[]{}, 133);

	private static final String[] PORTAL_PATTERNS = new String[] {};

	/**
	 * Thrown only by handleRedirect after it updates currentUrl. probePortal catches it and
	 * retries the request with the new URL.
	 */
	public static class RedirectException extends Throwable {
		private RedirectException() {
		}
	}

	public static class RedirectState {
		// Base against which redirect locations are resolved.
		public String originalUrl;
		// URL requested on the next attempt.
		public String currentUrl;

		/**
		 * Incremented only when a redirect is actually followed, and compared against
		 * MAX_REDIRECTS.
		 */
		public int redirectCount;

		private RedirectState() {
		}
	}

	public void refreshIfIdle(Context context) {
		if (state == STATE_IDLE) {
			refresh(context);
		}
	}

	/**
	 * Returns false without probing until DownloadManager is initialised.
	 */
	public boolean isOnline(Context context) {
		if (!DownloadManager.getInstance().isInit()) return false;
		String currId = getNetworkId(context);
		String lastSsid = ssid;
		// A null current id never equals lastSsid, so being on neither Wi-Fi nor a readable SIM
		// also forces a re-check.
		if (lastSsid == null || !lastSsid.equals(currId) || state != STATE_ONLINE) {
			refresh(context);
			synchronized (lock) {
				// Tested under the same lock the runnable holds while setting state and calling
				// notifyAll, so a notification cannot slip in between this test and wait. If
				// refresh ran inline, state is already final and the wait is skipped. A timed-out
				// wait leaves state at checking, and the method then returns false.
				if (state != STATE_PORTAL && state != STATE_ONLINE) {
					try {
						lock.wait(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return state == STATE_ONLINE;
	}

	/**
	 * Unless the system property read here equals a fixed value, portalUrl is preset, so
	 * checkNetwork skips its ConfigManager lookup.
	 */
	private PortalDetector(int mode) {
		this.mode = mode;
		String portalEnable = getSystemProperty(StringDecoder2.instance(new byte[]{}, 142), StringDecoder.instance(new byte[]{}, 219));
		if (!portalEnable.equals(StringDecoder2.instance(new byte[]{}, 9))) {
			portalUrl = StringDecoder.instance(new byte[]{}, 86);
		}
	}

	/**
	 * Creates the mode-1 instance at most once, rechecking under the class lock.
	 */
	public static PortalDetector getInstance() {
		if (sInstance == null) {
			synchronized (PortalDetector.class) {
				if (sInstance == null) {
					sInstance = new PortalDetector(1);
				}
			}
		}
		return sInstance;
	}

	public static PortalDetector getSecondaryInstance() {
		if (sSecondaryInstance == null) {
			synchronized (PortalDetector.class) {
				if (sSecondaryInstance == null) {
					sSecondaryInstance = new PortalDetector(2);
				}
			}
		}
		return sSecondaryInstance;
	}

	/**
	 * Prefers the Wi-Fi SSID. When that is null or empty, it falls back to the SIM operator code.
	 */
	private String getNetworkId(Context context) {
		String ssid = getWifiSsid(context);
		return TextUtils.isEmpty(ssid)?getSimOperatorCode(context):ssid;
	}

	/**
	 * Returns "0" when TelephonyManager is missing, the operator string is null or shorter than 5
	 * characters, or digit extraction fails. It returns null only on a null context or an outer
	 * exception.
	 */
	private String getSimOperatorCode(Context context) {
		if (context == null) return null;
		try {
			String simPlmn = null;
			TelephonyManager tm = null;
			tm = (TelephonyManager) context.getSystemService(StringDecoder.instance(new byte[]{}, 46));
			if (tm == null) simPlmn = String.valueOf(0);
			else {
				simPlmn = tm.getSimOperator();
				if (simPlmn != null && simPlmn.length() >= 5) {
					StringBuilder sb = new StringBuilder();
					try {
						// Only the first six characters are scanned. Leading non-digits are
						// skipped, and the first non-digit after a digit ends the code: "x46001"
						// gives "46001", and "460-01" gives "460".
						int len = simPlmn.length() > 6 ? 6 : simPlmn.length();
						for (int i = 0; i < len; i++) {
							if (Character.isDigit(simPlmn.charAt(i))) sb.append(simPlmn.charAt(i));
							else if (sb.length() > 0) break;
						}
						simPlmn = sb.toString();
					} catch (Exception e) {
						e.printStackTrace();
						String str = String.valueOf(0);
						return str;
					}
				} else return String.valueOf(0);
			}
			return simPlmn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null unless the active network is Wi-Fi and WifiManager supplies connection info.
	 */
	private String getWifiSsid(Context context) {
		if (context == null) return null;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.instance(new byte[]{}, 214));
			if (cm == null) return null;
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || ConnectivityManager.TYPE_WIFI != info.getType()) return null;
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.instance(new byte[]{}, 106));
			if (wifiManager == null) return null;
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo == null) return null;
			return wifiInfo.getSSID();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * On the first call, portalUrl is built by wrapping the configured value between two fixed
	 * strings. A missing value stores "", which makes every later call return false without
	 * consulting config again.
	 */
	private boolean checkNetwork(Context context, int mode) {
		if (portalUrl == null) {
			String datUrl = ConfigManager.getInstance().getString(StringDecoder.instance(new byte[]{}, 221), null);
			if (datUrl == null) portalUrl = "";
			else portalUrl = StringDecoder2.instance(new byte[]{}, 1) + datUrl + StringDecoder2.instance(new byte[]{}, 178);
		}
		if (TextUtils.isEmpty(portalUrl)) return false;
		if (mode == 2) return probePortal(mode);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.instance(new byte[]{}, 184));
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) return false;
		// Outside mode 2, mobile data and any state other than connected Wi-Fi return false
		// without a request.
		if (info != null && info.getState() == NetworkInfo.State.CONNECTED && info.getType() == ConnectivityManager.TYPE_WIFI) return probePortal(mode);
		return false;
	}

	/**
	 * Looks up, by reflection, a static getter taking one String on a named class. Any failure, or
	 * a null or empty result, yields defaultValue.
	 */
	private static String getSystemProperty(String key, String defaultValue) {
		String value = defaultValue;
		try {
			Class<?> cls = Class.forName(StringDecoder2.instance(new byte[]{}, 255));
			Method getMethod = cls.getMethod(StringDecoder.instance(new byte[]{}, 4), new Class[] { String.class });
			value = (String) getMethod.invoke(null, new Object[] { key });
		} catch (Throwable th) {
			th.printStackTrace();
		}
		if (value == null || value.length() == 0) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Each pass opens currentUrl. A RedirectException means retry with the updated URL, and a null
	 * connection returns false at once. Timeouts raised while reading the response are
	 * IOExceptions that readPortalResponse absorbs itself, ending the loop with false. Other
	 * exceptions, such as a malformed URL, reach the outer catch and also give false.
	 */
	private boolean probePortal(int mode) {
		boolean success = false;
		RedirectState redirectState = new RedirectState();
		redirectState.originalUrl = portalUrl;
		redirectState.currentUrl = redirectState.originalUrl;

		HttpURLConnection urlConnection = null;
		try {
			boolean done = false;
			boolean result = false;
			int attempts = 0;
			// Stops after the first answered request, too many timeouts or too many redirects.
			while (!done && attempts < 10) {
				try {
					urlConnection = openConnection(redirectState.currentUrl, mode);

					if (urlConnection == null)return false;

					result = readPortalResponse(redirectState, urlConnection);
					done = true;
				} catch (RedirectException redir) {
					VLog.i(StringDecoder2.instance(new byte[]{}, 225), StringDecoder2.instance(new byte[]{}, 59) + attempts);
					++attempts;
				} catch (SocketTimeoutException e) {
					VLog.i(StringDecoder.instance(new byte[]{}, 178), StringDecoder.instance(new byte[]{}, 216) + attempts);
					if (++attempts >= MAX_RETRIES) {
						done = true;
						result = false;
					}
				} finally {
					// Releases each connection before the next pass reassigns the variable,
					// including after a redirect.
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				}
			}
			success = result;
		} catch (Exception e) {
			VLog.i(StringDecoder2.instance(new byte[]{}, 177), StringDecoder.instance(new byte[]{}, 136) + e);
			e.printStackTrace();
		}
		VLog.i(StringDecoder2.instance(new byte[]{}, 74), StringDecoder2.instance(new byte[]{}, 61) + success + StringDecoder2.instance(new byte[]{}, 254) + mode);
		return success;
	}

	/**
	 * A null connection from HttpConnector is passed through, which makes probePortal return
	 * false.
	 */
	private HttpURLConnection openConnection(String url, int mode) throws IOException {
		HttpURLConnection urlConnection = (HttpURLConnection) HttpConnector.getInstance().open(new URL(url), null, mode);
		if (urlConnection == null)return null;
		urlConnection.setConnectTimeout(TIMEOUT_MS);
		urlConnection.setReadTimeout(TIMEOUT_MS);
		urlConnection.setRequestProperty(StringDecoder2.instance(new byte[]{}, 39), StringDecoder.instance(new byte[]{}, 177));
		urlConnection.setRequestProperty(StringDecoder.instance(new byte[]{}, 107), StringDecoder2.instance(new byte[]{}, 19));
		urlConnection.setDoOutput(true);
		urlConnection.setDoInput(true);
		return urlConnection;
	}

	/**
	 * A 200 or 204 response is true only if a PORTAL_PATTERNS regex is found in the body. An
	 * unverified SSL peer also gives true. A redirect code is handed to handleRedirect, while
	 * other codes and other IOExceptions give false.
	 */
	private boolean readPortalResponse(RedirectState redirectState, HttpURLConnection urlConnection) throws RedirectException {
		InputStream in = null;
		boolean isPortal = false;
		BufferedReader reader = null;
		int httpResponseCode;
		try {
			httpResponseCode = urlConnection.getResponseCode();
			VLog.d(StringDecoder2.instance(new byte[]{}, 63), StringDecoder2.instance(new byte[]{}, 130) + httpResponseCode);

			if (httpResponseCode == 204 || httpResponseCode == 200) {
				in = urlConnection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(in, StringDecoder2.instance(new byte[]{}, 5)));
				StringBuilder sb = new StringBuilder();
				String line;
				// readLine drops line terminators, so the lines are joined with no separator
				// before matching.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}

				String html = sb.toString();
				VLog.d(StringDecoder.instance(new byte[]{}, 35), StringDecoder.instance(new byte[]{}, 15) + html);
				boolean portal = false;
				if (!TextUtils.isEmpty(html)) {
					for (String pattern : PORTAL_PATTERNS) {
						Matcher m = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
						.matcher(html);
						if (m.find()) {
							VLog.d(StringDecoder2.instance(new byte[]{}, 22), StringDecoder.instance(new byte[]{}, 71) + m.group());
							portal = true;
							break;
						}
					}
				}
				isPortal = portal;
			} else if (httpResponseCode == 301 || httpResponseCode == 302 || httpResponseCode == 303 || httpResponseCode == 307) {
				handleRedirect(redirectState, urlConnection, httpResponseCode);
			}

		} catch (SSLPeerUnverifiedException e) {
			VLog.i(StringDecoder.instance(new byte[]{}, 231), StringDecoder.instance(new byte[]{}, 228) + e);
			isPortal = true;
		} catch (IOException e) {
			VLog.i(StringDecoder2.instance(new byte[]{}, 93), StringDecoder.instance(new byte[]{}, 117) + e);
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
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
		return isPortal;
	}

	/**
	 * The Location header is resolved against originalUrl, not currentUrl, so a relative path on a
	 * later hop still resolves against the first URL. A missing Location, an unparsable URI or a
	 * reached cap returns normally, and the caller then returns false.
	 */
	private void handleRedirect(RedirectState redirectState, HttpURLConnection urlConnection, int httpResponseCode) throws RedirectException {
		VLog.i(StringDecoder2.instance(new byte[]{}, 87), StringDecoder.instance(new byte[]{}, 182) + httpResponseCode);
		if (redirectState.redirectCount < MAX_REDIRECTS) {
			String location = urlConnection.getHeaderField(StringDecoder2.instance(new byte[]{}, 246));
			if (TextUtils.isEmpty(location)) {
				return;
			} else {
				VLog.d(StringDecoder.instance(new byte[]{}, 125), StringDecoder2.instance(new byte[]{}, 252) + location);

				URI uri = null;
				try {
					uri = new URI(redirectState.originalUrl).resolve(new URI(location));
				} catch (URISyntaxException e) {
					VLog.d(StringDecoder2.instance(new byte[]{}, 108), StringDecoder.instance(new byte[]{}, 87) + location + StringDecoder2.instance(new byte[]{}, 215) + redirectState.originalUrl);
					return;
				}
				++redirectState.redirectCount;
				redirectState.currentUrl = uri.toString();
				throw new RedirectException();
			}
		}
	}

	/**
	 * While a check is running, further calls only log. Setting state to checking before starting
	 * the work makes concurrent callers and isOnline see a check in progress. Off the main looper,
	 * the probe blocks the calling thread.
	 */
	public void refresh(Context context) {
		if (!DownloadManager.getInstance().isInit())return;
		if (state == STATE_CHECKING) {
			VLog.i(StringDecoder2.instance(new byte[]{}, 138), StringDecoder2.instance(new byte[]{}, 99) + mode);
		} else {
			state = STATE_CHECKING;
			Runnable checkPortal = new Runnable() {
				@Override
				public void run() {
					boolean online = checkNetwork(context, mode);
					synchronized (lock) {
						state = online?STATE_ONLINE:STATE_PORTAL;
						// Read after the probe, so the recorded id belongs to the network present
						// when the check finished.
						ssid = getNetworkId(context);
						VLog.i(StringDecoder2.instance(new byte[]{}, 140), StringDecoder2.instance(new byte[]{}, 120) + ssid + StringDecoder.instance(new byte[]{}, 27) + state);
						// Wakes every thread blocked in isOnline's wait.
						lock.notifyAll();
					}
				}
			};
			// Keep the network check off the main thread.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				ThreadManager.getInstance().post2(checkPortal, StringDecoder.instance(new byte[]{}, 127));
			} else {
				checkPortal.run();
			}
		}
	}
}
