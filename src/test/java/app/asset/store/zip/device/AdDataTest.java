package app.asset.store.zip.device;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdDataTest {

    @Test
    public void screenSizeOfAnActivityIsItsVisibleFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        ScreenSize size = AdData.getScreenSize(activity);

        assertEquals(frame.width(), size.getWidth());
        assertEquals(frame.height(), size.getHeight());
    }
}
