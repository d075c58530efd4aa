/*
 * Decides, once the app is in the foreground with a resumed activity, whether to show a
 * promotional dialog or to send the user to a channel-specific screen. maybeShow registers a
 * lifecycle callback that schedules tryShow after a remotely configured delay. tryShow checks a
 * config value and whether an ad is showing, then either opens PromoDialog through showDialog or
 * routes by channel in openTarget. The dialog is sized to a fraction of the shorter screen side,
 * with a per-key cache that keeps the smallest width seen. One channel group instead starts a
 * background thread that polls a preference each second and shows a toast on the main thread when
 * it turns true.
 */
package app.promo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.RequiresApi;

import com.channel.ChannelInfo;
import com.dw.wzsjkthk.vivo.R;
import com.guide.GuideActivity;
import com.landing.LandingActivity;
import com.wgmodd.ConfigReader;
import com.obvara.EventReporter;
import com.welcome.WelcomeActivity;

import java.util.HashMap;
import java.util.Map;

import app.util.LaunchConfig;
import app.promo.dialog.ui.PromoDialog;
import core.guard.strings.decode.impl.StringDecoder;
import core.guard.strings.decode.impl.StringDecrypter;
import core.sdk.base.app.config.RemoteConfig;
import core.sdk.base.app.lifecycle.ActivityLauncher;
import core.sdk.base.app.lifecycle.ActivityState;
import core.sdk.base.app.lifecycle.AppState;
import core.sdk.base.common.UiThread;
import core.sdk.base.common.ui.DisplayUtil;
import app.toast.ToastUtil;
import core.sdk.base.common.util.CacheStore;
import core.sdk.base.common.util.Dispatcher;
import core.sdk.base.common.util.LogUtil;
import core.sdk.base.common.util.Prefs;

public class PromoDialogManager
{
    /**
     * Preference key that the polling thread in startPolling reads; a true value there ends the
     * loop.
     */
    public static String spKey = StringDecoder.decode(new byte[]{}, 39);
    
    /**
     * Set by the first openTarget call that gets past its channel and activity checks, and not
     * reset in this class, so later calls route nothing.
     */
    public boolean busy = false;
    /**
     * Maps a dialog class name to the smallest width in pixels that computeWidth has returned for
     * it.
     */
    public Map<String, Integer> sizeCache = new HashMap<>();
    /**
     * Set when the first qualifying lifecycle callback schedules tryShow; it is not cleared here,
     * so later callbacks schedule nothing.
     */
    public boolean pending;
    /**
     * Last dialog built by showDialog; getLayoutParams returns null until one exists.
     */
    public PromoDialog dialog;
    /**
     * Created eagerly at class load; getInstance hands out this object.
     */
    public static PromoDialogManager instance = new PromoDialogManager();
    
    static
    {
        // decoded once at class load; the result is not used
        StringDecrypter.decode(new byte[]{}, 166);
    }
    
    public static PromoDialogManager getInstance()
    {
        return instance;
    }
    
    /**
     * delay is passed through to tryShow, where true routes to openTarget and false shows the
     * dialog. Returns at once when the CacheStore flag is already true; otherwise the work waits
     * for ActivityLauncher to report state.
     */
    public void maybeShow(boolean delay)
    {
        LogUtil.logDebugMessage(StringDecoder.decode(new byte[]{}, 191), StringDecrypter.decode(new byte[]{}, 209));
        boolean showed = CacheStore.getBoolean(StringDecoder.decode(new byte[]{}, 158), StringDecrypter.decode(new byte[]{}, 122), false);
        LogUtil.logDebug(StringDecrypter.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 15) + showed);
        if (showed)
        {
            return;
        }
        
