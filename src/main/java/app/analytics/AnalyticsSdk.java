/*
 * Defines what an analytics backend must provide: init with a Context, the host Activity's
 * lifecycle and result callbacks, then reports of named events and payments. Every method must be
 * implemented by a subclass except trackEvent.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * 数据统计抽象类
 *
 */
 
public abstract class AnalyticsSdk {
    //初始化

    /**
     * 初始化sdk
     * @param context context
     */
    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    // callBack 方法集合

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    // 上报数据
    public abstract void event(Context context, String eventId);
    public abstract void event(Context context, String eventId, String value);
    /**
     * The map form carries event attributes as string key and value pairs.
     */
    public abstract void event(Context context, String eventId, HashMap<String, String> map);

    //支付上报
    public abstract void pay(double price, double amount, int count);

    /**
     * Fuller payment report that adds an order id and a unit number to price, amount and count.
     */
    public abstract void pay(double price, String orderId, int num, double amount, int count);

    /**
     * The body is empty, so a subclass that does not override it drops these calls.
     */
    public void trackEvent(Context context, String eventId, HashMap<String, String> map){}
}
