package com.vivo.unionsdk;

import static com.vivo.unionsdk.UnionSdkTestSupport.gameActivity;
import static com.vivo.unionsdk.UnionSdkTestSupport.hostReceived;
import static com.vivo.unionsdk.UnionSdkTestSupport.idle;
import static com.vivo.unionsdk.UnionSdkTestSupport.initSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.gamecenter.GameCenter;

/**
 * The union SDK's jobs, called as the game calls them and answered by the game-center stand-in, then the rules
 * they rest on: the main-thread start, the privacy gate, the order check and the licence.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkTest {
    private final List<String> events = new ArrayList<>();
    private Application app;
    private GameCenter center;

    @Before
    public void setUp() throws Exception {
        UnionSdkTestSupport.resetSdk();
        app = RuntimeEnvironment.getApplication();
        center = GameCenter.start(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.gamecenter.realname");
        System.clearProperty("standin.gamecenter.age");
    }

    private VivoAccountCallback accountCallback() {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        };
    }

    @Test
    public void loginReturnsTheAccountTheGameCenterGave() throws Exception {
        initSdk(true);
        Activity activity = gameActivity();
        VivoUnionSDK.registerAccountCallback(activity, accountCallback());
        VivoUnionSDK.login(activity);
        idle();

        JSONObject account = center.account(app.getPackageName());
        assertEquals("login " + account.getString("openId") + " " + account.getString("authToken"), events.get(0));
    }

    @Test
    public void payIsAnsweredUnpaid() {
        initSdk(true);
        VivoPayInfo order = new VivoPayInfo.Builder().setAppId("game-app-id").setCpOrderNo("order-6").setOrderAmount("600")
                .setProductName("gems").setProductDesc("gems").setExtUid("token").build();
        final List<OrderResultInfo> results = new ArrayList<>();
        VivoUnionSDK.payV2(gameActivity(), order, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                events.add("pay " + code);
                results.add(info);
            }
        });
        idle();

        assertEquals("[pay -1]", events.toString());
        assertEquals("order-6", results.get(0).getCpOrderNumber());
        assertEquals("600", results.get(0).getProductPrice());
    }

    @Test
    public void exitIsConfirmedByTheGameCenter() {
        initSdk(true);
        VivoUnionSDK.exit(gameActivity(), new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("exit cancel");
            }

            @Override
            public void onExitConfirm() {
                events.add("exit confirm");
            }
        });
        idle();

        assertEquals("[exit confirm]", events.toString());
    }

    @Test
    public void realNameInfoIsTheAccountsOwn() {
        System.setProperty("standin.gamecenter.realname", "true");
        System.setProperty("standin.gamecenter.age", "16");
        initSdk(true);
        VivoUnionSDK.getRealNameInfo(gameActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("realName " + isRealName + " " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("realName failed");
            }
        });
        idle();

        assertEquals("[realName true 16]", events.toString());
    }

    @Test
    public void missedOrderQueryReachesTheGameCenterAndFindsNoneUnpaid() {
        initSdk(true);
        VivoUnionSDK.registerMissOrderEventHandler(app, new MissOrderEventHandler() {
            @Override
            public void process(List orders) {
                events.add("missed " + orders);
            }
        });
        idle();
        VivoUnionSDK.queryMissOrderResult("token");
        idle();

        assertTrue(hostReceived(center, "50110 " + app.getPackageName()));
        assertTrue(events.isEmpty());
    }

    @Test
    public void initSdkOffTheMainThreadIsRefused() throws Exception {
        final AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    VivoUnionSDK.initSdk(app, "game-app-id", false, new VivoConfigInfo());
                } catch (Throwable t) {
                    thrown.set(t);
                }
            }
        });
        thread.start();
        thread.join();

        assertTrue(thrown.get() instanceof IllegalArgumentException);
    }

    @Test
    public void loginWaitsForPrivacyConsent() {
        initSdk(false);
        Activity activity = gameActivity();
        VivoUnionSDK.registerAccountCallback(activity, accountCallback());
        VivoUnionSDK.login(activity);
        idle();
        assertFalse(hostReceived(center, "50106"));
        assertNull(center.account(app.getPackageName()));

        VivoUnionSDK.onPrivacyAgreed(app);
        VivoUnionSDK.login(activity);
        idle();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("login "));
    }

    @Test
    public void orderWithoutCpOrderNumberIsRefusedBeforeReachingTheGameCenter() {
        initSdk(true);
        VivoPayInfo order = new VivoPayInfo.Builder().setOrderAmount("600").setProductName("gems").build();
        VivoUnionSDK.payV2(gameActivity(), order, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                events.add("pay " + code);
            }
        });
        idle();

        assertEquals("[pay -1]", events.toString());
        assertFalse(hostReceived(center, "50106"));
    }

    @Test
    public void licenceIsNotGrantedAndSendsThePlayerToTheGameCentersLicencePage() {
        initSdk(true);
        Activity activity = gameActivity();
        AuthManager.getInstance().startAuth(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                events.add("failed " + code);
            }
        }, activity, "game-app-id");
        idle();

        assertTrue(events.isEmpty());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(app.getPackageName(), page.getPackage());
    }
}
