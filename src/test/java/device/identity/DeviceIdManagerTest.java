package device.identity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;

import com.tencent.mmkv.MMKV;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.KvStore;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance().init(app);
        MMKV.initialize(app);
        KvStore.init(app);
    }

    // The first ask only notes the time; an ask 1.5 s later derives the id from the device and stores it.
    @Test
    public void deviceIdIsDerivedOnceThenReadFromTheStore() {
        DeviceIdManager manager = new DeviceIdManager();
        assertEquals("", manager.getUuid());

        manager.lastRequestTime = System.currentTimeMillis() - 2000;
        String derived = manager.getUuid();
        assertEquals(UUID.nameUUIDFromBytes(Build.SERIAL.getBytes()).toString(), derived);

        // The id and its raw source are kept under two hidden keys, which come out as one empty key,
        // so the raw source is what the store keeps and what every later ask reads.
        String kept = manager.getUuid();
        assertEquals(Build.SERIAL, kept);
        assertEquals(kept, manager.getUuid());

        MMKV.initialize(RuntimeEnvironment.getApplication());
        assertEquals(kept, new DeviceIdManager().getUuid());
    }

    @Test
    public void keptIdIsNotReplacedByALaterCustomId() {
        DeviceIdManager manager = new DeviceIdManager();
        manager.getUuid();
        manager.lastRequestTime = System.currentTimeMillis() - 2000;
        manager.getUuid();
        String kept = manager.getUuid();

        manager.updateId("another-id");

        assertEquals(kept, manager.uuid);
        assertEquals(kept, new DeviceIdManager().getUuid());
    }
}
