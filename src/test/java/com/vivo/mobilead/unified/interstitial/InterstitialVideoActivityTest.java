package com.vivo.mobilead.unified.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialVideoActivityTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void videoPageGetsNoAdFromItsHiddenExtraNamesAndCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VivoThirdInterstitialAdWrap wrap = new VivoThirdInterstitialAdWrap(host, new AdParams.Builder("pos1").build());
        wrap.setInterstitialAdListener(new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("failed " + error.getCode());
            }
        });
        wrap.adItemData = new ADItemData(new JSONObject("{\"adId\":\"a1\",\"video\":{}}"));

        wrap.showVideoAd(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        InterstitialVideoActivity page = Robolectric.buildActivity(InterstitialVideoActivity.class, started).setup().get();

        assertEquals(InterstitialVideoActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertEquals("[failed 40219]", events.toString());
    }
}
