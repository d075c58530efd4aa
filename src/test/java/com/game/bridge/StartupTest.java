package com.game.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.pelrirel.PelriRelActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.boot.loader.ModuleLoader;
import app.ui.PrivacyPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class StartupTest {
    private GameActivity game;

    @Before
    public void setUp() {
        PrivacyPrefs.instance = null;
        ModuleLoader.getInstance().initialized = false;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(game);
    }

    private int contentViews() {
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void aFreshStartAsksForConsentBeforeAnySdkStarts() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PelriRelActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(1, contentViews());
    }

    @Test
    public void storedConsentSkipsTheDialogThenTheSplashHandsOver() {
        PrivacyPrefs.getInstance(RuntimeEnvironment.getApplication()).grantConsent();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(2, contentViews());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, contentViews());
    }
}
