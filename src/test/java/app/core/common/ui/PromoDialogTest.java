package app.core.common.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dw.wzsjkthk.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.bridge.core.impl.sdk.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class PromoDialogTest {

    @Test
    public void itsButtonStoresTheFlagAndClosesTheDialog() {
        ActivityTracker.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromoDialog dialog = new PromoDialog(activity, 0);
        dialog.show();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.nzr).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("", false));
    }
}
