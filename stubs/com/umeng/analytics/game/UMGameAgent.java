// Stand-in for Umeng's game analytics com.umeng.analytics.game.UMGameAgent (com.umeng.umsdk:game is not
// served). It keeps every call it was given; read them through MobclickAgent.takeCalls().
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {

    public static void init(Context context) {
        MobclickAgent.keep("UMGameAgent.init");
    }

    public static void setPlayerLevel(int level) {
        MobclickAgent.keep("UMGameAgent.setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        MobclickAgent.keep("UMGameAgent.startLevel " + level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.keep("UMGameAgent.finishLevel " + level);
    }

    public static void failLevel(String level) {
        MobclickAgent.keep("UMGameAgent.failLevel " + level);
    }

    public static void pay(double money, double coin, int source) {
        MobclickAgent.keep("UMGameAgent.pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        MobclickAgent.keep("UMGameAgent.pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void buy(String item, int number, double price) {
        MobclickAgent.keep("UMGameAgent.buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, double price) {
        MobclickAgent.keep("UMGameAgent.use " + item + " " + number + " " + price);
    }

    public static void bonus(double coin, int trigger) {
        MobclickAgent.keep("UMGameAgent.bonus " + coin + " " + trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        MobclickAgent.keep("UMGameAgent.bonus " + item + " " + number + " " + price + " " + trigger);
    }
}
