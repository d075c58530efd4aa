/*
 * Shows a web page in a WebView, loading either HTML built from a localized string resource or a
 * URL passed in the launching intent, and finishes with a toast when it has neither. onCreate
 * configures the settings, picks the content and wires the reload button. Only for URL loads does
 * it install the page client, chrome client, download listener and script bridge. The page client
 * and reload button share errorState and the progress and error views: a main-frame error sets
 * errorState to 1 and shows the error layout, and reload clears it before loading the start URL
 * again. File inputs on a page go through filePathCallback, which the chrome client fills and
 * onActivityResult answers.
 */
package com.calteza;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dw.wzsjkthk.vivo.R;

import java.math.BigDecimal;
import java.util.List;

import app.core.base.text.strings.StringDecoder;
import app.core.base.text.strings.TextDecoder;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.sdk.common.runtime.task.DownloadData;
import app.cache.event.StringDecoder.StringDecoder3;
import app.sdk.common.util.support.ContentConverter;
import app.sdk.common.util.support.HtmlLoader;
import app.asset.loader.LocaleStrings;
import app.asset.loader.LogHelper;

public class WebViewActivity extends Activity {
	/**
	 * Request code for the file chooser launch, so onActivityResult can tell the picker's result
	 * apart from any other.
	 */
	private static final int CHOOSER_REQUESTCODE = 36865;
	/**
	 * Result codes handed to setResult for the caller; the reward result carries the page's value
	 * as an extra and the jump result carries a URL.
	 */
	private static final int BUNDLE_RESULT_FREEGET = 2;
	private static final int BUNDLE_RESULT_REWARD = 2;
	private static final int BUNDLE_RESULT_JUMP_TO = 3;

	public View progressView = null;
	public WebView webView;
	public int progress;
	/**
	 * 0 means no load error has been seen; 1 means a main-frame error arrived. onPageFinished
	 * shows the error layout again while it is 1, and only the reload button sets it back to 0.
	 */
	public int errorState = 0;
	public RelativeLayout containerLayout;
	public TextView reloadButton;
	/**
	 * When non-empty after onCreate, this HTML is loaded directly and no clients, download
	 * listener or bridge are installed.
	 */
	public String htmlContent = "";
	/**
	 * Written by onPageStarted on the UI thread and read by onStartHost, which the bridge calls
	 * from the WebView's script thread; volatile makes the latest value visible there.
	 */
	public volatile String pageUrl;