        ActivityLauncher.getInstance().dispatchResult(new ActivityLauncher.ResultCallback()
        {
            @Override
            public void onResult(AppState app, ActivityState popup)
            {
                // Only a foreground app with a resumed activity qualifies. Null states or a
                // background app are ignored, and pending stops a second callback from scheduling
                // another run.
                if (null != app
                        && null != popup
                        && app == AppState.FOREGROUND
                        && popup == ActivityState.RESUMED
                        && !pending)
                {
                    LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 124), StringDecrypter.decode(new byte[]{}, 53) + app
                            + StringDecrypter.decode(new byte[]{}, 42) + popup);
                    pending = true;
                    // Delay in milliseconds from remote config, 20000 when the value is absent or
                    // unparsable.
                    int delayMs = getConfigLimit();
                    Dispatcher.scheduleDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            tryShow(delay);
                        }
                    }, delayMs);
                }
            }
        });
        
    }
    
    /**
     * Activity.isDestroyed exists only from API 17, hence the annotation and the SDK check in
     * tryShow. Does nothing when there is no current activity or when it is finishing or
     * destroyed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showDialog()
    {
        Activity activity = ActivityLauncher.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
        {
            dialog = new PromoDialog(activity, R.style.xy9);
            // Shown before sizing because sizeDialog sets the width only on a dialog that is
            // showing; before show it would return the attributes unchanged.
            dialog.show();
            
            EventReporter.onEvent(StringDecrypter.decode(new byte[]{}, 29));
            // Width becomes 80% of the shorter screen side via sizeDialog; the centring and height
            // below are applied on top of those attributes.
            LayoutParams lp = this.getLayoutParams();
            Window mWindow = dialog.getWindow();
            mWindow.setGravity(Gravity.CENTER);
            lp.height = LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(lp);
        }
    }
    
    /**
     * Example: "5000" yields 5000, while an empty value or "5s" (parse failure) yields 20000. Zero
     * or negative numbers are returned as parsed.
     */
    public final int getConfigLimit()
    {
        String delay = RemoteConfig.getConfig().getValue(StringDecoder.decode(new byte[]{}, 172));
        if (!TextUtils.isEmpty(delay))
        {
            try
            {
                return Integer.parseInt(delay);
            }
            catch (Exception e)
            {
                return 20000;
            }
        }
        return 20000;
    }
    
    /**
     * Applies the 0.8 width ratio and a wrap-content height to the current dialog's window, then
     * returns the same attributes so callers can adjust them further.
     */
    public LayoutParams getLayoutParams()
    {
        if (dialog == null)
        {
            return null;
        }
        LayoutParams lp = sizeDialog(dialog, 0.8f);
        lp.height = LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        return lp;
    }
    
    /**
     * Showing needs a non-empty config value equal to one expected string and no ad on screen; b
     * then picks routing over the dialog.
     */
    public void tryShow(boolean b)
    {
        String type = ConfigReader.resolveKey(StringDecoder.decode(new byte[]{}, 212));
        boolean ad = LaunchConfig.isAdShowing();
        boolean shouldShow = !TextUtils.isEmpty(type) && type.equals(StringDecrypter.decode(new byte[]{}, 19));
        LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 155) + ad
                + StringDecrypter.decode(new byte[]{}, 179) + shouldShow + StringDecoder.decode(new byte[]{}, 103) + b);
        if (!ad && shouldShow)
        {
            if (b)
            {
                openTarget();
            }
            else
            {
                // On devices below API 17 the dialog branch does nothing.
                if (Build.VERSION.SDK_INT >= 17) //4.2
                {
                    showDialog();
                }
            }
        }
    }
    
    /**
     * Needs a current activity for its display metrics. Takes ratio of the shorter side; when that
     * exceeds 750dp, the width becomes 750dp times ratio instead. Example: 1080x2340 px at ratio
     * 0.8 and density 3 gives 864, below the 2250 cap. A 2000 px short side at density 2 gives
     * 1600, which is over the 1500 cap, so the result is 1200.
     */
    public final int computeWidth(String key, float ratio)
    {
        Activity activity = ActivityLauncher.getInstance().getCurrentActivity();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int min = height > width ? width : height;
        int w = (int) (min * ratio);
        int mq = DisplayUtil.dp(activity, 750f);
        if (w > mq)
        {
            w = (int) (mq * ratio);
        }
        // A missing or zero entry is replaced. Otherwise the smaller of the cached and new widths
        // wins, so a key's width never grows: with 864 cached and a new candidate of 1500, for
        // example after rotation, it stays 864.
        Integer cached = sizeCache.get(key);
        if (cached == null || cached == 0)
        {
            sizeCache.put(key, w);
            return w;
        }
        int result = Math.min(cached, w);
        sizeCache.put(key, result);
        return result;
    }
    
    /**
     * Routes by the lowercased custom channel. An empty channel or no current activity returns
     * before busy is set, so a later call can still try.
     */
    public void openTarget()
    {
        String type = ChannelInfo.getCustomChannel().toLowerCase();
        Activity activity = ActivityLauncher.getInstance().getCurrentActivity();
        LogUtil.logDebugMessage(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 226) + type
                + StringDecoder.decode(new byte[]{}, 100) + activity + StringDecoder.decode(new byte[]{}, 4) + busy);
        if (TextUtils.isEmpty(type))
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        
        if (!busy)
        {
            busy = true;
            // When LaunchConfig reports a record, the activity-launching groups return early and
            // skip the CacheStore write at the end; the polling group ignores it.
            boolean e = LaunchConfig.hasRecord();
            LogUtil.logDebugMessage(StringDecrypter.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 111) + e);
            
            // the channel names are only known at runtime, so the target is picked by hash, then by equality
            int index = 9;
            // The equals check inside each case maps a different string that shares the hash to
            // -1. Every branch assigns index, so its initial 9 is always overwritten.
            switch (type.hashCode())
            {
                case -1320380160:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 172)) ? 5 : -1;
                    break;
                case -1206476313:
                    index = type.equals(StringDecrypter.decode(new byte[]{}, 108)) ? 1 : -1;
                    break;
                case -934971466:
                    index = type.equals(StringDecrypter.decode(new byte[]{}, 37)) ? 6 : -1;
                    break;
                case -759499589:
                    index = type.equals(StringDecrypter.decode(new byte[]{}, 19)) ? 7 : -1;
                    break;
                case 3484:
                    index = type.equals(StringDecrypter.decode(new byte[]{}, 110)) ? 9 : -1;
                    break;
                case 3387436:
                    index = type.equals(StringDecrypter.decode(new byte[]{}, 13)) ? 3 : -1;
                    break;
                case 3418016:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 211)) ? 4 : -1;
                    break;
                case 3620012:
                    index = type.equals(StringDecrypter.decode(new byte[]{}, 56)) ? 0 : -1;
                    break;
                case 99462250:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 122)) ? 2 : -1;
                    break;
                case 108389869:
                    index = type.equals(StringDecrypter.decode(new byte[]{}, 221)) ? 8 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            
            // Indexes form four groups: 0 opens the guide screen, 1 to 3 the welcome screen, 4 to
            // 6 start preference polling, and 7 to 9 open the landing screen; -1 launches nothing.
            switch (index)
            {
                case 0:
                    if (e)
                    {
                        return;
                    }
                    
                    EventReporter.onEvent(StringDecoder.decode(new byte[]{}, 209));
                    activity.startActivity(new Intent(activity, GuideActivity.class));
                    
                    break;
                
                case 1:
                case 2:
                case 3:
                    if (e)
                    {
                        return;
                    }
                    
                    EventReporter.onEvent(StringDecrypter.decode(new byte[]{}, 7));
                    activity.startActivity(new Intent(activity, WelcomeActivity.class));
                    
                    break;
                case 4:
                case 5:
                case 6:
                    startPolling();
                    break;
                
                case 7:
                case 8:
                case 9:
                    if (e)
                    {
                        return;
                    }
                    
                    EventReporter.onEvent(StringDecoder.decode(new byte[]{}, 98));
                    activity.startActivity(new Intent(activity, LandingActivity.class));
                    
                    break;
                default:
                    break;
            }
            
            // Reached after a launch, after polling starts, or for an unmatched channel, but not
            // on the early returns above.
            CacheStore.putBoolean(StringDecrypter.decode(new byte[]{}, 159), StringDecrypter.decode(new byte[]{}, 116), true);
        }
    }
    
    /**
     * Returns null for a null dialog or for a showing dialog without a window. A dialog not yet
     * showing gets its attributes back untouched; only a showing one has its width set, keyed in
     * computeWidth by the dialog's class name.
     */
    public final LayoutParams sizeDialog(Dialog dialog, float ratio)
    {
        LayoutParams lp = null;
        if (dialog != null && dialog.isShowing())
        {
            Window mWindow = dialog.getWindow();
            if (mWindow == null) return null;
            lp = mWindow.getAttributes();
            lp.width = computeWidth(dialog.getClass().getName(), ratio);
            mWindow.setAttributes(lp);
        }
        else
        {
            if (dialog != null)
            {
                lp = dialog.getWindow().getAttributes();
            }
        }
        return lp;
    }
    
    /**
     * No thread starts without a current activity. The activity captured here is the one the toast
     * uses later, even if it has since gone away.
     */
    public final void startPolling()
    {
        final Activity activity = ActivityLauncher.getInstance().getCurrentActivity();
        if (activity == null)
        {
            return;
        }
        
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                boolean polling = true;
                while (true)
                {
                    
                    // While this preference stays false, the loop sleeps one second and checks
                    // again, with no upper bound on attempts.
                    boolean userOperation = Prefs.getBoolean(spKey, false);
                    boolean isGuideTime = !LaunchConfig.isAdShowing() && !LaunchConfig.hasRecord();
                    LogUtil.logDebugDetail(StringDecoder.decode(new byte[]{}, 101), StringDecrypter.decode(new byte[]{}, 62) + userOperation
                            + StringDecrypter.decode(new byte[]{}, 81) + isGuideTime);
                    if (userOperation && isGuideTime)
                    {
                        // The event and toast are posted to the main thread because Android UI
                        // calls must run there; the worker ends right after posting.
                        UiThread.mainHandler().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                LogUtil.logDebugDetail(StringDecoder.decode(new byte[]{}, 156),
                                        StringDecrypter.decode(new byte[]{}, 104));
                                CacheStore.putBoolean(StringDecoder.decode(new byte[]{}, 59),
                                        StringDecrypter.decode(new byte[]{}, 41), true);
                                EventReporter.onEvent(StringDecoder.decode(new byte[]{}, 160));
                                ToastUtil.show(activity, activity.getResources().getString(R.string.g3c));
                            }
                        });
                        
                        polling = false;
                    }
                    else if (userOperation && !isGuideTime)
                    {
                        // The preference was set outside guide time, so the loop stops without an
                        // event or toast.
                        polling = false;
                    }
                    
                    if (polling)
                    {
                        LaunchConfig.sleep(1000);
                    }
                    else
                    {
                        return;
                    }
                }
                
            }
        }).start();
        
    }
    
}
