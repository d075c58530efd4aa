package com.vivo.pay;

import static com.vivo.unionsdk.UnionSdkTestSupport.hostReceived;
import static com.vivo.unionsdk.UnionSdkTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;
import com.game.bridge.GameActivity;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.UnionSdkTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import app.asset.loader.KvStore;
import app.pay.order.ConfigReader;
import app.sdk.init.SdkInitializer;
import app.ui.PrivacyPrefs;
import app.vivo.login.VivoLoginManager;
import game.sdk.pay.order.Clock;
import game.sdk.pay.order.EventDispatcher;
import game.sdk.pay.order.OrderStore;
import sdk.game.manager.ActivityStartHook;
import standin.gamecenter.GameCenter;

/**
 * Login, pay, exit, real-name and missed orders called on the game activity as Unity calls them, after the start-up
 * that the program runs (consent, the union SDK's init with the consent flag, then the pay core on the game activity),
 * answered by the game-center stand-in; then the rules on the pay path: consent first, the minors' limit.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAndLoginTest {
    private final List<ActivityStartHook> hooks = new ArrayList<>();
    private Application app;
    private GameCenter center;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    public class HookRecorder {
        @Subscribe
        public void on(ActivityStartHook hook) {
            hooks.add(hook);
        }
    }

    private final HookRecorder recorder = new HookRecorder();

    @Before
    public void setUp() throws Exception {
        UnionSdkTestSupport.resetSdk();
        for (Class<?> type : new Class<?>[] {Clock.class, OrderStore.class, EventDispatcher.class, VivoLoginManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        SdkInitializer.Holder.instance = new SdkInitializer();
        PrivacyPrefs.instance = null;
        app = RuntimeEnvironment.getApplication();
        center = GameCenter.start(app);
        KvStore.init(app);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        EventBus.getDefault().register(recorder);
        UnityPlayer.takeMessages();
    }

    @After
    public void tearDown() {
        ((VivoPayPlugin) Clock.getInstance().getChannel()).scheduler.shutdownNow();
        PrivacyPrefs.instance = null;
        EventBus.getDefault().unregister(recorder);
        EventBus.getDefault().unregister(game);
        System.clearProperty("standin.gamecenter.realname");
        System.clearProperty("standin.gamecenter.age");
    }

    private void startUp(boolean consent) {
        if (consent) {
            PrivacyPrefs.getInstance(app).grantConsent();
        }
        SdkInitializer.getInstance().init(app, "game-app-id");
        idle();
        if (consent) {
            Clock.getInstance().init(game);
            idle();
        }
    }

    private ActivityStartHook lastHook(int type) {
        for (int i = hooks.size() - 1; i >= 0; i--) {
            if (hooks.get(i).getType() == type) {
                return hooks.get(i);
            }
        }
        return null;
    }

    private static String openId(GameCenter center, Application app) throws Exception {
        return center.account(app.getPackageName()).getString("openId");
    }

    @Test
    public void loginAndGetUserInfoAnswerWithTheGameCentersAccount() throws Exception {
        startUp(true);
        game.login(0);
        idle();
        assertEquals(true, lastHook(0).getArgs()[0]);
        assertEquals(1, UnityPlayer.takeMessages().size());

        game.loginAndGetUserInfo(0);
        idle();
        Object[] info = lastHook(2).getArgs();
        assertEquals(true, info[0]);
        assertEquals(openId(center, app), new JSONObject((String) info[1]).getString("openId"));
        assertTrue(UnityPlayer.takeMessages().get(0)[2].contains(openId(center, app)));
    }

    @Test
    public void payStopsAtTheOrderNumbersHiddenFormatBeforeTheGameCenter() {
        startUp(true);
        game.orderPay(6);
        try {
            idle();
            fail("the order number's hidden format should stop the pay");
        } catch (StringIndexOutOfBoundsException e) {
            assertEquals(VivoPayPlugin.class.getName(), e.getStackTrace()[findFrame(e, "generateOrderNo")].getClassName());
        }
        assertFalse(center.commands().toString().contains("cpOrderNumber"));
        assertEquals(null, lastHook(11));
    }

    private static int findFrame(Throwable e, String method) {
        StackTraceElement[] frames = e.getStackTrace();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].getMethodName().equals(method)) {
                return i;
            }
        }
        throw new AssertionError("no frame " + method, e);
    }

    @Test
    public void payBeforeConsentIsRefusedByThePlugin() {
        startUp(false);
        assertFalse(SdkInitializer.getInstance().getPassPrivacy());
        game.orderPay(6, 0, "order-6");
        idle();

        Object[] result = lastHook(11).getArgs();
        assertEquals("-2", result[0]);
        assertEquals(6, result[1]);
        assertEquals("order-6", result[3]);
        assertFalse(center.commands().toString().contains("cpOrderNumber"));
    }

    @Test
    public void minorsPaymentOverTheCapIsRefusedWithTheLimitDialog() {
        Bundle metaData = new Bundle();
        metaData.putString("pay_limit", "1");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        startUp(true);
        ConfigReader.ConfigItem gems = new ConfigReader.ConfigItem();
        gems.setCode(6);
        gems.setName("gems");
        gems.setWeight(6000);
        Clock.getInstance().getChannel().mFeeInfo.getItems().add(gems);
        Clock.getInstance().usageLimiter.maxCount = 12;

        game.orderPay(6, 0, "order-6");
        idle();

        assertEquals("1", lastHook(11).getArgs()[0]);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content));
        assertEquals(app.getString(R.string.pay_limit_ok), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_OK)).getText());
    }

    @Test
    public void exitShowsTheGameCentersExitAndConfirmedClosesTheGame() {
        startUp(true);
        assertTrue(game.isSupportExit());
        game.openExitGame();
        idle();

        assertTrue(hostReceived(center, "50106 " + app.getPackageName() + " {\"jumpType\":\"31\""));
        assertTrue(game.isFinishing());
    }

    @Test
    public void certificationReportsTheAccountsRealNameAndAge() {
        System.setProperty("standin.gamecenter.realname", "true");
        System.setProperty("standin.gamecenter.age", "16");
        startUp(true);
        game.certification("name", "110105194912310029");
        idle();

        String authJson = (String) lastHook(24).getArgs()[0];
        assertTrue(authJson, authJson.contains("\"realName\":true"));
        assertTrue(authJson, authJson.contains("\"age\":16"));
        assertEquals(1, game.authState());
        assertTrue(game.identityCardVerification("11010519491231002X"));
        assertFalse(game.identityCardVerification("110105194912310021"));
        assertTrue(UnityPlayer.takeMessages().get(0)[2].contains(authJson));
    }

    @Test
    public void lostOrderQueryReachesTheGameCenter() {
        startUp(true);
        game.getLostOrderData();
        idle();
        assertTrue(hostReceived(center, "50110 " + app.getPackageName()));
    }
}
