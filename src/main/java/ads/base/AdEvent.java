package ads.base;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.asset.loader.LogHelper;
import ads.video.view.overlay.AdContainer;
import ads.video.view.overlay.OverlayLayout;
import app.deeplink.lifecycle.TypedJsonRecord;
import sdk.game.manager.ActivityStartHook;

/**
 * 一个广告位的一次请求：位置参数、加载和展示状态；点击、展示和结果通过 EventBus 回到游戏
 */
public class AdEvent {
    public static final int MODE_PLAIN = 0;

    public static final String KEY_TYPE = "type";
    public static final String KEY_AD_ID = "adId";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_CONFIG_VERSION = "configVersion";

    /** 事件类型：点击、结果 */
    public static final int EVENT_CLICK = 0;
    public static final int EVENT_RESULT = 3;

    /** 开屏启动事件（没有游戏广告位时）的上报类型 */
    public enum EventType {
        ready, showed, failed, adClick, skipped, skipTime, shownTag
    }

    /** 模板广告（开屏、信息流）的上报类型 */
    public enum Event {
        CLICK, ERROR, FAIL, READY, SHOW, SPLASH_CLOSE, SPLASH_DISMISS, SPLASH_FINISH, SPLASH_SHOW, SPLASH_NOT_READY
    }

    private static final String TAG = "AdEvent";
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id;
    private final String name;
    private final HashMap<String, String> config;
    private boolean ready;
    private boolean shown;
    private boolean finished;
    private CloseListener closeListener;
    private OverlayLayout overlay;
    private AdContainer.VideoAdListener videoListener;

    /** 自渲染广告关闭时通知加载它的代理 */
    public interface CloseListener {
        void onAdClose();
    }

    /**
     * 不属于游戏广告位的请求（如启动开屏），id 为 -1
     */
    public AdEvent(HashMap<String, String> config) {
        this(-1, "", config);
    }

    public AdEvent(String name, HashMap<String, String> config) {
        this(NEXT_ID.getAndIncrement(), name, config);
    }

    private AdEvent(int id, String name, HashMap<String, String> config) {
        this.id = id;
        this.name = name == null ? "" : name;
        this.config = config == null ? new HashMap<String, String>() : config;
    }

    public static void reportEvent(String tag, Event type, String adId) {
        LogHelper.logDebugMessage(tag, type + " " + adId);
    }

    public static void report(String tag, Event type, String adId) {
        reportEvent(tag, type, adId);
    }

    public static void reportEvent(String tag, EventType type, String adId) {
        LogHelper.logDebugMessage(tag, type + " " + adId);
    }

    // ---- 位置参数

    public int getId() {
        return id;
    }

    public int getKey() {
        return id;
    }

    public String getView() {
        return name;
    }

    public String getConfig(String key) {
        String value = config.get(key);
        return value == null ? "" : value;
    }

    public String getParam(String key) {
        return getConfig(key);
    }

    /**
     * 位置参数里的整数，没有或不是整数时为 -1
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(getConfig(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void putConfig(String key, String value) {
        config.put(key, value);
    }

    public int getSlotId() {
        return id;
    }

    public String getTag() {
        return name;
    }

    public String getContainerKey() {
        return name;
    }

    public String getReportInfo() {
        return getAdId();
    }

    public String getType() {
        return getConfig(KEY_TYPE);
    }

    public String getType(String key) {
        return getConfig(key);
    }

    public String getAdId() {
        return getConfig(KEY_AD_ID);
    }

    public String getPositionId() {
        return getAdId();
    }

    public String getPosId() {
        return getAdId();
    }

    public String getCodeId() {
        return getAdId();
    }

    public String getSource() {
        return getConfig(KEY_SOURCE);
    }

    public String getSecret() {
        return getConfig(KEY_APP_ID);
    }

    public String getConfigVersion() {
        return getConfig(KEY_CONFIG_VERSION);
    }

    public String getExtra() {
        return getConfig(KEY_EXTRA);
    }

    public void setLoadState(String key, String value) {
        config.put(key, value);
    }

    // ---- 加载

    public void prepare() {
        ready = false;
        shown = false;
        finished = false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 模板展示的内容已铺好：记录当时是否就绪
     */
    public void track(String event, String detail) {
        LogHelper.logDebugMessage(TAG, event + " " + detail + " " + name);
    }

    /**
     * 模板已把素材展示出来
     */
    public void play() {
        onShow();
    }

    /**
     * 模板释放素材：本次请求不再就绪
     */
    public void reset() {
        ready = false;
    }

