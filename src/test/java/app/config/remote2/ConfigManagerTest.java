package app.config.remote2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.KvStore;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance().init(app);
        MMKV.initialize(app);
        KvStore.init(app);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    // Answers 503 to the first `failures` requests, then 200 with the given body.
    private String startEndpoint(final int failures, final String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean fail = requests.incrementAndGet() <= failures;
            byte[] bytes = (fail ? "busy" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 503 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    private void waitForRequests(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (requests.get() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void fetchTriesFourTimesTwoSecondsApartThenGivesUp() throws Exception {
        String url = startEndpoint(Integer.MAX_VALUE, "");
        long start = System.currentTimeMillis();

        ConfigManager.fetchConfig(new ConfigManager(), url);
        waitForRequests(4, 15000);

        assertEquals(4, requests.get());
        assertTrue(System.currentTimeMillis() - start >= 6000);
        Thread.sleep(2500);
        assertEquals(4, requests.get());
        assertFalse(new ConfigManager().isEnabled());
    }

    @Test
    public void fetchStopsRetryingOnceTheServerAnswers() throws Exception {
        String url = startEndpoint(1, "{}");

        ConfigManager.fetchConfig(new ConfigManager(), url);
        waitForRequests(2, 10000);
        Thread.sleep(2500);

        assertEquals(2, requests.get());
    }

    @Test
    public void savedConfigIsKeptEnabledAndListenersAreTold() {
        final List<Integer> flags = new ArrayList<>();
        ActivityTracker.getInstance().addResultCallback(flags::add);
        ConfigManager manager = new ConfigManager();

        ConfigManager.saveConfig(manager, "{}");

        assertEquals(1, flags.size());
        assertEquals(0, (int) flags.get(0));
        assertTrue(manager.isEnabled());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        assertTrue(new ConfigManager().isEnabled());
    }
}
