/*
 * Decides whether a requested spend fits a tiered usage limit, keeps the running total in
 * SharedPreferences and shows refusals in a centred dialog. initPrefs must run first, because
 * every other method reads or edits prefs. tryConsume lazily reads maxCount from KvStore,
 * refreshes usedAmount from BannerController.current when one is set, then picks a rule by that
 * value. onRecord first zeroes the total if the month has changed, then adds a successful record's
 * amount and stamps the time that resetMonthlyUsage later compares.
 */
package app.pay.order;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;
import app.core.common.util.AppUtil;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.sdk.core.base.banner.BannerController;
import app.sdk.core.base.banner.record.UsageRecorder;
import app.asset.store.zip.device.AdData;
import app.asset.loader.KvStore;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.sdk.core.runtime.splash.SplashGate;
import app.shared.text.codec.decode.StringDecoder;
import app.shared.text.codec.decode.StringDecoder2;

public class UsageLimiter {
    /**
     * Null until initPrefs assigns it.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means not yet loaded; tryConsume replaces it from KvStore on first use.
     */
    public int maxCount = -1;
    /**
     * Amounts appear to be hundredths, since the dialogs show them divided by 100.
     */
    public int usedAmount = 0;

    public final void showDialog(String msg) {
        // Posted to the main thread so callers on any thread can raise the dialog.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout llLoading;
                final Dialog dialog = new Dialog(ActivityTracker.getInstance().getContext(), R.style.v6k);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    if (lp != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the window hugs its
                        // content in the middle of the screen.
                        lp.height = -2;
                        lp.width = -2;
                        lp.gravity = 17;
                    }
                    dialogWindow.setAttributes(lp);
                }
                llLoading = (LinearLayout) LayoutInflater.from(ActivityTracker.getInstance().getContext()).inflate(R.layout.o0t, null);
                final TextView tv_content = (TextView) llLoading.findViewById(R.id.tv_content);
                final TextView tv_OK = (TextView) llLoading.findViewById(R.id.tv_OK);
                int screenWidth = AdData.getScreenSize(ActivityTracker.getInstance().getContext()).getWidth();
                // The content width is four fifths of the screen width, for example 864 px on a
                // 1080 px screen.
                dialog.setContentView(llLoading, new LinearLayout.LayoutParams((screenWidth * 4) / 5, -2));
                tv_OK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tv_content.setText(msg);
                dialog.show();
            }
        });
    }

    public int getUsedAmount() {
        return this.usedAmount;
    }

    public void addUsage(int amount) {
        this.usedAmount += amount;
        // getUsedAmount already includes amount after the line above, so the stored value is the
        // new total plus amount.
        this.prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 7), getUsedAmount() + amount).apply();
        // This adds amount to whatever readStoredUsage returns for its own key.
        this.prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 56), readStoredUsage() + amount).apply();
    }

    // Returns true when the amount may not be spent; the reason is shown in a dialog.
    public boolean tryConsume(int tryConsumeAmount) {
        String limitConfig = AppUtil.readXmlString(StringDecoder2.decode(new byte[]{}, 85));
        // Limits apply unless the XML value is null or equals the decoded text, and SplashGate is
        // also disabled.
        if ((limitConfig == null || limitConfig.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 149))) && !SplashGate.getConfig().isEnabled()) {
            return false;
        }
        try {
            // The recorder's count, when present, overrides the locally stored total; any
            // exception leaves the local value in place.
            UsageRecorder usages = BannerController.current;
            if (usages != null) {
                this.usedAmount = usages.getCount();
            }
        } catch (Throwable ignored) {
        }
        if (this.maxCount == -1) {
            String limitKey;
            String limitDefault;
            // Which key and default are read depends on whether this KvStore entry is empty.
            if (TextUtils.isEmpty(KvStore.getString(StringDecoder2.decode(new byte[]{}, 194), ""))) {
                limitKey = StringDecoder.decode(new byte[]{}, 9);
                limitDefault = StringDecoder2.decode(new byte[]{}, 197);
            } else {
                limitKey = StringDecoder2.decode(new byte[]{}, 137);
                limitDefault = StringDecoder2.decode(new byte[]{}, 163);
            }
            // Integer.parseInt throws on non-numeric text, and the exception leaves tryConsume.
            this.maxCount = Integer.parseInt(KvStore.getString(limitKey, limitDefault));
        }
        String logMsg = StringDecoder2.decode(new byte[]{}, 174) + this.usedAmount + StringDecoder.decode(new byte[]{}, 197) + this.maxCount;
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 204), logMsg);
        int level = this.maxCount;
        // Negative and under-8 values only show a dialog and fall through to the final return
        // true, which blocks every spend.
        if (level < 0) {
            showDialog(StringDecoder2.decode(new byte[]{}, 56));
        } else if (level < 8) {
            showDialog(StringDecoder.decode(new byte[]{}, 175));
        } else if (level < 16) {
            // From 8 to 15, one spend may be at most 5000 and the total at most 20000; for example
            // used 15000 plus 6000 is refused, and remain 5000 is shown as 50.
            boolean over = tryConsumeAmount > 5000 || this.usedAmount + tryConsumeAmount > 20000;
            if (over) {
                int remain = 20000 - this.usedAmount;
                // Clamped so a total already above the cap shows zero rather than a negative
                // figure.
                if (remain < 0) {
                    remain = 0;
                }
                String v = new DecimalFormat(StringDecoder.decode(new byte[]{}, 124)).format(remain / 100.0f);
                showDialog(StringDecoder2.decode(new byte[]{}, 243) + v + StringDecoder.decode(new byte[]{}, 154));
            }
            return over;
        } else if (level < 18) {
            // From 16 to 17 the caps double to 10000 per spend and 40000 in total.
            boolean over2 = tryConsumeAmount > 10000 || this.usedAmount + tryConsumeAmount > 40000;
            if (over2) {
                int remain2 = 40000 - this.usedAmount;
                if (remain2 < 0) {
                    remain2 = 0;
                }
                String v2 = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 119)).format(remain2 / 100.0f);
                showDialog(StringDecoder2.decode(new byte[]{}, 67) + v2 + StringDecoder.decode(new byte[]{}, 4));
            }
            return over2;
        } else {
            // 18 and above have no limit.
            return false;
        }
        return true;
    }

    public void onRecord(CacheResult cacheResult) {
        // Runs before the add so a record in a new month starts from zero.
        resetMonthlyUsage();
        // Only status 0 is counted.
        if (cacheResult.getStatus() == 0) {
            addUsage(cacheResult.getAmount());
            // This timestamp is the one resetMonthlyUsage reads to detect a month change.
            this.prefs.edit().putLong(StringDecoder2.decode(new byte[]{}, 98), System.currentTimeMillis()).apply();
            try {
                UsageRecorder usages = BannerController.current;
                if (usages != null) {
                    usages.report(cacheResult.getAmount());
                    // After reporting, the recorder's count becomes the local total.
                    this.usedAmount = BannerController.current.getCount();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public int readStoredUsage() {
        return this.prefs.getInt(StringDecoder.decode(new byte[]{}, 252), 0);
    }

    public void initPrefs(String preferencesName) {
        SharedPreferences sharedPreferences = ActivityTracker.getInstance().getApplication().getApplicationContext().getSharedPreferences(preferencesName, 0);
        this.prefs = sharedPreferences;
        // Loads the saved total before the month check, which may zero it.
        this.usedAmount = sharedPreferences.getInt(StringDecoder.decode(new byte[]{}, 253), 0);
        resetMonthlyUsage();
    }

    public void resetMonthlyUsage() {
        Calendar calendar = Calendar.getInstance();
        long defaultTime = System.currentTimeMillis();
        calendar.setTimeInMillis(defaultTime);
        // Field 2 is Calendar.MONTH; only the month is compared, with the year ignored.
        int currentMonth = calendar.get(2);
        // With no stored time the current time is used, so the months match and nothing resets.
        calendar.setTimeInMillis(this.prefs.getLong(StringDecoder.decode(new byte[]{}, 71), defaultTime));
        if (currentMonth != calendar.get(2)) {
            // Only this key and usedAmount are zeroed.
            this.prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 31), 0).apply();
            this.usedAmount = 0;
        }
    }
}
