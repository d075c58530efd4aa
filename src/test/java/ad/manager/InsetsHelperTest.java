package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InsetsHelperTest {

    private static Activity shownActivity() {
        return Robolectric.buildActivity(Activity.class).setup().visible().get();
    }

    private static Rect visibleFrame(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    // Hands the window a display cutout the way the window manager does: through its insets state.
    private static void putCutout(Activity activity, Insets safeInsets) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        state.setDisplayCutout(new DisplayCutout(safeInsets, null, null, null, null));
        root.getInsetsController().onStateChanged(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void safeFrameIsTheVisibleFrameMinusTheCutoutInsets() throws Exception {
        Activity activity = shownActivity();
        putCutout(activity, Insets.of(30, 80, 10, 20));
        Rect visible = visibleFrame(activity);

        assertTrue(InsetsHelper.hasDisplayCutout(activity));
        assertEquals(new Rect(visible.left + 30, visible.top + 80, visible.right - 10, visible.bottom - 20),
                InsetsHelper.getSafeDisplayFrame(activity));

        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertTrue(InsetsHelper.hasDisplayCutout(activity));
            assertEquals(new Rect(visible.left + 30, visible.top + 80, visible.right - 10, visible.bottom - 20),
                    InsetsHelper.getSafeDisplayFrame(activity));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void screenWithoutCutoutKeepsTheWholeVisibleFrame() throws Exception {
        Activity activity = shownActivity();

        assertFalse(InsetsHelper.hasDisplayCutout(activity));
        assertEquals(visibleFrame(activity), InsetsHelper.getSafeDisplayFrame(activity));

        Activity notYetShown = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(InsetsHelper.hasDisplayCutout(notYetShown));
    }

    @Test
    public void unknownBrandGetsTheDefaultDetectorThatSeesNoNotch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StringDecoder3 detector = InsetsHelper.INSTANCE.selectDetector();

        assertEquals(StringDecoder3.class, detector.getClass());
        assertFalse(detector.isNotchSupported(context));
        assertEquals(new Rect(), detector.getInsets(context));
    }

    @Test
    public void vendorAnswersReachTheSelectorAndLieAlongTheNotchEdge() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StringDecoder3 vendor = new StringDecoder3() {
            @Override
            public boolean isNotchScreen(Context c) {
                return true;
            }

            @Override
            public Rect getDisplayInsets(Context c) {
                return buildInsets(c, 80);
            }
        };

        assertTrue(vendor.isNotchSupported(context));
        assertEquals(new Rect(0, 80, 0, 0), vendor.getInsets(context));
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(new Rect(80, 0, 0, 0), vendor.getInsets(context));
    }
}
