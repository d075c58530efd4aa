package app.ids.provider.internal.impl.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OuidApiTest {

    @Test
    public void ouidIsEmptyWithoutTheIdServiceAndNeverAskedOnTheMainThread() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        OuidApi.init(app);
        assertFalse(OuidApi.showDialog());

        assertThrows(IllegalStateException.class, () -> OuidApi.getOuid(app));
        String ouid = Executors.newSingleThreadExecutor().submit(() -> OuidApi.getOuid(app)).get(10, TimeUnit.SECONDS);
        assertEquals("", ouid);
    }
}
