package game.sdk.pay.order;

import android.app.Activity;
import android.text.TextUtils;

import com.payment.core.BasePayChannel;
import com.vivo.pay.VivoPayPlugin;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.LogHelper;
import app.pay.order.CacheResult;
import app.pay.order.ConfigReader;
import app.pay.order.UsageLimiter;
import app.storage.ConfigStore;
import sdk.game.manager.ActivityStartHook;

public class Clock {
    private static final String TAG = "Clock";
    private static Clock instance;

    private BasePayChannel channel;
    public UsageLimiter usageLimiter;
    private boolean consumeOrderSwitch;
    private Runnable exitRunnable;
    private Runnable openMarketCallback;
    private Runnable openExitGameCallback;
    private Runnable exitGameCallback;
    private final List<CacheResult> lostOrders = new ArrayList<>();

    public static synchronized Clock getInstance() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance;
    }

    public boolean init(Activity activity) {
        if (usageLimiter == null) {
            usageLimiter = new UsageLimiter();
            usageLimiter.initPrefs(activity.getPackageName() + ".usage");
        }
        return getChannel().init(activity);
    }

    public synchronized BasePayChannel getChannel() {
        if (channel == null) {
            channel = new VivoPayPlugin();
        }
        return channel;
    }

    public String getConfig(String key) {
        return ConfigStore.getDefault().getString(key);
    }

    public void pay(CacheResult params) {
        BasePayChannel payChannel = getChannel();
        params.applyPayInfo(payChannel);
        ConfigReader.ConfigItem item = payChannel.mFeeInfo == null ? null : payChannel.mFeeInfo.findFirstItem(params.checkUpdate());
        if (item != null) {
            if (TextUtils.isEmpty(params.getProductName())) {
                params.setTitle(item.getName());
            }
            params.setVersionCode(Math.round(item.getWeight()));
            params.setDialogType(item.getKey());
        }
        LogHelper.logDebugMessage(TAG, "pay " + CacheResult.downloader(params));
        if (usageLimiter != null && usageLimiter.tryConsume(params.getAmount())) {
            params.setResultCode(1);
            onPayFinish(params);
            return;
        }
        payChannel.pay(ActivityTracker.getInstance().getActivity(), params);
    }

    public void onPayFinish(CacheResult result) {
        if (usageLimiter != null) {
            usageLimiter.onRecord(result);
        }
        EventBus.getDefault().post(new ActivityStartHook(11, String.valueOf(result.getStatus()), result.checkUpdate(),
                result.getCheckUpdate(), result.getOrderInfo()));
        if (result.getStatus() == 0 && !consumeOrderSwitch) {
            OrderStore.getInstance().consume(result.getOrderInfo());
        }
    }

    public synchronized void queueOrder(CacheResult result) {
        lostOrders.add(result);
    }

    public void replenish() {
        List<CacheResult> orders;
        synchronized (this) {
            orders = new ArrayList<>(lostOrders);
            lostOrders.clear();
        }
        for (CacheResult order : orders) {
            onPayFinish(order);
        }
    }

    public void setConsumeOrderSwitch(boolean enable) {
        consumeOrderSwitch = enable;
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void scheduleExit(Runnable runnable) {
        exitRunnable = runnable;
    }

    public void handleExitIntent() {
        if (exitRunnable != null) {
            exitRunnable.run();
        }
    }

    public void setOpenMarketCallback(Runnable callback) {
        openMarketCallback = callback;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public boolean isSupportExit() {
        return openExitGameCallback != null;
    }

    public boolean openExitGame(Runnable exitGame) {
        if (openExitGameCallback == null) {
            return false;
        }
        exitGameCallback = exitGame;
        openExitGameCallback.run();
        return true;
    }

    public void exitGame() {
        if (exitGameCallback != null) {
            exitGameCallback.run();
        }
    }
}
