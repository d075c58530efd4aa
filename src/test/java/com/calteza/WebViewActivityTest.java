package com.calteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dw.wzsjkthk.vivo.R;
import com.game.bridge.GameActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import app.core.base.text.strings.StringDecoder;
import app.ui.PrivacyPrefs;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = "https://example.com/event/page";

    private GameActivity game;
    private WebViewActivity page;

    @Before
    public void setUp() {
        PrivacyPrefs.instance = null;
        PrivacyPrefs.getInstance(RuntimeEnvironment.getApplication()).grantConsent();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.openActivityWeb(PAGE, "Event");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(game);
    }

    private ShadowWebView web() {
        return shadowOf((WebView) page.findViewById(R.id.web_view));
    }

    @Test
    public void pageOpenedFromUnityLoadsItsAddress() {
        assertEquals(PAGE, web().getLastLoadedUrl());
        assertFalse(page.isFinishing());
        WebSettings settings = ((WebView) page.findViewById(R.id.web_view)).getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertTrue(web().getWebViewClient() instanceof WebViewActivity.PageClient);

        page.findViewById(R.id.close_label).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void jsBridgeActionsSetTheResultOrCloseThePage() {
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web().getJavascriptInterface(StringDecoder.decode(new byte[]{}, 82));
        WebView view = page.findViewById(R.id.web_view);
        web().getWebViewClient().onPageStarted(view, "https://other.example.net/", null);
        bridge.giveReward("99");
        bridge.jumpTo("https://other.example.net/next");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        web().getWebViewClient().onPageStarted(view, PAGE, null);
        bridge.giveReward("30");
        assertEquals(2, shadowOf(page).getResultCode());
        assertEquals("30", shadowOf(page).getResultIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 189)));

        bridge.jumpTo("https://example.com/next");
        assertEquals(3, shadowOf(page).getResultCode());
        assertEquals("https://example.com/next", shadowOf(page).getResultIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 114)));
        assertFalse(page.isFinishing());

        bridge.goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksOnAnAllowedPrefixStayInThePage() {
        WebView view = page.findViewById(R.id.web_view);
        page.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
        assertFalse(web().getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/next"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void failedLoadShowsTheErrorPageAndReloadLoadsTheAddressAgain() {
        WebView view = page.findViewById(R.id.web_view);
        web().getWebViewClient().onReceivedError(view, -2, "offline", PAGE);
        web().getWebViewClient().onPageFinished(view, PAGE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_layout).getVisibility());
        assertEquals(1, page.errorState);

        page.findViewById(R.id.reload_button).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());
        assertEquals(0, page.errorState);
        assertEquals(PAGE, web().getLastLoadedUrl());

        web().getWebViewClient().onReceivedError(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, null);
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());
        assertEquals(0, page.errorState);
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        };
        web().getWebChromeClient().onShowFileChooser(page.findViewById(R.id.web_view), callback, null);
        assertEquals(36865, shadowOf(page).getNextStartedActivityForResult().requestCode);

        Uri picked = Uri.parse("content://files/1");
        page.onActivityResult(36865, Activity.RESULT_OK, new Intent().setData(picked));
        assertSame(picked, received[0][0]);
        assertNull(page.filePathCallback);

        web().getWebChromeClient().onShowFileChooser(page.findViewById(R.id.web_view), callback, null);
        page.onActivityResult(36865, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void downloadAsksOnceAndCancelKeepsThePage() {
        WebViewActivity.DownloadHandler handler = page.new DownloadHandler();
        handler.onDownloadStart("https://example.com/app.apk", "agent", "", "application/vnd.android.package-archive", 10L);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        handler.onDownloadStart("https://example.com/other.apk", "agent", "", "", 10L);
        assertSame(dialog, handler.dialog);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(handler.dialog);
        assertFalse(page.isFinishing());

        handler.onDownloadStart("https://example.com/app.apk", "agent", "", "", 10L);
        AlertDialog backedOut = ShadowAlertDialog.getLatestAlertDialog();
        backedOut.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        handler.onDownloadStart("https://example.com/app.apk", "agent", "", "", 10L);
        assertNotSame(backedOut, ShadowAlertDialog.getLatestAlertDialog());
    }
}
