package ads.base;

import com.game.bridge.GameActivity;
import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.manager.VivoAdHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import app.ads.sdk.init.SdkInitCheck;

/**
 * The game activity as Unity's host, the ad SDK initialised through the game's init wrapper, and waiting for the
 * SDK's worker threads.
 */
public class AdTestSupport {
    public final GameActivity game;

    public AdTestSupport() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        UnityPlayer.takeMessages();
    }

    public void initSdk() throws Exception {
        final long start = System.currentTimeMillis();
        SdkInitCheck.getInstance().init(game.getApplication(), "app1");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SdkInitCheck.getInstance().getInitTime() >= start;
            }
        });
    }

    public static AdEvent position(String name, String adId) {
        HashMap<String, String> config = new HashMap<>();
        config.put(AdEvent.KEY_AD_ID, adId);
        return new AdEvent(name, config);
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until Unity has been sent at least {@code count} messages and returns their texts. */
    public static List<String> awaitMessages(final int count) throws Exception {
        final List<String> texts = new ArrayList<>();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String[] message : UnityPlayer.takeMessages()) {
                    texts.add(message[2]);
                }
                return texts.size() >= count;
            }
        });
        return texts;
    }

    public void close() {
        EventBus.getDefault().unregister(game);
        VivoAdHelper.from().setInit(false);
    }
}
