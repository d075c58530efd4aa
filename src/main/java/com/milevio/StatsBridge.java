/*
 * Forwards game-side analytics events and payment reports to the ApplicationAgent singleton
 * through static methods. The class keeps no state and checks nothing; each call fetches the
 * singleton again and passes its arguments through unchanged.
 */
package com.milevio;

import java.util.HashMap;

import app.analytics.ApplicationAgent;

/**
 * 游戏侧统计入口：把事件与支付上报转发给 ApplicationAgent。
 */
public final class StatsBridge {

    /**
     * The private constructor keeps the class static-only.
     */
    private StatsBridge() {
    }

    /** 由 Native 层实现。 */
    public static native void GQHItYT();

    public static void trackEvent(String eventName, String jsonData) {
        ApplicationAgent.getInstance().event(eventName, jsonData);
    }

    public static void trackEventWithParams(String eventName, HashMap<String, String> params) {
        ApplicationAgent.getInstance().event(eventName, params);
    }

    public static void payDetailed(double orderAmount, String orderNo, int orderCurrency, double exchangeRate,
            int amount) {
        ApplicationAgent.getInstance().pay(orderAmount, orderNo, orderCurrency, exchangeRate, amount);
    }

    /**
     * This is the shorter pay report: it has no order number or item count, unlike payDetailed.
     */
    public static void payAmount(double paymentAmount, double exchangeRate, int currency) {
        ApplicationAgent.getInstance().pay(paymentAmount, exchangeRate, currency);
    }
}
