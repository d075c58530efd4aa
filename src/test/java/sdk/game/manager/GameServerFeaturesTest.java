package sdk.game.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.bridge.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import standin.gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GameServerFeaturesTest {
    private GameActivity activity;
    private int port;

    @Before
    public void setUp() throws Exception {
        System.setProperty(GameServer.WORDS_PROPERTY, "darn");
        port = GameServer.start();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        awaitQuiet();
        UnityPlayer.takeMessages();
    }

    @After
    public void tearDown() {
        GameServer.stop();
        System.clearProperty(GameServer.PORT_PROPERTY);
        System.clearProperty(GameServer.WORDS_PROPERTY);
        activity.setGameSystemUrl("", "");
        activity.setDomainType(0);
        activity.setNodeInfo("");
        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
    }

    @Test
    public void pvpLoginThenWithdrawListIsPaged() throws Exception {
        activity.pvpLogin("u1", "n1", "i1");
        JSONObject user = new JSONObject(answer("0pvpLogin"));
        assertEquals("u1", user.getString("userId"));
        assertEquals("n1", user.getString("nickName"));

        activity.pvpReceiveAward("5");
        answer("0pvpReceiveAward");
        for (String amount : new String[]{"2", "1", "1.5"}) {
            activity.pvpWithDraw(amount);
            answer("0pvpWithDraw");
        }
        activity.pvpWithDrawList(2, 2);
        JSONObject page = new JSONObject(answer("0pvpWithDrawList"));
        assertEquals(3, page.getInt("total"));
        assertEquals(1, page.getJSONArray("list").length());
        assertEquals(1.5, page.getJSONArray("list").getJSONObject(0).getDouble("amount"), 0);
        assertEquals(0.5, page.getJSONArray("list").getJSONObject(0).getDouble("balance"), 0);
    }

    @Test
    public void inviteInfoIsTheLoggedInUsers() throws Exception {
        activity.gameSystemRegister("nick", "photo", "txt", 0, 0, 0, 0, new HashMap<String, String>(), "ch", "", "");
        assertEquals("0", sole());
        activity.getInviteInfo();
        JSONObject info = new JSONObject(answer("0getInviteInfo"));
        assertEquals("nick", info.getString("nickName"));
        assertEquals(info.getString("userId"), info.getString("inviteCode"));
    }

    @Test
    public void cashOutConfigFollowsBalanceAndWithdrawals() throws Exception {
        activity.pvpLogin("u2", "n2", "i2");
        answer("0pvpLogin");
        activity.getCashConfig();
        assertEquals("001", sole());
        activity.netCashAwardCoins(3);
        answer("0netCashAwardCoins");
        activity.getCashConfig();
        assertEquals("011", sole());
        activity.cashMoney(0, "wx", "order1", 1f, 0);
        assertEquals("010", sole());
    }

    @Test
    public void wordFilterMasksTheWordsInTheTextItIsSent() throws Exception {
        JSONObject filtered = new JSONObject(activity.wordFilter("{\"name\":\"Darn it\",\"level\":3}"));
        assertEquals("**** it", filtered.getString("name"));
        assertEquals(3, filtered.getInt("level"));
        assertEquals("****ed", activity.wordFilter("darned"));
    }

    @Test
    public void answerCodesReachUnityInTheCallbackOfTheirType() throws Exception {
        activity.getInviteInfo();
        assertEquals("1getInviteInfonot logged in", sole());
        activity.getIntegralData();
        assertEquals("1not logged in", sole());
        activity.getCashConfig();
        assertEquals("100", sole());

        GameServer.stop();
        activity.pvpLogin("u3", "n3", "i3");
        assertTrue(sole().startsWith("-1pvpLogin"));
        assertEquals("", activity.wordFilter("darn"));
    }

    @Test
    public void addressComesFromSetGameSystemUrlWithItsNode() throws Exception {
        System.clearProperty(GameServer.PORT_PROPERTY);
        activity.getInviteInfo();
        awaitQuiet();
        assertTrue(UnityPlayer.takeMessages().isEmpty());

        activity.setGameSystemUrl("http://127.0.0.1:" + port);
        activity.setNodeInfo("north");
        assertEquals("north", activity.getAutoNodeInfo());
        awaitQuiet();
        assertEquals(1, UnityPlayer.takeMessages().size());

        activity.setGameSystemUrl("http://127.0.0.1:1", "http://127.0.0.1:" + port);
        activity.setDomainType(1);
        activity.pvpLogin("u4", "n4", "i4");
        answer("0pvpLogin");
    }

    /** Waits for one Unity message, checks that it starts with the given code and request name, and returns the rest. */
    private String answer(String prefix) throws InterruptedException {
        String message = sole();
        assertTrue(message, message.startsWith(prefix));
        return message.substring(prefix.length());
    }

    private String sole() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String[]> sent = UnityPlayer.takeMessages();
            if (sent.size() == 1) {
                return sent.get(0)[2];
            } else if (sent.size() > 1) {
                fail(sent.size() + " messages");
            }
            Thread.sleep(10);
        }
        fail("no message");
        return null;
    }

    private static void awaitQuiet() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