    public void clear() {
        overlay = null;
        closeListener = null;
    }

    public void initialize() {
        prepare();
    }

    public void load() {
        ready = true;
    }

    public void markReady() {
        ready = true;
    }

    public void notifyReady() {
        ready = true;
    }

    public void onReady() {
        ready = true;
    }

    public void onLoaded() {
        ready = true;
    }

    /**
     * 自渲染广告的素材已就绪
     */
    public void attachOverlay(OverlayLayout overlay) {
        this.overlay = overlay;
        ready = true;
    }

    public void onAdViewReady(OverlayLayout overlay) {
        attachOverlay(overlay);
    }

    public void setVideoListener(AdContainer.VideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    public void onLoadFinished() {
        onLoaded();
    }

    /**
     * 展示或关闭后准备本位置的下一次请求
     */
    public void scheduleNext() {
        prepare();
    }

    public void countShow() {
        LogHelper.logDebugMessage(TAG, "show " + name);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void onAdLoaded() {
        ready = true;
    }

    // ---- 展示

    public void markShown() {
        onShow();
    }

    public void notifyShow() {
        onShow();
    }

    public void onDisplay() {
        onShow();
    }

    public void onShown() {
        onShow();
    }

    public void reportShow() {
        onShow();
    }

    public void onAdShown() {
        onShow();
    }

    public void onAdShow() {
        onShow();
    }

    public void onShow() {
        if (shown) {
            return;
        }
        shown = true;
        ready = false;
        EventBus.getDefault().post(new ActivityStartHook(20, true, name));
    }

    // ---- 点击

    public void handleClick() {
        onClick();
    }

    public void onClicked() {
        onClick();
    }

    public void onAdClicked() {
        onClick();
    }

    public void onAdClick() {
        onClick();
    }

    public void onClick() {
        post(EVENT_CLICK, 0, "");
    }

    // ---- 结束：关闭或跳过为成功

    public void release() {
        onClose();
    }

    public void destroy() {
        onClose();
    }

    public void reportSkip() {
        onClose();
    }

    public void onClosed() {
        onClose();
    }

    public void onClose() {
        if (closeListener != null) {
            closeListener.onAdClose();
            closeListener = null;
        }
        overlay = null;
        finish(0, "");
    }

    /**
     * 激励视频：奖励已核定，结果为成功
     */
    public void onRewarded() {
        finish(0, "");
    }

    /**
     * 本次请求结束，不再就绪
     */
    public void finish() {
        ready = false;
    }

    // ---- 失败

    public void onFailed(String tag, String detail, String code, String msg) {
        LogHelper.logErrorMessage(TAG, tag + " " + detail + " " + code + " " + msg);
        finish(1, msg);
    }

    public void reportShowFailed(String tag, String detail, String code, String msg) {
        onFailed(tag, detail, code, msg);
    }

    public void onLoadFailed(String tag, String detail, String code, String msg) {
        onFailed(tag, detail, code, msg);
    }

    public void onPlayFailed(String tag, String detail, String code, String msg) {
        onFailed(tag, detail, code, msg);
    }

    public void reportFailure(String tag, String detail, String code, String msg) {
        onFailed(tag, detail, code, msg);
    }

    public void reportError(String tag, String detail, String code, String msg) {
        onFailed(tag, detail, code, msg);
    }

    public void logFailure(String tag, String detail, String code, String msg) {
        onFailed(tag, detail, code, msg);
    }

    public void logEvent(String tag, String detail, String code, String msg) {
        onFailed(tag, detail, code, msg);
    }

    public void reportFailure(String code, String msg) {
        onFailed("", "", code, msg);
    }

    public void reportLoadFailure(String code, String msg) {
        onFailed("", "", code, msg);
    }

    public void onError(String code, String msg) {
        onFailed("", "", code, msg);
    }

    public void notifyError(String code, String msg) {
        onFailed("", "", code, msg);
    }

    public void onError(String tag, String detail, String code, String msg) {
        onFailed(tag, detail, code, msg);
    }

    private void finish(int kind, String msg) {
        ready = false;
        if (finished) {
            return;
        }
        finished = true;
        if (kind != 0 && !shown) {
            EventBus.getDefault().post(new ActivityStartHook(20, false, name));
        }
        post(EVENT_RESULT, kind, msg);
    }

    private void post(int size, int kind, String msg) {
        EventBus.getDefault().post(new TypedJsonRecord(name, id, getType(), getAdId(), getSource(), getAdId(), kind,
                size, MODE_PLAIN, TextUtils.isEmpty(msg) ? "" : msg, true));
    }
}
