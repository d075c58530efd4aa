package com.vivo.mobilead.unified.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.ad.model.ECommerce;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ADECommerceMarkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseBannerAdWrapTest {

    private int refreshSeconds(Activity activity, int seconds) {
        return new UnionBannerAdWrap(activity, new AdParams.Builder("pos1").setRefreshIntervalSeconds(seconds).build(),
                null).getRefreshSeconds();
    }

    @Test
    public void refreshIntervalIsTheMediaSettingWithinThirtyToOneHundredTwentySeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(30, refreshSeconds(activity, 0));
        assertEquals(30, refreshSeconds(activity, 10));
        assertEquals(45, refreshSeconds(activity, 45));
        assertEquals(120, refreshSeconds(activity, 300));
    }

    @Test
    public void aShopMarkOnAViewNotYetLaidOutLeavesItsBackgroundAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);

        ADECommerceMarkUtils.setECommerceViewGroup(activity, new ECommerce(1, 2, null, new int[] {Color.RED, Color.BLUE}), view);

        assertNull(view.getBackground());
    }
}
