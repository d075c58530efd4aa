package com.torletor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.bridge.GameActivity;
import com.ud.agent.SocialAgent;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.hook.api.Payload;
import app.hook.api.PayloadResultListener;
import sdk.core.base.util.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private final List<Object[]> calls = new ArrayList<>();
    private Payload answer;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        UnityPlayer.takeMessages();
    }

    @After
    public void tearDown() {
        SocialManager.getAgents(SocialManager.getInstance()).clear();
        EventBus.getDefault().unregister(game);
    }

    @SuppressWarnings("unchecked")
    private void addWeChatAgent() {
        SocialAgent agent = (SocialAgent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SocialAgent.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(new Object[]{method.getName(), args});
                        if (args != null && args[args.length - 1] instanceof PayloadResultListener) {
                            ((PayloadResultListener) args[args.length - 1]).onResult(answer);
                        }
                        switch (method.getName()) {
                            case "getType":
                                return 1;
                            case "isSupport":
                                return true;
                            case "getLoginResult":
                                return answer;
                            default:
                                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        }
                    }
                });
        SocialManager.getAgents(SocialManager.getInstance()).add(agent);
    }

    private Object[] lastCall(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(name)) {
                return (Object[]) calls.get(i)[1];
            }
        }
        return null;
    }

    @Test
    public void shareStopsAtTheAgentLookupWhenNoAgentIsLoaded() {
        assertTrue(SocialManager.getAgents(SocialManager.getInstance()).isEmpty());
        assertFalse(game.isSupportSocialAgent(1));
        game.share("{\"" + StringDecoder.decode(new byte[]{}, 249) + "\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void shareFromUnityReachesTheAgentOfTheGivenType() throws Exception {
        addWeChatAgent();
        assertTrue(game.isSupportSocialAgent(1));
        JSONObject json = new JSONObject().put(StringDecoder.decode(new byte[]{}, 249), "1").put("url", "https://example.com/share");
        game.share(json.toString());
        shadowOf(Looper.getMainLooper()).idle();
        HashMap<String, String> params = (HashMap<String, String>) lastCall("share")[0];
        assertEquals("https://example.com/share", params.get("url"));
    }

    @Test
    public void wxCustomerResultComesBackToUnity() {
        game.openWxCustomer("corp", "https://work.example.com/kf");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UnityPlayer.takeMessages().get(0)[2]);

        addWeChatAgent();
        answer = new Payload();
        HashMap<String, String> data = new HashMap<>();
        data.put("", "ok");
        answer.setData(data);
        game.openWxCustomer("corp", "https://work.example.com/kf");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("corp", lastCall("openWxCustomer")[0]);
        assertEquals("https://work.example.com/kf", lastCall("openWxCustomer")[1]);
        assertEquals("okok", UnityPlayer.takeMessages().get(0)[2]);
    }

    @Test
    public void miniProgramAndUserInfoGoToTheWeChatAgent() {
        addWeChatAgent();
        answer = new Payload();
        HashMap<String, String> data = new HashMap<>();
        data.put("nickname", "n1");
        answer.setData(data);
        game.openMiniProgram("gh_123", "pages/index");
        game.getWeChatInfo(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gh_123", lastCall("launchMiniProgram")[0]);
        assertEquals("pages/index", lastCall("launchMiniProgram")[1]);
        assertTrue(lastCall("updateUserInfo")[0] instanceof PayloadResultListener);
        assertEquals("{\"nickname\":\"n1\"}", UnityPlayer.takeMessages().get(0)[2]);
        assertEquals(data, SocialManager.getInstance().getLoginResult(1));
    }

    @Test
    public void activityLifecycleReachesTheAgents() {
        addWeChatAgent();
        controller.pause().resume();
        Intent data = new Intent();
        game.onActivityResult(7, Activity.RESULT_OK, data);
        game.onNewIntent(data);
        assertEquals(game, lastCall("onPause")[0]);
        assertEquals(game, lastCall("onResume")[0]);
        assertEquals(7, lastCall("onActivityResult")[1]);
        assertEquals(data, lastCall("onNewIntent")[1]);
    }
}
