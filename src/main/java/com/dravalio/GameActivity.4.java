/*
 * Exposes the Unity activity's callable methods and routes each one either to the GameSdk
 * singleton or back into Unity through UnityPlayer.UnitySendMessage. The send methods build a
 * single string payload by joining their arguments with StringDecoder or StringDecoderB
 * separators, because UnitySendMessage carries only one string. Calls that show UI or submit data
 * are posted through MainThreadRunner, while the others run on the caller's thread. The test
 * method installs a hidden tap target whose click counter lives in the two click fields, and
 * reaching five quick taps invokes a method by reflection.
 */
package com.dravalio;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.LifecycleOwner;

import app.device.base.base.config.ConfigManager;
import app.device.base.common.tools.DisplayUtils;
import app.device.ui.GameSdk;
import app.device.ui.tools.DebugDialog;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Method;
import java.util.HashMap;

public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Start time in milliseconds of the current tap window. It is zero before any tap and after a
     * successful trigger, so the next tap always opens a fresh window.
     */
    private long clickStartTime;
    /**
     * Number of taps counted in the current window. It is only read and written by the click
     * listener built in test().
     */
    private int clickTime;
    private String TAG = StringDecoder.decode(new byte[]{}, 50);

    /**
     * Chooses one of two fixed payloads from the flag and sends it to a fixed Unity object and
     * method.
     */
    public void requestPushInfoCallUnity(boolean isSubscribe) {
        String s = isSubscribe ? StringDecoderB.decode(new byte[]{}, 90) : StringDecoder.decode(new byte[]{}, 148);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 66), StringDecoderB.decode(new byte[]{}, 236), s);
    }

    /**
     * The payload is itemId, token and itemName joined by two separators into one string. Unity
     * must split it in the same order, and a separator appearing inside token or itemName would
     * break that split.
     */
    public void requestPvpInfoCallUnity(int itemId, String token, String itemName) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 10), StringDecoderB.decode(new byte[]{}, 206), itemId + StringDecoderB.decode(new byte[]{}, 245) + token + StringDecoderB.decode(new byte[]{}, 64) + itemName);
    }

    /**
     * The URL and cData are joined by one separator into a single message.
     */
    public void requestQuestionCallUnity(String url, String cData) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 115), StringDecoderB.decode(new byte[]{}, 23), url + StringDecoder.decode(new byte[]{}, 235) + cData);
    }

    public void requestSurveyCallUnity(String url, String cData) {
        UnityPlayer.UnitySendMessage(StringDecoderB.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 215), url + StringDecoderB.decode(new byte[]{}, 55) + cData);
    }

    /**
     * The methods from here to the end of the class mostly pass their arguments unchanged to the
     * GameSdk singleton on the calling thread.
     */
    public void requestXyxConfig(String appId) {
        GameSdk.getInstance().requestXyxConfig(appId);
    }

    public void setALiYunUpData(String id) {
        GameSdk.getInstance().setALiYunUpData(id);
    }

    public void setAccountId(String accountId) {
        GameSdk.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean flg) {
        GameSdk.getInstance().setAuthForceClose(flg);
    }

    public void setCommonParameter(String text) {
        GameSdk.getInstance().setCommonParameter(text);
    }

    public void setConsumeOrderSwitch(boolean flg) {
        GameSdk.getInstance().setConsumeOrderSwitch(flg);
    }

    public void setDebug(boolean flg) {
        GameSdk.getInstance().setDebug(flg);
    }

    public void setDomainType(int type) {
        GameSdk.getInstance().setDomainType(type);
    }

    public void setGameName(String gameName) {
        GameSdk.getInstance().setGameName(gameName);
    }

    public void setGameSystemUrl(String url) {
        // The second argument to GameSdk is a fixed decoded value, not one supplied by the caller.
        GameSdk.getInstance().setGameSystemUrl(url, StringDecoder.decode(new byte[]{}, 253));
    }

    public void setHideAdFlag(int adFlg) {
        GameSdk.getInstance().setHideAdFlag(adFlg);
    }

    public void setKeyEnable(boolean enable) {
        // The delay argument is always 0L, so only the enable flag varies.
        GameSdk.getInstance().setKeyEnable(enable, 0L);
    }

    public void setLogFlag(boolean isDebug) {
        GameSdk.getInstance().setLogFlag(isDebug);
    }

    public void setNodeInfo(String node) {
        GameSdk.getInstance().setNodeInfo(node);
    }

    public void setPayWxFirst() {
        GameSdk.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        GameSdk.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String sceneName) {
        GameSdk.getInstance().setSceneName(sceneName);
    }

    public void setTjParameter(String param) {
        GameSdk.getInstance().setTjParameter(param);
    }

    public void setTrackArtifact(String tencentToken) {
        GameSdk.getInstance().setTrackArtifact(tencentToken);
    }

    public void share(HashMap<String, String> params) {
        // Posted to the main thread, so share runs later and this method returns before it does.
        // The params map is captured by reference, not copied.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().share(params);
            }
        });
    }

    public void shockPhone() {
        GameSdk.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        GameSdk.getInstance().shockPhoneTime(time);
    }

    public void showMsgAD(String title, String content) {
        GameSdk.getInstance().showMsgAD(title, content);
    }

    public void showPayFailDialog() {
        GameSdk.getInstance().showPayFailDialog();
    }

    public void showToast(String text) {
        // Posted for the same reason as share, so the toast is shown from the main thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().showToast(text);
            }
        });
    }

    public void showYXDebugDialog() {
        DebugDialog.getInstance().show();
    }

    public void startLevel(String text) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().startLevel(text);
            }
        });
    }

    public void sumbitRankData(String rankName, int score, int level, int time, int extra) {
        // All five values are captured when the call is made. They reach GameSdk only when the
        // posted Runnable runs.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdk.getInstance().sumbitRankData(rankName, score, level, time, extra);
            }
        });
    }

    // Adds a small transparent view in the top right corner; five taps within two seconds
    // invoke a configured entry method by reflection.
    public void test() {
        FrameLayout view = new FrameLayout(GameActivity.this);
        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long newTime = System.currentTimeMillis();
                // The window is measured from the first tap, not the last. For example, taps at 0,
                // 400, 800, 1200 and 1600 ms reach five, but a tap at 2100 ms starts a new window
                // with a count of one.
                if (newTime - clickStartTime < 2000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Both fields are reset before the reflective call, so a failure below
                        // does not leave the counter armed.
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger.logInfo(TAG, StringDecoderB.decode(new byte[]{}, 97));
                        // The class name comes from ConfigManager. If lookup yields null or an
                        // unknown name, Class.forName throws and the catch below handles it.
                        String className = ConfigManager.getInstance().lookup(StringDecoderB.decode(new byte[]{}, 212));
                        Logger.logInfo(TAG, StringDecoderB.decode(new byte[]{}, 108) + className);
                        try {
                            Class<?> clazz = Class.forName(className);
                            // This requires a public no-argument constructor.
                            Object instance = clazz.newInstance();
                            Class<?>[] parameterTypes = new Class[]{Activity.class};
                            Object[] methodParam = new Object[]{GameActivity.this};
                            // The method name is read with a default value and falls back to a
                            // second fixed name when the result is empty.
                            String methodName = ConfigManager.getInstance().getString(StringDecoderB.decode(new byte[]{}, 117), StringDecoderB.decode(new byte[]{}, 91));
                            if (TextUtils.isEmpty(methodName)) {
                                methodName = StringDecoderB.decode(new byte[]{}, 89);
                            }
                            // getMethod finds only a public method that takes exactly one Activity
                            // parameter.
                            Method method = clazz.getMethod(methodName, parameterTypes);
                            method.invoke(instance, methodParam);
                        } catch (Exception e) {
                            Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, 148) + e.toString());
                        }
                    }
                } else {
                    // A tap outside the window counts as the first tap of a new one. This also
                    // applies to the very first tap, because clickStartTime starts at zero.
                    clickTime = 1;
                    clickStartTime = newTime;
                }
                // This logs the count after handling the tap, so it shows 0 right after a trigger.
                Logger.logInfo(TAG, StringDecoder.decode(new byte[]{}, 1) + clickTime);
            }
        });
        // The target is 10 dp wide and 60 dp tall and is laid over the existing content. Because
        // it is transparent, it is invisible but still receives taps.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dp2px(this, 10.0F), DisplayUtils.dp2px(this, 60.0F));
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(view, params);
    }

    public void unshippedCallUnity(String param_goods_name, String param_money) {
        // The same two values are logged first and then sent to Unity with a leading prefix and a
        // separator.
        Logger.logDebug(TAG, StringDecoderB.decode(new byte[]{}, 55) + param_goods_name + StringDecoder.decode(new byte[]{}, 10) + param_money);
        UnityPlayer.UnitySendMessage(StringDecoderB.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 184) + param_goods_name + StringDecoder.decode(new byte[]{}, 74) + param_money);
    }

    public void updateADCfg() {
        GameSdk.getInstance().updateADCfg();
    }

    public void updateOrderState(String orderId) {
        GameSdk.getInstance().updateOrderState(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        GameSdk.getInstance().updateOrderStateV3(orderId);
    }

    public void useCDKey(final String cdKey) {
        GameSdk.getInstance().useCDKey(cdKey);
    }

    public String wordFilter(final String msg) {
        return GameSdk.getInstance().wordFilter(msg);
    }
}
