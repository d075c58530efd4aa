/*
 * Runs one HTTP request described by a Request on the calling thread and hands the outcome back to
 * that Request through a Handler. doRequest first checks connectivity and cipher state, then
 * builds a form body for method 2 and opens a connection with 10-second timeouts. A 200 reply is
 * parsed by the request's own parser. Every other outcome (another status, a parse error, an
 * exception) leaves the response null, which is delivered as error 40216.
 */
package com.vivo.mobilead.net;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder3;

public class HttpExecutor extends RequestConstants {

	private static final String TAG = null;

	/**
	 * The request that supplies the url, method, params and parser, and receives the final
	 * callback.
	 */
	private Request mRequest;
	/**
	 * The thread where delivery callbacks run; with no handler, results are dropped.
	 */
	private Handler mUIHandler;

	public HttpExecutor(Request request, Handler handle) {
		this.mRequest = request;
		this.mUIHandler = handle;
	}

	/**
	 * Delegates straight to doRequest, so the network work blocks the caller's thread.
	 */
	public void performRequest(boolean isTimeout) {
		doRequest(isTimeout);
	}

	/**
	 * Only builds and configures the connection; nothing is sent until a stream, header or status
	 * is requested. HTTPS connections get HttpUtils.defaultSSL12 applied, and plain HTTP ones are
	 * returned unchanged.
	 */
	private HttpURLConnection createUrlConnection(String url) throws IOException {
		URL newUrl = new URL(url);
		HttpURLConnection urlConnection = (HttpURLConnection) newUrl.openConnection();
		if (urlConnection instanceof HttpsURLConnection) {
			HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
			HttpUtils.defaultSSL12(httpsURLConnection);
		}
		return urlConnection;
	}

	/**
	 * Posts rather than calls directly, so the request's error callback runs on the handler's
	 * thread. It does nothing if either the request or the handler is null.
	 */
	private void deliverError(DataLoadError error) {
		if (mRequest != null && mUIHandler != null) {
			mUIHandler.post(new SafeRunnable() {
				@Override
				public void safelyRun() {
					mRequest.deliveryError(error);
				}
			});
		}
	}

	/**
	 * Same posting path as deliverError, but for a successfully parsed result.
	 */
	private void deliverResponse(Object response) {
		if (mRequest != null && mUIHandler != null) {
			mUIHandler.post(new SafeRunnable() {
				@Override
				public void safelyRun() {
					mRequest.deliveryResponse(response);
				}
			});
		}
	}

	public void doRequest(boolean isTimeOut) {
		BufferedOutputStream bos = null;
		OutputStream outputStream = null;
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		String url;

		// The connectivity check is skipped when no context is available, and the request then
		// proceeds.
		if (VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
			this.deliverError(new DataLoadError(40216, StringDecoder.decode(new byte[] {}, 226)));
			return;
		}

		url = this.mRequest.getUrl();
		// A request that needs a cipher that did not succeed is rejected with 402127 before any
		// connection is opened.
		if (this.mRequest.isNeedCiper() && !this.mRequest.isCiperSuccess()) {
			this.deliverError(new DataLoadError(402127, StringDecoder.decode(new byte[] {}, 250)));
			return;
		}

		int method = this.mRequest.getMethod();
		Uri.Builder setBuilder = new Uri.Builder();

		// method 2 sends the parameters as a url-encoded body
		if (method == 2) {
			Map params = this.mRequest.getParams();
			// Null params are treated as empty, so the loop adds nothing.
			if (params == null) {
				params = new HashMap();
			}

			for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String name = (String) entry.getKey();
				String value = (String) entry.getValue();
				// Entries with an empty name or value are left out of the body entirely.
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
					VADLog.d(StringDecoder.decode(new byte[] {}, 192), StringDecoder.decode(new byte[] {}, 252) + name + StringDecoder.decode(new byte[] {}, 157) + value.length() + StringDecoder3.decode(new byte[] {}, 47) + value);
					String key;
					String encodeString;

					// If encoding fails, the whole request aborts with 40215 and nothing is sent.
					try {
						key = URLEncoder.encode(name, StringDecoder.decode(new byte[] {}, 91));
						encodeString = URLEncoder.encode(value, StringDecoder.decode(new byte[] {}, 79));
						VADLog.d(StringDecoder3.decode(new byte[] {}, 44), StringDecoder.decode(new byte[] {}, 51) + encodeString.length());
					} catch (Exception encodeException) {
						encodeException.printStackTrace();
						this.deliverError(new DataLoadError(40215, StringDecoder3.decode(new byte[] {}, 102)));
						return;
					}

					setBuilder.appendQueryParameter(name, value);
				}
			}
		}

		// For params a=1 and b="x y", this yields a=1&b=x%20y.
		String body = setBuilder.build().getEncodedQuery();
		Map headers = new HashMap();

		VADLog.d(StringDecoder3.decode(new byte[] {}, 92), StringDecoder.decode(new byte[] {}, 196) + url);

		Object response = null;

		try {
			urlConnection = this.createUrlConnection(url);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			// Method 1 sets its own verb. Values other than 1 and 2 keep the connection's default
			// method.
			if (method != 2) {
				if (method == 1) {
					urlConnection.setRequestMethod(StringDecoder.decode(new byte[] {}, 237));
				}
			} else {
				urlConnection.setDoOutput(true);
				// Fixed-length mode streams the body without buffering it, so the byte count
				// written must equal this length.
				urlConnection.setFixedLengthStreamingMode(body.getBytes().length);
				urlConnection.setRequestMethod(StringDecoder3.decode(new byte[] {}, 153));
				outputStream = urlConnection.getOutputStream();
				bos = new BufferedOutputStream(outputStream);
				bos.write(body.getBytes(this.mRequest.getParamsEncoding()));
				bos.flush();
				bos.close();
				outputStream.close();
			}

			// Reading the header fields makes the connection perform the exchange before the
			// status is checked.
			headers = HttpUtils.convertHeaders(urlConnection.getHeaderFields());
			// Only status 200 is parsed. Any other code leaves response null and ends as an error.
			if (urlConnection.getResponseCode() == 200) {
				inputStream = urlConnection.getInputStream();

				try {
					response = this.mRequest.parseNetworkResponse(new DataLoadResponse(inputStream, headers));
				} catch (DataLoadError parseError) {
					VADLog.e(StringDecoder3.decode(new byte[] {}, 213), StringDecoder.decode(new byte[] {}, 151) + parseError);
					response = null;
				}
			}
			VADLog.d(StringDecoder3.decode(new byte[] {}, 181), StringDecoder3.decode(new byte[] {}, 9) + "false");
		} catch (EOFException eofException) {
			eofException.printStackTrace();
			response = null;
		} catch (IOException ioException) {
			ioException.printStackTrace();
			response = null;
		} catch (Exception exception) {
			exception.printStackTrace();
			response = null;
		} finally {
			try {
				// The body streams may already be closed. Quiet closing tolerates that, and
				// disconnect releases the connection.
				StreamUtility.closeQuietly(bos);
				StreamUtility.closeQuietly(outputStream);
				StreamUtility.closeQuietly(inputStream);
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch (Exception closeException) {
				VADLog.e(StringDecoder.decode(new byte[] {}, 173), StringDecoder.decode(new byte[] {}, 98) + closeException);
			}

		}

		// After the early checks, each call delivers exactly one callback, either the error or the
		// parsed response.
		if (response == null) {
			this.deliverError(new DataLoadError(40216, StringDecoder3.decode(new byte[] {}, 140)));
		} else {
			this.deliverResponse(response);
		}
	}
}
