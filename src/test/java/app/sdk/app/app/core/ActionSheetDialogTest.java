package app.sdk.app.app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetDialogTest {

    @Test
    public void eachLevelIsTakenOnceAndOnlyGoingUp() {
        ActionSheetDialog.level = -1;
        ActionSheetDialog.startTime = 0L;
        ActionSheetDialog.newLevelReport(2);
        long start = ActionSheetDialog.getStartTime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        ActionSheetDialog.newLevelReport(1);
        ActionSheetDialog.newLevelReport(2);
        assertEquals(2, ActionSheetDialog.level);

        ActionSheetDialog.newLevelReport(3);
        assertEquals(3, ActionSheetDialog.level);
        assertEquals(start, ActionSheetDialog.getStartTime());
    }
}
