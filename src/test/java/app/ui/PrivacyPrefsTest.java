package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelrirel.PelriRelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPrefsTest {
    private Activity game;
    private final StringBuilder told = new StringBuilder();
    private final ConsentListener listener = new ConsentListener() {
        @Override
        public void onAccept() {
            told.append("accept ");
        }

        @Override
        public void onDecline() {
            told.append("decline ");
        }
    };

    @Before
    public void setUp() {
        PrivacyPrefs.instance = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        PrivacyPrefs.instance = null;
    }

    @Test
    public void withoutConsentTheDialogOpensAndTheListenerWaits() {
        PrivacyPrefs.requestConsent(game, 0, listener);

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PelriRelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("", told.toString());
        assertEquals(listener, PrivacyPrefs.getInstance(game).listener);
    }

    @Test
    public void storedConsentTellsTheListenerAtOnce() {
        PrivacyPrefs.getInstance(game).grantConsent();
        // kept past the activity that made it
        assertSame(game.getApplication(), PrivacyPrefs.getInstance(game).contextRef.get());

        PrivacyPrefs.requestConsent(game, 0, listener);

        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("accept ", told.toString());
    }
}
