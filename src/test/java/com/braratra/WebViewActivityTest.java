package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dw.wzsjkthk.vivo.R;
import com.game.bridge.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import sdk.util.text.codec.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private GameActivity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        UnityPlayer.takeMessages();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(game);
    }

    @Test
    public void questionnaireWithoutAnAddressClosesAtOnce() {
        game.openQuestionnaire("vip1");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageReportsTheQuestionnaireResultToUnity() {
        String url = "https://example.com/survey";
        Intent intent = new Intent(game, WebViewActivity.class).putExtra(StringDecoder.decode(new byte[]{}, 56), url);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView view = controller.get().findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(view);
        assertEquals(url, web.getLastLoadedUrl());
        assertFalse(view.getSettings().getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web.getJavascriptInterface(StringDecoder.decode(new byte[]{}, 132));
        web.getWebViewClient().onPageStarted(view, "https://other.example.net/", null);
        bridge.showDescription(StringDecoder.decode(new byte[]{}, 7));
        assertFalse(controller.get().closing);
        web.getWebViewClient().onPageStarted(view, url, null);
        bridge.showDescription(StringDecoder.decode(new byte[]{}, 7));
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        List<String[]> sent = UnityPlayer.takeMessages();
        assertEquals(1, sent.size());
        assertEquals("true", sent.get(0)[2]);

        controller.resume();
        bridge.showDescription("later");
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        sent = UnityPlayer.takeMessages();
        assertEquals(2, sent.size());
        assertEquals("false", sent.get(0)[2]);
        assertEquals("false", sent.get(1)[2]);
    }
}
