package app.ads.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.manager.VivoAdHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import ads.base.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SdkInitCheckTest {

    @After
    public void tearDown() {
        VivoAdHelper.from().setInit(false);
    }

    @Test
    public void waitingPartyIsToldOnlyWhenTheSdkInitSucceeds() throws Exception {
        final AtomicInteger successes = new AtomicInteger();
        SdkInitCheck.getInstance().setInitCallback(new SdkInitCheck.InitCallback() {
            @Override
            public void onSuccess() {
                successes.incrementAndGet();
            }
        });
        long before = System.currentTimeMillis();

        SdkInitCheck.getInstance().init(RuntimeEnvironment.getApplication(), "");
        AdTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        });
        assertEquals(0, successes.get());
        SdkInitCheck.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        AdTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return successes.get() > 0;
            }
        });

        assertEquals(1, successes.get());
        assertTrue(SdkInitCheck.getInstance().isInitSuccess());
        assertTrue(SdkInitCheck.getInstance().getInitTime() >= before);
    }
}
