package app.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.bridge.core.impl.sdk.ActivityTracker;

/** The minors' pay limit at the edges of its age bands, its per-payment and monthly caps, and its switch. */
@RunWith(RobolectricTestRunner.class)
public class UsageLimiterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance().init(app);
    }

    private void limitOn() {
        Bundle metaData = new Bundle();
        metaData.putString("pay_limit", "1");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    private UsageLimiter limiter(int age) {
        UsageLimiter limiter = new UsageLimiter();
        limiter.initPrefs("limit-test");
        limiter.maxCount = age;
        return limiter;
    }

    private static void paid(UsageLimiter limiter, int amount) {
        CacheResult result = new CacheResult();
        result.setVersionCode(amount);
        result.setResultCode(0);
        limiter.onRecord(result);
    }

    private static String shownText() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void underEightNothingMayBePaid() {
        limitOn();
        assertTrue(limiter(7).tryConsume(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // The band's youngest age at the per-payment cap, its oldest at the monthly cap (four full payments).
    private void assertBand(int youngest, int oldest, int perPayment, String remainingShown) {
        UsageLimiter first = limiter(youngest);
        assertFalse(first.tryConsume(perPayment));
        assertTrue(first.tryConsume(perPayment + 1));
        UsageLimiter last = limiter(oldest);
        for (int i = 0; i < 3; i++) {
            paid(last, perPayment);
        }
        assertFalse(last.tryConsume(perPayment));
        assertTrue(last.tryConsume(perPayment + 1));
        assertEquals(remainingShown, shownText());
        paid(last, perPayment);
        assertTrue(last.tryConsume(1));
    }

    @Test
    public void eightToSixteenMayPayFiftyAPaymentAndTwoHundredAMonth() {
        limitOn();
        assertBand(8, 15, 5000, "50");
    }

    @Test
    public void sixteenToEighteenMayPayOneHundredAPaymentAndFourHundredAMonth() {
        limitOn();
        assertBand(16, 17, 10000, "100");
    }

    @Test
    public void adultsAndUnpaidOrdersAreNotCounted() {
        limitOn();
        UsageLimiter adult = limiter(18);
        assertFalse(adult.tryConsume(1000000));
        UsageLimiter minor = limiter(12);
        CacheResult unpaid = new CacheResult();
        unpaid.setVersionCode(20000);
        unpaid.setResultCode(2);
        minor.onRecord(unpaid);
        assertFalse(minor.tryConsume(5000));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withTheLimitSwitchedOffEvenAChildMayPay() {
        assertFalse(limiter(7).tryConsume(1));
    }
}
