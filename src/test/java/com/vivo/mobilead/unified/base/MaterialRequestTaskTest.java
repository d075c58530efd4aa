package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MaterialRequestTaskTest {
    private final List<String> results = new ArrayList<>();
    private final MaterialRequestCallback callback = new MaterialRequestCallback() {
        @Override
        public void onMaterialSuccess(ADItemData adItemData) {
            results.add("success fromCache=" + adItemData.isFromCache());
        }

        @Override
        public void onMaterialFailed(AdError error) {
            results.add("failed " + error.getErrorCode());
        }
    };
    private ADItemData adItemData;
    private String materialUrl;

    @Before
    public void setUp() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app1");
        materialUrl = "http://127.0.0.1:" + AdServer.start() + "/material/pos1-3-0.png";
        AdServer.takeReports();
        adItemData = new ADItemData(new JSONObject());
    }

    @After
    public void tearDown() {
        AdServer.stop();
    }

    private void run(List<String> urls) {
        MaterialRequestTask.build().setAdItemData(adItemData).setMaterialUrls(urls).setRequestMdTimeout(5000)
                .setUiThreadCallback(false).setRequestCallback(callback).run();
    }

    @Test
    public void adWithoutMaterialFails() {
        run(Collections.<String>emptyList());

        assertEquals("[failed 40219]", results.toString());
    }

    @Test
    public void downloadStopsAtTheHiddenHttpMethod() {
        run(Collections.singletonList(materialUrl));

        assertEquals("[failed 40216]", results.toString());
        assertTrue(AdServer.takeReports().isEmpty());
    }

    @Test
    public void cachedMaterialIsNotDownloadedAgain() {
        String cachedUrl = materialUrl.replace("pos1-3-0", "cached");
        assertTrue(MaterialHelper.from().putMaterialFile(cachedUrl, new ByteArrayInputStream(new byte[]{1, 2, 3})));

        run(Collections.singletonList(cachedUrl));

        assertEquals("[success fromCache=true]", results.toString());
    }
}
