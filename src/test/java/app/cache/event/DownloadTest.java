package app.cache.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.bridge.core.impl.sdk.ActivityTracker;
import sdk.game.manager.ActionSheetDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    // The file name is cut from the URL after a hidden separator; it comes out empty, so the cut runs past the end.
    @Test
    public void downloadAppStopsAtTheHiddenFileNameSeparator() {
        ActivityTracker.getInstance().init(RuntimeEnvironment.getApplication());
        StringIndexOutOfBoundsException e = assertThrows(StringIndexOutOfBoundsException.class,
                () -> ActionSheetDialog.getInstance().downloadApp("http://127.0.0.1:1/game.apk"));
        assertEquals("startDownload", findFrame(e, StringDecoder.class.getName()));
    }

    @Test
    public void workerResultReachesTheBoundCallbackAsACacheEvent() {
        Application app = RuntimeEnvironment.getApplication();
        StringDecoder manager = StringDecoder.refreshButtonState(app);
        final List<CacheEvent> events = new ArrayList<>();
        manager.bindDownloadProgress(0, new StringDecoder.DownloadCallback() {
            @Override
            public void onEvent(CacheEvent event) {
                events.add(event);
            }
        });

        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        ListenableWorker.Result result = new DownloadWorker(app, params).doWork();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result instanceof ListenableWorker.Result.Failure);
        assertEquals(1, events.size());
        assertEquals(DownloadWorker.STATUS_FAILED, events.get(0).getStatus());
        assertEquals(0, events.get(0).getCacheId());
    }

    private static String findFrame(Throwable e, String className) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().equals(className)) {
                return frame.getMethodName();
            }
        }
        return null;
    }
}
