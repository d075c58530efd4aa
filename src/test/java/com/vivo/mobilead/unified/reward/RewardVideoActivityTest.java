package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    @Test
    public void aPageWithoutItsAdClosesAndEndsThePlayingState() {
        RequestLimit.from().setPlaying(true);

        RewardVideoActivity page = Robolectric.buildActivity(RewardVideoActivity.class).create().get();

        assertTrue(page.isFinishing());
        assertFalse(RequestLimit.from().isPlaying());
    }
}