	/**
	 * Pending callback from a page's file input; it is set by onShowFileChooser and nulled after
	 * onActivityResult passes it a value.
	 */
	public ValueCallback<Uri[]> filePathCallback;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogHelper.logDebugMessage(TextDecoder.decode(new byte[]{}, 129),
				StringDecoder.decode(new byte[]{}, 44) + requestCode + StringDecoder.decode(new byte[]{}, 45));
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case CHOOSER_REQUESTCODE:
						if (null == filePathCallback) {
							return;
						}
						// The picker may return no Intent; the array then holds a single null
						// element rather than being null itself.
						Uri result = (data == null) ? null : data.getData();
						filePathCallback.onReceiveValue(new Uri[]{result});
						break;
					default:
						return;
				}
				break;
			case Activity.RESULT_CANCELED:
				if (null == filePathCallback) {
					return;
				}
				filePathCallback.onReceiveValue(null);
				break;
			default:
				return;
		}
		// Cleared so a later chooser starts fresh and the same callback is not answered twice.
		filePathCallback = null;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Routes to onBackPressed so every close path ends the same way.
	 */
	public void onCloseButtonClick(View view) {
		onBackPressed();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPackageName();
		setContentView(R.layout.activity_web_view);

		progressView = findViewById(R.id.progress_view);
		containerLayout = (RelativeLayout) findViewById(R.id.error_layout);
		reloadButton = (TextView) findViewById(R.id.reload_button);
		// Starts hidden; only the page client's error callbacks make it visible.
		containerLayout.setVisibility(View.GONE);

		TextView closeButton = (TextView) findViewById(R.id.close_label);
		if (null != closeButton) {
			Configuration sysConf = getResources().getConfiguration();
			// The close label keeps its layout text only for one device language; any other
			// language gets the replacement text.
			if (!sysConf.locale.getLanguage().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 82))) {
				closeButton.setText(TextDecoder.decode(new byte[]{}, 86));
			}
		}

		this.webView = (WebView) findViewById(R.id.web_view);
		WebSettings mWebSettings = webView.getSettings();
		//设置WebView属性，能够执行Javascript脚本
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setAllowContentAccess(true);
		mWebSettings.setAllowFileAccess(true);
		// File access stays on, but scripts in file URLs cannot read other file URLs.
		mWebSettings.setAllowFileAccessFromFileURLs(false);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setDisplayZoomControls(false);

		// Mixed-content mode and safe browsing exist only from these API levels, so older devices
		// skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mWebSettings.setSafeBrowsingEnabled(true);
		}

		Intent intent = getIntent();
		String url = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 252));
		String urlType = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 196));
		String title = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 114));

		// One url type forces portrait; a failure is swallowed so the current orientation stays.
		if (urlType != null && urlType.equals(TextDecoder.decode(new byte[]{}, 239))) {
			try {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} catch (Exception e) {
				// orientation changes are not allowed everywhere; keep the current one
			}
		}

		// Built-in zoom is switched on only for two specific titles and off for every other one,
		// including a missing title.
		if (!TextUtils.isEmpty(title) && (title.equals(TextDecoder.decode(new byte[]{}, 17))
				|| title.equals(StringDecoder.decode(new byte[]{}, 75)))) {
			mWebSettings.setBuiltInZoomControls(true);
		} else {
			mWebSettings.setBuiltInZoomControls(false);
		}

		int orientation = getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			/**
			 * 横屏
			 */
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			/**
			 * 竖屏
			 */

			if (!TextUtils.isEmpty(title) && title.equals(StringDecoder.decode(new byte[]{}, 201))) {
				DisplayMetrics dm = getResources().getDisplayMetrics();
				int w = dm.widthPixels;
				// Text zoom scales with screen width against 860 px, capped at 230. Example: width
				// 720 gives 0.837, rounded to 0.84, times 230 is 193.2, stored as 193; width 1080
				// gives 1.26, capped to 1.0, so 230.
				float scale = (float) w / 860;
				double roundedScale = new BigDecimal(scale).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				mWebSettings.setTextZoom((int) (Math.min(roundedScale, 1.0) * 230));
			}
		}

		// Reset so a failure below leaves it empty and loading falls back to the URL.
		htmlContent = "";
		try {
			String name = "";
			// The url type picks which localized string name supplies the HTML; any other type
			// leaves name empty and skips straight to URL loading.
			if (TextUtils.equals(urlType, TextDecoder.decode(new byte[]{}, 126))) {
				name = StringDecoder.decode(new byte[]{}, 221);
			} else if (TextUtils.equals(urlType, TextDecoder.decode(new byte[]{}, 187))) {
				name = TextDecoder.decode(new byte[]{}, 56);
			}
			LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 151),
					StringDecoder.decode(new byte[]{}, 240) + name);
			if (!TextUtils.isEmpty(name)) {
				String html = LocaleStrings.getInstance(this).getString(name);
				LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 217),
						TextDecoder.decode(new byte[]{}, 35) + html);
				// Only the first parsed entry is used; unless the loader reports mode 3 it is
				// passed through convert twice.
				List<String> result = HtmlLoader.parse(ActivityTracker.getInstance().getContext(), "", html);
				if (null != result && result.size() > 0) {
					htmlContent = result.get(0);
					if (HtmlLoader.getMode() != 3) {
						htmlContent = ContentConverter.convert(ContentConverter.convert(result.get(0)));
					}
				}
			}
		} catch (Throwable err) {
			// A throw from parse leaves htmlContent empty; a throw inside convert leaves the
			// unconverted first entry already stored.
			err.printStackTrace();
		}
		LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 61),
				StringDecoder.decode(new byte[]{}, 216) + htmlContent.length());
		if (!TextUtils.isEmpty(htmlContent)) {
			if (null != progressView) {
				// Hidden up front because no page client is installed on this path to hide it
				// later.
				progressView.setVisibility(View.GONE);
			}
			webView.loadDataWithBaseURL("", htmlContent, TextDecoder.decode(new byte[]{}, 65),
					StringDecoder.decode(new byte[]{}, 244), null);
		} else if (url != null) {
			webView.loadUrl(url);
		} else {
			String localeLang = getResources().getConfiguration().locale.getLanguage();
			String errMsg = (localeLang.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 230)))
					? TextDecoder.decode(new byte[]{}, 137) : TextDecoder.decode(new byte[]{}, 112);
			Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
			// finish does not return from onCreate, so the remaining setup below still runs on a
			// null URL.
			finish();
		}
		LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 57), TextDecoder.decode(new byte[]{}, 131) + url);
		// Final copy for the listener: reload always reloads the intent's URL, not the page
		// currently shown.
		final String startUrl = url;

		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fades the button back in from transparent over 300 ms as click feedback.
				ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
				if (null != webView) {
					containerLayout.setVisibility(View.GONE);
					// For inline HTML the start URL is usually absent, so reload then only hides
					// the error layout.
					if (!TextUtils.isEmpty(startUrl)) {
						if (null != progressView) {
							progressView.setVisibility(View.VISIBLE);
						}
						errorState = 0;
						webView.loadUrl(startUrl);
					}
				}
			}
		});


		// Without these, links, errors, downloads and the bridge are left to the WebView's
		// defaults for inline HTML.
		if (TextUtils.isEmpty(htmlContent)) {
			this.webView.setWebViewClient(new PageClient());
			this.webView.setWebChromeClient(new ChromeClient());
			this.webView.setDownloadListener(new DownloadHandler());
			this.webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 82));
		}

		if (title != null) {
			TextView textView = (TextView) findViewById(R.id.title_text);
			textView.setText(title);
		}

		// Any url type removes the image close button and stretches the WebView to fill the space
		// below the title bar.
		if (urlType != null) {
			ImageButton activityCloseButton = (ImageButton) findViewById(R.id.close_button);
			if (activityCloseButton != null) {
				ViewGroup parent = (ViewGroup) activityCloseButton.getParent();
				if (parent != null) {
					parent.removeView(activityCloseButton);
				}
				//view去掉后 将布局的寻来加在webview上，刷新
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				lp.addRule(RelativeLayout.BELOW, R.id.title_bar);
				lp.setMargins(0, 0, 0, 0);
				this.webView.setLayoutParams(lp);
			}
		}
	}

	public void onFreegetButtonClick(View view) {
		// Returns the free-get result without extra data before closing.
		setResult(BUNDLE_RESULT_FREEGET);
		finish();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Consumes the back key so it closes the activity instead of reaching the WebView.
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		} else {
			return super.onKeyDown(paramInt, paramKeyEvent);
		}
	}

	/**
	 * Its result returns to onActivityResult under CHOOSER_REQUESTCODE, which hands the pick to
	 * filePathCallback.
	 */
	public final void openFileChooser() {
		Intent i = new Intent(StringDecoder.decode(new byte[]{}, 21));
		i.addCategory(TextDecoder.decode(new byte[]{}, 58));
		i.setType(TextDecoder.decode(new byte[]{}, 206));
		WebViewActivity.this.startActivityForResult(Intent.createChooser(i, TextDecoder.decode(new byte[]{}, 37)), CHOOSER_REQUESTCODE);
	}

	public class ChromeClient extends WebChromeClient {
		public ChromeClient() {
		}


		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			LogHelper.logDebugMessage(TextDecoder.decode(new byte[]{}, 142), TextDecoder.decode(new byte[]{}, 90) + message);

			AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());

			String title = StringDecoder.decode(new byte[]{}, 132);
			String positive = TextDecoder.decode(new byte[]{}, 137);

			Configuration sysConf = getResources().getConfiguration();
			if (!sysConf.locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 244))) {
				title = TextDecoder.decode(new byte[]{}, 254);
				positive = TextDecoder.decode(new byte[]{}, 147);
			}

			dialog.setTitle(title)
					.setMessage(message)
					.setPositiveButton(positive, null);
			dialog.setOnKeyListener(new AlertDialog.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					LogHelper.logVerbose(TextDecoder.decode(new byte[]{}, 104), TextDecoder.decode(new byte[]{}, 165) + keyCode
							+ TextDecoder.decode(new byte[]{}, 14) + event);
					return true;
				}
			});
			dialog.setCancelable(false);
			dialog.create().show();
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			super.onProgressChanged(webView, newProgress);
			LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 247), TextDecoder.decode(new byte[]{}, 121) + newProgress);
			// Records the latest progress, 0 to 100, in the activity field.
			WebViewActivity.this.progress = newProgress;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			LogHelper.logDebugMessage(TextDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 251) + title);

			// A non-empty extra under this key keeps the title set in onCreate; otherwise the
			// page's own title replaces it.
			String url = WebViewActivity.this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 125));
			boolean isCustomTitle = url != null && url.length() > 0;
			TextView textView = (TextView) findViewById(R.id.title_text);
			if (!isCustomTitle) {
				textView.setText(title);
			}
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
										 WebChromeClient.FileChooserParams fileChooserParams) {
			LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 221), TextDecoder.decode(new byte[]{}, 0));
			// Stored before opening the chooser so onActivityResult can answer; returning true
			// tells the WebView the callback will be invoked.
			WebViewActivity.this.filePathCallback = filePathCallback;
			WebViewActivity.this.openFileChooser();
			return true;
		}
	}

	public class PageClient extends WebViewClient {
		public PageClient() {
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			LogHelper.logDebugMessage(TextDecoder.decode(new byte[]{}, 110), TextDecoder.decode(new byte[]{}, 86));
			if (null != progressView) {
				progressView.setVisibility(View.GONE);
			}
			// After an error, the finishing error page would otherwise leave the layout hidden,
			// since onPageStarted hides it.
			if (errorState == 1 && null != containerLayout) {
				containerLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			super.onPageStarted(webView, url, bitmap);
			pageUrl = url;
			LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 145));
			// errorState is not reset here, so after one error each later page that finishes shows
			// the error layout again until reload clears it.
			containerLayout.setVisibility(View.GONE);
			if (null != progressView) {
				progressView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			String text = StringDecoder.decode(new byte[]{}, 189) + description;
			LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 87), text);

			errorState = 1;
			if (null != progressView) {
				progressView.setVisibility(View.GONE);
			}
			if (null != webView) {
				webView.loadUrl(TextDecoder.decode(new byte[]{}, 40));
				WebViewActivity.this.webView.loadUrl(TextDecoder.decode(new byte[]{}, 62)
						+ StringDecoder.decode(new byte[]{}, 20));
			}
			if (null != containerLayout) {
				containerLayout.setVisibility(View.VISIBLE);
			}
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
			String text = StringDecoder.decode(new byte[]{}, 97) + error;
			LogHelper.logDebugMessage(TextDecoder.decode(new byte[]{}, 210), text);
			if (!request.isForMainFrame()) {
				return;
			}

			errorState = 1;
			if (null != progressView) {
				progressView.setVisibility(View.GONE);
			}
			if (null != webView) {
				webView.loadUrl(StringDecoder.decode(new byte[]{}, 107));
				WebViewActivity.this.webView.loadUrl(StringDecoder.decode(new byte[]{}, 28)
						+ TextDecoder.decode(new byte[]{}, 15));
			}
			if (null != containerLayout) {
				containerLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			LogHelper.logDebugMessage(TextDecoder.decode(new byte[]{}, 64), TextDecoder.decode(new byte[]{}, 85));
			containerLayout.setVisibility(View.GONE);

			if (url.startsWith(TextDecoder.decode(new byte[]{}, 41)) || url.startsWith(TextDecoder.decode(new byte[]{}, 211))) {
				return false;
			}

			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(TextDecoder.decode(new byte[]{}, 48), uri);
				WebViewActivity.this.startActivity(intent);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	/**
	 * Each download asks for confirmation first, with at most one dialog showing at a time.
	 */
	public class DownloadHandler implements DownloadListener {
		public String url;
		public Dialog dialog;

		public DownloadHandler() {
		}

		/**
		 * Builds a DownloadData record whose file name depends on the device language, then queues
		 * a label keyed by its URL on the tracker obtained for this activity.
		 */
		public final void startDownload(String url) {
			DownloadData downloadData = new DownloadData();
			downloadData.type = 0;
			downloadData.status = 0;
			downloadData.visibility = 1;
			downloadData.fileName = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase
					(StringDecoder.decode(new byte[]{}, 116)) ? TextDecoder.decode(new byte[]{}, 41) : TextDecoder.decode(new byte[]{}, 115);
			downloadData.url = url;
			downloadData.progress = 0;
			app.cache.event.StringDecoder downloadTracker = app.cache.event.StringDecoder.refreshButtonState(WebViewActivity.this);
			StringDecoder3 label = new StringDecoder3(downloadData.url);
			label.setConfirmButton(downloadData.fileName);
			// The current time in milliseconds is appended to a fixed prefix for the label.
			label.setCurrentSeconds(StringDecoder.decode(new byte[]{}, 36) + System.currentTimeMillis());
			downloadTracker.enqueue(label);
		}

		@Override
		public void onDownloadStart(final String url, String userAgent, String contentDisposition, String
				mimeType, long length) {
			showDownloadDialog(url);
		}

		public final void showDownloadDialog(String url) {
			// Stored before the dialog check, so a second request while the dialog is open
			// replaces the target; the positive button reads this field at click time and
			// downloads the last URL requested.
			this.url = url;
			// A non-null dialog means one is showing; the positive, negative and cancel paths each
			// null it so the next request builds a new dialog.
			if (null == dialog) {
				String title = StringDecoder.decode(new byte[]{}, 226);
				String message = TextDecoder.decode(new byte[]{}, 62);
				String positive = StringDecoder.decode(new byte[]{}, 140);
				String negative = StringDecoder.decode(new byte[]{}, 169);
				Configuration conf = getResources().getConfiguration();
				if (!conf.locale.getLanguage().equalsIgnoreCase
						(StringDecoder.decode(new byte[]{}, 96))) {
					title = StringDecoder.decode(new byte[]{}, 14);
					message = StringDecoder.decode(new byte[]{}, 135);
					positive = StringDecoder.decode(new byte[]{}, 108);
					negative = TextDecoder.decode(new byte[]{}, 103);
				}

				dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(title).setMessage(message)
						.setPositiveButton(positive, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dlg, int which) {
								startDownload(DownloadHandler.this.url);
								dialog = null;
							}
						}).setNegativeButton(negative, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dlg, int which) {
								dialog = null;
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dlg) {
								dialog = null;
							}
						}).show();
				// Touching outside does not dismiss it; back still cancels, which runs the cancel
				// listener and clears the field.
				dialog.setCanceledOnTouchOutside(false);
			}
		}
	}

	// the bridge answers only pages on the host that the page was opened with
	public final boolean onStartHost() {
		// Uses the same extra as the URL loaded in onCreate. It is false when either URL is null.
		// getHost can return null, and TextUtils.equals treats two nulls as equal. Example: a
		// start URL on host a and a current page on host a match; a page on host b does not.
		String start = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 252));
		return start != null && pageUrl != null && TextUtils.equals(Uri.parse(start).getHost(), Uri.parse(pageUrl).getHost());
	}

	/**
	 * These methods run on the WebView's script thread, not the UI thread; setResult only records
	 * what the caller receives when the activity finishes.
	 */
	public final class JsBridge {
		@JavascriptInterface
		public void giveReward(String gem) {
			if (!onStartHost()) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(new byte[]{}, 189), gem);
			// A later call overwrites this result, so the caller receives the last one set before
			// finish.
			setResult(BUNDLE_RESULT_REWARD, intent);
		}

		@JavascriptInterface
		public void goback() {
			// Unlike the other two methods it skips the host check, closing through the same path
			// as the back key.
			onBackPressed();
		}

		@JavascriptInterface
		public void jumpTo(String url) {
			if (!onStartHost()) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(new byte[]{}, 114), url);
			setResult(BUNDLE_RESULT_JUMP_TO, intent);
		}
	}
}
