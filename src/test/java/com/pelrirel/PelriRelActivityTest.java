package com.pelrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.ConsentListener;
import app.ui.PrivacyPrefs;

@RunWith(RobolectricTestRunner.class)
public class PelriRelActivityTest {

    @After
    public void tearDown() {
        PrivacyPrefs.instance = null;
    }

    // The privacy text's link colours are hidden strings: the dialog stops there, before its buttons are wired.
    @Test
    public void theDialogStopsAtItsHiddenLinkColourWithConsentUnset() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder told = new StringBuilder();
        PrivacyPrefs.requestConsent(game, 0, new ConsentListener() {
            @Override
            public void onAccept() {
                told.append("accept");
            }

            @Override
            public void onDecline() {
                told.append("decline");
            }
        });
        Intent started = shadowOf(game).getNextStartedActivity();

        ActivityController<PelriRelActivity> controller = Robolectric.buildActivity(PelriRelActivity.class, started);
        try {
            controller.setup();
            fail("the dialog was created");
        } catch (StringIndexOutOfBoundsException e) {
            assertEquals("android.graphics.Color.parseColor", stoppedIn(e));
        }

        PelriRelActivity dialog = controller.get();
        TextView tip = dialog.findViewById(R.id.wke);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(dialog.getString(R.string.ggy) + dialog.getString(R.string.h8r), tip.getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.ztj)).getText().length() == 0);
        assertFalse(PrivacyPrefs.getInstance(dialog).hasConsent());
        assertEquals("", told.toString());
    }

    private static String stoppedIn(Throwable e) {
        for (StackTraceElement at : e.getStackTrace()) {
            if (at.getClassName().startsWith("android.")) {
                return at.getClassName() + "." + at.getMethodName();
            }
        }
        return "";
    }
}
