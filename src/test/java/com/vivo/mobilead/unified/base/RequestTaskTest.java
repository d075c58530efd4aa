package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.callback.RequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {
    private final List<AdError> failures = new ArrayList<>();
    private final List<List<ADItemData>> successes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        AdServer.takeReports();
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app1");
    }

    @After
    public void tearDown() {
        AdServer.stop();
    }

    @Test
    public void loadStopsAtTheHiddenHttpMethodAndFailsOnce() throws Exception {
        RequestTask.build().setPosId("pos1").setAdType(3).setRequestId("req1").setRequestTimeout(5000)
                .setRequestCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(List<ADItemData> adItemDataList, long remainingTime) {
                        successes.add(adItemDataList);
                    }

                    @Override
                    public void onFailed(AdError error) {
                        failures.add(error);
                    }
                }).run();
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertEquals(1, failures.size());
        assertEquals(40216, failures.get(0).getErrorCode());
        assertEquals("req1", failures.get(0).getRequestId());
        assertTrue(successes.isEmpty());
        assertTrue(AdServer.takeReports().isEmpty());
    }
}
