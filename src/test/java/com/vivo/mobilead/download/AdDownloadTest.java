package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {
    private final String manufacturer = Build.MANUFACTURER;

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    private static ADItemData appAd(String pkg) throws Exception {
        return new ADItemData(new JSONObject("{\"appInfo\":{\"\":\"" + pkg + "\",\"downloadUrl\":\"http://127.0.0.1/a.apk\"}}"));
    }

    private static List<Analysis> clickInstallButton(ADItemData ad) {
        Application app = RuntimeEnvironment.getApplication();
        final List<Analysis> clicks = new ArrayList<>();
        AdInstallView button = new AdInstallView(app);
        button.mAdItemData = ad;
        button.setOnAWClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                clicks.add(analysis);
            }
        });
        button.performClick();
        return clicks;
    }

    @Test
    public void theInstallButtonOfAnAppAdGivesItsPackageADownloadTask() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");

        List<Analysis> clicks = clickInstallButton(appAd("com.example.one"));

        assertEquals(1, clicks.size());
        assertEquals(1, AdDownloadManager.from().getDownloadStatus("com.example.one"));
        assertEquals(0, AdDownloadManager.from().getDownloadStatus("com.example.other"));
    }

    @Test
    public void onAVivoPhoneTheSdkDownloadsOnlyAdsThatAskForIt() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");

        clickInstallButton(appAd("com.example.two"));

        assertEquals(0, AdDownloadManager.from().getDownloadStatus("com.example.two"));
    }

    @Test
    public void aTaskReportsTheDownloadLibrarysStatusCodesAsItsOwnStates() throws Exception {
        AdDownload download = new AdDownload(appAd("com.example.three"));
        assertEquals(1, download.getDownloadStatus());

        download.downloadStatusChanged(192);
        assertEquals(3, download.getDownloadStatus());

        download.downloadPaused(193);
        assertEquals(2, download.getDownloadStatus());

        download.downloadFailed(495);
        assertEquals(5, download.getDownloadStatus());
    }

    @Test
    public void theInstallHandsTheDownloadedPackageOnThroughTheSdksFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = new File(app.getCacheDir(), "a.apk").getPath();

        new AdDownload(appAd("com.example.four")).startInstallN(app, path);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName(), install.getData().getAuthority());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theInstallButtonDrawsItsTextInDpAfterItHasDrawnOnce() {
        AdInstallView button = new AdInstallView(RuntimeEnvironment.getApplication());
        button.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));

        button.setTextSize(12f);

        assertEquals(24f, button.getPaint().getTextSize(), 0.01f);
    }
}
