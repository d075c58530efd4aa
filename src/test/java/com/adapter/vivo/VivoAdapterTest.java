package com.adapter.vivo;

import static org.junit.Assert.assertSame;

import com.vivo.mobilead.unified.interstitial.InterstitialVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ads.base.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class VivoAdapterTest {
    private AdTestSupport support;

    @Before
    public void setUp() {
        support = new AdTestSupport();
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void theAdapterKeepsTheVideoInterstitialPageForTheBackPlaque() {
        new VivoAdapter().applicationOnCreate(support.game.getApplication());

        ActivityController<InterstitialVideoActivity> page = Robolectric.buildActivity(InterstitialVideoActivity.class).create();

        assertSame(page.get(), VivoAdapter.plaqueActivity.get());
    }
}
