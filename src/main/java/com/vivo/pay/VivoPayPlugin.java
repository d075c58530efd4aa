/*
 * Connects a game's purchases to the vivo union SDK. init, when given an IStart context, wires the
 * account listener, channel lookup, market and exit callbacks, the miss-order handler, a 200 ms
 * repeating task and an exit hook, then loads the fee table. pay stores the order in currentOrder
 * and hands it to PayOrder, which either starts a vivo login or builds a signed VivoPayInfo and
 * calls payV2. Results come back through payCallback or onActivityResult, which map vivo outcomes
 * to codes 0, 1 or 2 and call onPayFinish. The paying flag, currentOrder and loggedIn are shared
 * by pay, the login listener and onResume, so their order of updates matters.
 */
package com.vivo.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.p.analytics.AnalyticsManager;
import com.qq.e.base.IStart;
import com.payment.core.BasePayChannel;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zicexh.AdIdHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.util.AppUtil;
import game.base.text.codec.strings.StringDecoder;
import game.base.text.codec.strings.TextDecoder;
import sdk.core.internal.platform.config.SdkContext;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.MainThreadRunner;
import app.sdk.common.base.api.login.callback.ActionSheetDialog;
import app.asset.loader.LogHelper;
import app.asset.loader.KvStore;
import app.ui.PrivacyPrefs;
import game.sdk.pay.channel.LoginDialog;
import app.hook.RequestTask;
import app.hook.GameSdkFacade;
import app.sdk.callback.InitCallback;
import app.pay.order.ConfigReader;
import app.sdk.init.SdkInitializer;
import app.vivo.login.VivoLoginManager;
import game.sdk.pay.common.ActivityEvent;
import app.boot.model.Label;
import game.sdk.pay.common.PurchaseRecord;
import game.sdk.pay.common.QueryResult;
import app.pay.order.CacheResult;
import game.sdk.pay.order.Clock;
import game.sdk.pay.order.EventDispatcher;
import game.sdk.pay.order.OrderStore;
import app.hook.listener.BiResultListener;

/**
 * vivo pay
 */
public class VivoPayPlugin extends BasePayChannel {
    /**
     * Returned as is by getPayAttribute below, as PAY_TYPE is by getPayType, for the base channel
     * to read.
     */
    public static final int PAY_ATTRIBUTE = 3;
    public static final int PAY_TYPE = 107;
    public static final String NULL_STRING_A = null;
    public static final String NULL_STRING_B = null;
    /**
     * Single-thread scheduler that runs queryRunnable from startOrderQuery; scheduleWithFixedDelay
     * starts each tick 200 ms after the previous one ends, so ticks never overlap.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Set true on entry to pay and cleared only in onPayFinish; onResume reads it to spot a return
     * from the payment screen with no result yet.
     */
    public Boolean paying = false;
    /**
     * Repeating task scheduled in startOrderQuery; accountCallback sets its cancel request, and
     * the onCancel callback set on it calls checkLoginState.
     */
    public RequestTask queryRunnable = new RequestTask();
    /**
     * Order in flight, null until the first pay; payCallback, onActivityResult and generateOrderNo
     * all dereference it, so pay must have set it before any PayOrder is built or any result
     * arrives.
     */
    public CacheResult currentOrder = null;
    /**
     * Created on the first login cancel and reused for every later one.
     */
    public LoginDialog loginDialog;
    /**
     * Set by the login result and the login cancel callbacks; the 15-second retry in
     * checkLoginState calls login again only while this is still false.
     */
    public boolean accountLoginDone;
    /**
     * Reset at init and set true by startPay when it has to start a login; the login callback then
     * creates a new PayOrder so the purchase resumes.
     */
    public boolean loggedIn;
    /**
     * Counts every onResume; only the first one schedules the delayed miss-order query.
     */
    public int resumeCount = 0;

    public VivoPayPlugin() {
        Executors.newScheduledThreadPool(1);
    }

    /**
     * Two paths: an IStart context gets the full vivo setup once, any other context only loads the
     * fee info. In both, the result is what initFeeInfo returns, and onInitFinish runs only when
     * that is true.
     */
    @Override
    public boolean init(Context context) {
        if (context instanceof IStart) {
            if (this.isInited()) {
                return true;
            }
            // Set before any setup, so a repeat call returns true at once, whatever initFeeInfo
            // returned the first time.
            mIsInited = true;
            loggedIn = false;
            LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 22), StringDecoder.decode(new byte[] {}, 203));
            // Registered before the order query starts, so any query result reported later reaches
            // queryCallback.
            OrderStore.getInstance().addValueListener(queryCallback);
            SdkContext.getInstance().handleActivity(ActivityTracker.getInstance().getActivity());
            boolean enabled = SdkInitializer.getInstance().getPassPrivacy();
            String message = StringDecoder.decode(new byte[] {}, 146) + enabled;
            LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 20), message);
            // The vivo privacy call is made only on the false branch of getPassPrivacy; the true
            // branch skips it.
            if (!enabled) {
                VivoUnionSDK.onPrivacyAgreed(ActivityTracker.getInstance().getContext());
            }
            // Setup order: channel info, SDK callbacks and miss-order handler, account listener,
            // repeating order query, then the exit hook; initFeeInfo runs last so it alone decides
            // the return value.
            fetchChannelInfo();
            initSdk(ActivityTracker.getInstance().getApplication());
            registerAccountListener();
            startOrderQuery();
            exitProcess();
            boolean feeInfoQuery = initFeeInfo(context);
            if (feeInfoQuery) {
                onInitFinish();
                return true;
            } else {
                return false;
            }
        } else {
            // No vivo setup and no mIsInited change here, so each call on this path loads the fee
            // info again.
            boolean feeInfoQuery2 = initFeeInfo(context);
            if (feeInfoQuery2) {
                onInitFinish();
                return true;
            }
            return false;
        }
    }

    /**
     * Registers one listener with VivoLoginManager whose three callbacks drive the login flow: a
     * result stores the account and may resume a pending purchase, logout dispatches status 1, and
     * cancel shows the LoginDialog.
     */
    public final void registerAccountListener() {
        Activity activity = ActivityTracker.getInstance().getActivity();
        VivoLoginManager.getInstance().registerAccount(activity, new ActionSheetDialog() {
            @Override
            public void onVivoAccountLogin(String errorCode, String openid, String authToken) {
                // Marked first so the delayed retry posted by checkLoginState does not start a
                // second login.
                VivoPayPlugin.this.accountLoginDone = true;
                // The analytics event fires only when both openid and authToken are non-empty; the
                // later steps run either way.
                if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(authToken)) {
                    LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 244), StringDecoder.decode(new byte[] {}, 111));
                    AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), TextDecoder.decode(new byte[] {}, 129));
                }
                // Status 0 marks a finished login for EventDispatcher listeners; logout and cancel
                // use 1.
                VivoPayPlugin.this.dispatchEvent(StringDecoder.decode(new byte[] {}, 85), 0);
                VivoPayPlugin.this.checkRealName();
                // Stores openid even when it is empty; loggedIn is true only when startPay itself
                // asked for this login, and then a fresh PayOrder restarts the purchase.
                VivoPayPlugin.this.putAccountId(openid);
                if (VivoPayPlugin.this.loggedIn) {
                    new PayOrder().startPay();
                }
            }

            @Override
            public void onVivoAccountLogout(int errorCode) {
                VivoPayPlugin.this.dispatchEvent(TextDecoder.decode(new byte[] {}, 153), 1);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // Cancel also counts as done, which stops the 15-second retry; the dialog's
                // accountListener then decides between killing the app and a new vivo login.
                VivoPayPlugin.this.dispatchEvent(StringDecoder.decode(new byte[] {}, 191), 1);
                VivoPayPlugin.this.accountLoginDone = true;
                if (VivoPayPlugin.this.loginDialog == null) {
                    VivoPayPlugin.this.loginDialog = new LoginDialog(ActivityTracker.getInstance().getContext());
                }
                VivoPayPlugin.this.loginDialog.setCallback(VivoPayPlugin.this.accountListener);
                VivoPayPlugin.this.loginDialog.show();
            }
        });
    }

    /**
     * Ties the account result callback to the repeating query task: the task runs every 200 ms
     * until accountCallback requests cancel, and its onCancel then leads into checkLoginState.
     */
    public final void startOrderQuery() {
        ActivityTracker.getInstance().addResultCallback(accountCallback);
        ScheduledFuture<?> tick = scheduler.scheduleWithFixedDelay(queryRunnable, 0L, 200L, TimeUnit.MILLISECONDS);
        queryRunnable.setFuture(tick);
        queryRunnable.setCallback(new RequestTask.AdCallback() {
            @Override
            public void onCancel() {
                VivoPayPlugin.this.checkLoginState();
            }
        });
    }

    /**
     * Hands Clock a Runnable that ends the app: killProcess on its own pid normally ends the
     * process, and System.exit(0) follows as a second path.
     */
    public final void exitProcess() {
        Clock.getInstance().scheduleExit(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Two jobs: on the very first resume, a query for missed orders 5 seconds later; on any resume
     * while paying, a check one second later that reports the order as code -2 if no result has
     * come in.
     */
    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        resumeCount++;
        if (resumeCount == 1) {
            // Handler() binds to the looper of the calling thread, here the main thread, so the
            // query runs there after the 5000 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 22), StringDecoder.decode(new byte[] {}, 12));
                    VivoPayPlugin.this.queryMissOrder();
                }
            }, 5000L);
        }
        if (VivoPayPlugin.this.paying) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                        ActivityTracker.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because a result arriving during
                                // the one-second sleep calls onPayFinish, which clears paying and
                                // must not be followed by a second -2 report.
                                if (VivoPayPlugin.this.paying && VivoPayPlugin.this.currentOrder != null) {
                                    VivoPayPlugin.this.currentOrder.setResultCode(-2);
                                    VivoPayPlugin.this.onPayFinish(VivoPayPlugin.this.currentOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    /**
     * One-shot lookup guarded by a stored flag: once the flag is true, later calls only log and
     * return.
     */
    public final void fetchChannelInfo() {
        boolean channelRead = KvStore.getBoolean(StringDecoder.decode(new byte[] {}, 8), false);
        String message = TextDecoder.decode(new byte[] {}, 136) + channelRead;
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 136), message);
        if (channelRead) {
            return;
        }
        LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 146), StringDecoder.decode(new byte[] {}, 26));
        AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[] {}, 44));
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelId) {
                // The flag is stored before the id is checked, so an empty channel id still counts
                // as read and is never fetched again.
                KvStore.putBoolean(TextDecoder.decode(new byte[] {}, 195), true);
                KvStore.putString(TextDecoder.decode(new byte[] {}, 62), channelId);
                String info = StringDecoder.decode(new byte[] {}, 201) + channelId;
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 110), info);
                // An empty id is stored but not passed on; only a non-empty id reaches
                // VivoLoginManager and the second analytics event.
                if (TextUtils.isEmpty(channelId)) {
                    return;
                }
                VivoLoginManager.getInstance().setChannel(channelId);
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 29), TextDecoder.decode(new byte[] {}, 4));
                AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), TextDecoder.decode(new byte[] {}, 29));
            }
        });
    }

    /**
     * Registers two Clock callbacks, one that opens the app market and one that shows the vivo
     * exit dialog on the UI thread, then, only when SdkInitializer reports it is initialised, the
     * handler for orders paid but not delivered.
     */
    public final void initSdk(Context context) {
        SdkContext.getInstance().handleActivity(ActivityTracker.getInstance().getActivity());
        Clock.getInstance().setOpenMarketCallback(new Runnable() {
            @Override
            public void run() {
                VivoPayPlugin.this.openAppMarket();
            }
        });
        Clock.getInstance().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 126), TextDecoder.decode(new byte[] {}, 85));
                ActivityTracker.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancel only logs; confirm calls Clock.exitGame and then killApp on the
                        // current activity, in that order.
                        VivoUnionSDK.exit(ActivityTracker.getInstance().getActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitCancel() {
                                LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 120), TextDecoder.decode(new byte[] {}, 203));
                            }

                            @Override
                            public void onExitConfirm() {
                                LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 112), StringDecoder.decode(new byte[] {}, 75));
                                Clock.getInstance().exitGame();
                                AppUtil.killApp(ActivityTracker.getInstance().getActivity());
                            }
                        });
                    }
                });
            }
        });
        if (SdkInitializer.getInstance().isInitialized()) {
            // Any Throwable from registration is logged and swallowed, so init goes on without the
            // miss-order handler.
            try {
                VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                    @Override
                    public void process(List missList) {
                        String info = StringDecoder.decode(new byte[] {}, 87) + missList;
                        LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 57), info);
                        // A null or empty list returns at once, without any completion report to
                        // vivo.
                        if (missList == null || missList.size() == 0) {
                            return;
                        }
                        List<String> paySuccOrders = new ArrayList<String>();
                        for (int i = 0; i < missList.size(); i++) {
                            if (missList.get(i) == null) {
                                continue;
                            }
                            String orderLog = StringDecoder.decode(new byte[] {}, 10) + ((OrderResultInfo) missList.get(i)).getCpOrderNumber();
                            LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 229), orderLog);
                            // Entries with an empty price are skipped entirely: nothing is queued
                            // for them and their trans number is not reported.
                            if (!TextUtils.isEmpty(((OrderResultInfo) missList.get(i)).getProductPrice())) {
                                for (ConfigReader.ConfigItem item : VivoPayPlugin.this.mFeeInfo.getItems()) {
                                    // A fee item matches when its rounded weight equals the parsed
                                    // price, for example weight 600.0 rounds to 600 and matches
                                    // price "600"; every matching item queues its own CacheResult
                                    // with code 0, so two items of equal weight both queue.
                                    if (Math.round(item.getWeight()) == Integer.parseInt(((OrderResultInfo) missList.get(i)).getProductPrice())) {
                                        CacheResult pay_obj = new CacheResult();
                                        pay_obj.setTitle(item.getName());
                                        pay_obj.setBindDownloadProgress(item.getCode());
                                        pay_obj.setVersionCode(Math.round(item.getWeight()));
                                        pay_obj.setDialogType(item.getKey());
                                        pay_obj.setResultCode(0);
                                        Clock.getInstance().queueOrder(pay_obj);
                                    }
                                }
                                // Added once per entry that has a price, whether or not any fee
                                // item matched.
                                paySuccOrders.add(((OrderResultInfo) missList.get(i)).getTransNo());
                            }
                        }
                        String countLog = TextDecoder.decode(new byte[] {}, 227) + paySuccOrders.size();
                        LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 98), countLog);
                        // All collected trans numbers go to vivo in one call, which gets an empty
                        // list when no entry had a price.
                        VivoUnionSDK.reportOrderComplete(paySuccOrders, true);
                    }
                });
            } catch (Throwable e) {
                String error = TextDecoder.decode(new byte[] {}, 207) + e;
                LogHelper.logErrorMessage(StringDecoder.decode(new byte[] {}, 122), error);
            }
        }
    }

    /**
     * Builds a view intent whose data is a decoded prefix, the package name, a decoded separator
     * and the package name again; startActivity throws ActivityNotFoundException when no app
     * handles it.
     */
    public final void openAppMarket() {
        Activity activity = ActivityTracker.getInstance().getActivity();
        Intent intent = new Intent(TextDecoder.decode(new byte[] {}, 155));
        intent.setData(Uri.parse(TextDecoder.decode(new byte[] {}, 156) + activity.getPackageName() + StringDecoder.decode(new byte[] {}, 214) + activity.getPackageName()));
        intent.putExtra(StringDecoder.decode(new byte[] {}, 180), StringDecoder.decode(new byte[] {}, 99));
        activity.startActivity(intent);
    }

    /**
     * A failed lookup does nothing; success passes both values straight to reportRealName.
     */
    public final void checkRealName() {
        VivoUnionSDK.getRealNameInfo(ActivityTracker.getInstance().getActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRightowner, int age) {
                String info = StringDecoder.decode(new byte[] {}, 154) + isRightowner + StringDecoder.decode(new byte[] {}, 1) + age;
                LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 240), info);
                reportRealName(isRightowner, age);
            }
        });
    }

    /**
     * Sends one analytics event with a title, an adult flag, a fixed third entry and, for a
     * positive age, the age itself. The title uses its owner value when isRightowner is true, else
     * on a first run a separate event plus a third value. Example: age 16 on a first run sends the
     * minor event and the minor value; age 16 later keeps the default; age 0 keeps the default and
     * leaves out the age key.
     */
    public final void reportRealName(boolean isRightowner, int age) {
        String title = StringDecoder.decode(new byte[] {}, 166);
        boolean isFirstRun = ActivityTracker.getInstance().isFirstRun();
        if (isRightowner) {
            title = StringDecoder.decode(new byte[] {}, 124);
        } else if (isFirstRun) {
            LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 70), TextDecoder.decode(new byte[] {}, 58));
            AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[] {}, 165));
            title = TextDecoder.decode(new byte[] {}, 255);
        }
        String adult = StringDecoder.decode(new byte[] {}, 145);
        if (age >= 18) {
            adult = StringDecoder.decode(new byte[] {}, 105);
        } else if (age < 18 && age > 0 && isFirstRun) {
            HashMap<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[] {}, 75), TextDecoder.decode(new byte[] {}, 140));
            LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 52), TextDecoder.decode(new byte[] {}, 85));
            AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[] {}, 151), map);
            adult = StringDecoder.decode(new byte[] {}, 248);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(TextDecoder.decode(new byte[] {}, 35), title);
        map.put(TextDecoder.decode(new byte[] {}, 166), adult);
        map.put(StringDecoder.decode(new byte[] {}, 6), StringDecoder.decode(new byte[] {}, 97));
        if (age > 0) {
            String ageStr = String.valueOf(age);
            map.put(StringDecoder.decode(new byte[] {}, 20), ageStr);
        }
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 135), TextDecoder.decode(new byte[] {}, 171));
        AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[] {}, 105), map);
    }

    /**
     * Maps the vivo result onto currentOrder: 0 becomes 0 and records the trans number, -1 becomes
     * 2, any other code except -100 becomes 1, and each of these ends in onPayFinish.
     */
    public VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
            String info = StringDecoder.decode(new byte[] {}, 217) + orderResultInfo.getCpOrderNumber() + StringDecoder.decode(new byte[] {}, 151) + resultCode;
            LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 158), info);
            if (resultCode == 0) {
                // vivo order result
                currentOrder.setResultCode(0);
                currentOrder.setMessage(StringDecoder.decode(new byte[] {}, 189));
                String parseString = StringDecoder.decode(new byte[] {}, 240) + currentOrder.getOrderInfo();
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 147), parseString);
                String transNo;
                // A null result info stores an empty trans number, so the label saved below then
                // holds "".
                if (orderResultInfo != null) {
                    transNo = orderResultInfo.getTransNo();
                } else {
                    transNo = "";
                }
                OrderStore.getInstance().setOrderNo(StringDecoder.decode(new byte[] {}, 6), transNo);
                OrderStore store = OrderStore.getInstance();
                // The label links the order info of currentOrder to the vivo trans number;
                // queryCallback later looks it up to report the order complete.
                Label.Builder orderLabel = new Label.Builder();
                orderLabel.setKey(currentOrder.getOrderInfo());
                orderLabel.setValue(transNo);
                Label label = orderLabel.build();
                store.setOrderLabel(TextDecoder.decode(new byte[] {}, 121), label);
            } else if (resultCode == -1) {
                String info1 = StringDecoder.decode(new byte[] {}, 182) + (orderResultInfo != null ? orderResultInfo.getProductPrice() : TextDecoder.decode(new byte[] {}, 207));
                LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 174), info1);
                currentOrder.setResultCode(2);
                currentOrder.setMessage(StringDecoder.decode(new byte[] {}, 134));
            } else if (resultCode == -100) {
                // Code -100 starts a miss-order query and returns without onPayFinish, so paying
                // stays true until another path clears it.
                queryMissOrder();
                return;
            } else {
                String info1 = StringDecoder.decode(new byte[] {}, 30) + (orderResultInfo != null ? orderResultInfo.getProductPrice() : TextDecoder.decode(new byte[] {}, 7));
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 99), info1);
                currentOrder.setResultCode(1);
                currentOrder.setMessage(TextDecoder.decode(new byte[] {}, 160));
            }
            onPayFinish(currentOrder);
        }
    };

    /**
     * Given to LoginDialog after a login cancel: success kills the app, failure logs, sends an
     * event and opens the vivo login again.
     */
    public InitCallback accountListener = new InitCallback() {
        @Override
        public void onInitSuccess() {
            AppUtil.killApp(ActivityTracker.getInstance().getActivity());
        }

        @Override
        public void onInitFailure() {
            LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 206), StringDecoder.decode(new byte[] {}, 138));
            LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 238), StringDecoder.decode(new byte[] {}, 54));
            AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[] {}, 109));
            VivoUnionSDK.login(ActivityTracker.getInstance().getActivity());
        }
    };
    /**
     * Added in startOrderQuery; each result only requests cancel of queryRunnable, whatever flag
     * it carries.
     */
    public ActivityTracker.ResultCallback accountCallback = new ActivityTracker.ResultCallback() {
        @Override
        public void onResult(int flag) {
            LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 92), TextDecoder.decode(new byte[] {}, 239));
            VivoPayPlugin.this.queryRunnable.setCancelRequested(true);
        }
    };
    /**
     * Called by OrderStore after a query. A failed result changes nothing. On success the label
     * stored by payCallback is found by the record code, or by "" when record is null; its trans
     * number is reported to vivo, then removed and marked complete in the store, in that order.
     */
    public BiResultListener queryCallback = new BiResultListener() {
        @Override
        public void onResult(QueryResult result, PurchaseRecord record) {
            String log = TextDecoder.decode(new byte[] {}, 15) + result.isSuccess();
            LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 195), log);
            if (!result.isSuccess()) {
                return;
            }
            String val = record != null ? record.getCode() : "";
            Label tempOrder = OrderStore.getInstance().getOrderLabel(TextDecoder.decode(new byte[] {}, 8), val);
            if (tempOrder != null) {
                String token = tempOrder.getValue();
                LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 72), TextDecoder.decode(new byte[] {}, 197));
                VivoUnionSDK.reportOrderComplete(Arrays.asList(token), true);
                OrderStore.getInstance().removeOrderLabel(TextDecoder.decode(new byte[] {}, 106), token);
                OrderStore.getInstance().markOrderComplete(StringDecoder.decode(new byte[] {}, 58), token);
            } else {
                LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 189), StringDecoder.decode(new byte[] {}, 17));
            }
        }
    };

    /**
     * An empty number is only logged at info level; the vivo query is still sent with it.
     */
    public final void queryMissOrder() {
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 213), TextDecoder.decode(new byte[] {}, 45));
        String token = getMissOrderNo();
        if (TextUtils.isEmpty(token)) {
            LogHelper.logInfoMessage(TextDecoder.decode(new byte[] {}, 26), TextDecoder.decode(new byte[] {}, 45));
        }
        VivoUnionSDK.queryMissOrderResult(token);
    }

    /**
     * Returns "" when the key is absent; startPay treats an empty value as needing a login first.
     */
    public final String getMissOrderNo() {
        return KvStore.getMMKV().getString(TextDecoder.decode(new byte[] {}, 20), "");
    }

    public final void putAccountId(String id) {
        KvStore.getMMKV().putString(StringDecoder.decode(new byte[] {}, 70), id);
    }

    /**
     * Compares the class name of the context with the package name from SdkContext and with the
     * launcher activity name. It returns the negation of that match: true when neither equals,
     * false when either does. Example: passing the launcher activity itself gives a match and so
     * returns false, which sends checkLoginState into its login branch.
     */
    public final boolean isLegitimateCaller(Context context) {
        String sourceClass = SdkContext.getInstance().getPackageName();
        String callerClass = findLauncherActivity(context);
        String oldClass;
        if (context != null) {
            oldClass = context.getClass().getName();
        } else {
            oldClass = "";
        }
        String info = StringDecoder.decode(new byte[] {}, 80) + sourceClass + StringDecoder.decode(new byte[] {}, 221) + oldClass + StringDecoder.decode(new byte[] {}, 156) + callerClass;
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 90), info);
        boolean legitimate = false;
        if (sourceClass.equals(oldClass) || callerClass.equals(oldClass)) {
            legitimate = true;
        }
        String result = StringDecoder.decode(new byte[] {}, 26) + legitimate;
        LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 185), result);
        return !legitimate;
    }

    /**
     * The same event goes to notifyResults first and then to notifyListeners.
     */
    public void dispatchEvent(String token, int status) {
        ActivityEvent event = new ActivityEvent(token, status);
        EventDispatcher.getInstance().notifyResults(event);
        EventDispatcher.getInstance().notifyListeners(event);
    }

    /**
     * Without privacy consent it only logs. With consent and a context that matches in
     * isLegitimateCaller, a first run starts a vivo login and retries it once after 15 seconds if
     * no login callback came; a later run dispatches status 2 instead. Other cases only log.
     */
    public final void checkLoginState() {
        String tag;
        String info;
        if (!PrivacyPrefs.getInstance(ActivityTracker.getInstance().getContext()).hasConsent()) {
            tag = TextDecoder.decode(new byte[] {}, 217);
            info = StringDecoder.decode(new byte[] {}, 105);
        } else {
            if (!isLegitimateCaller(ActivityTracker.getInstance().getContext())) {
                boolean isFirstRun = ActivityTracker.getInstance().isFirstRun();
                String firstRunLog = StringDecoder.decode(new byte[] {}, 134) + isFirstRun;
                LogHelper.logInfoMessage(TextDecoder.decode(new byte[] {}, 214), firstRunLog);
                if (isFirstRun) {
                    LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 202), TextDecoder.decode(new byte[] {}, 90));
                    AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), TextDecoder.decode(new byte[] {}, 149));
                    VivoUnionSDK.login(ActivityTracker.getInstance().getActivity());
                    // The retry runs on the main handler; accountLoginDone is set by both login
                    // result and cancel, so either one stops it.
                    MainThreadRunner.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!VivoPayPlugin.this.accountLoginDone) {
                                LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 144), StringDecoder.decode(new byte[] {}, 82));
                                VivoUnionSDK.login(ActivityTracker.getInstance().getActivity());
                            }
                        }
                    }, 15000L);
                } else {
                    dispatchEvent(StringDecoder.decode(new byte[] {}, 61), 2);
                }
                return;
            }
            tag = TextDecoder.decode(new byte[] {}, 34);
            info = StringDecoder.decode(new byte[] {}, 151);
        }
        LogHelper.logDebugMessage(tag, info);
    }

    /**
     * Returns null for a null context or an unknown package; otherwise it resolves the activities
     * of this package for a decoded action and category, logs each one and returns the class name
     * of the first.
     */
    public final String findLauncherActivity(Context context) {
        if (context == null) {
            return null;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return null;
        }
        Intent resolveIntent = new Intent(TextDecoder.decode(new byte[] {}, 84), null);
        resolveIntent.addCategory(TextDecoder.decode(new byte[] {}, 243));
        resolveIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        for (ResolveInfo r : apps) {
            String info = TextDecoder.decode(new byte[] {}, 197) + r;
            LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 122), info);
        }
        ResolveInfo resolveInfo = apps.iterator().next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;
        }
        return null;
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    /**
     * Returns a decoded file name for the base class; nothing else in this class calls it.
     */
    @Override
    public String getFeeInfoFileName() {
        return StringDecoder.decode(new byte[] {}, 192);
    }

    /**
     * paying is set before the init check so the early -2 report goes through onPayFinish, which
     * clears it again. currentOrder is replaced only after that check, so a call before init
     * leaves the previous order untouched.
     */
    @Override
    public void pay(final Activity activity, final CacheResult result) {
        paying = true;
        if (!this.isInited()) {
            result.setResultCode(-2);
            onPayFinish(result);
            return;
        }
        currentOrder = result;
        new PayOrder().startPay();
    }

    /**
     * Only an intent whose decoded extra equals the decoded marker reaches handleExitIntent; a
     * null extra fails equals and returns.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String json = intent.getStringExtra(StringDecoder.decode(new byte[] {}, 116));
            if (!StringDecoder.decode(new byte[] {}, 246).equals(json)) {
                return;
            }
            Clock.getInstance().handleExitIntent();
        }
    }

    /**
     * paying is cleared before the base call so the delayed check in onResume sees false and
     * reports nothing more.
     */
    @Override
    public void onPayFinish(CacheResult result) {
        paying = false;
        super.onPayFinish(result);
    }

    /**
     * Handles only request code 10086 and reads its outcome from a bundle extra: a true success
     * flag sets code 0, a failure with the matching reason sets 2, any other failure sets 1. Each
     * branch ends in one onPayFinish; on success it runs before the log line.
     */
    @Override
    public void onActivityResult(Activity host, int requestCode, int resultCode, Intent intent) {
        LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 208), StringDecoder.decode(new byte[] {}, 98));
        if (requestCode == 10086) {
            Bundle bundleData = intent.getBundleExtra(TextDecoder.decode(new byte[] {}, 79));
            String message = bundleData.getString(TextDecoder.decode(new byte[] {}, 136));
            boolean success = bundleData.getBoolean(StringDecoder.decode(new byte[] {}, 133));
            String r = bundleData.getString(StringDecoder.decode(new byte[] {}, 211));
            bundleData.getString(StringDecoder.decode(new byte[] {}, 0));
            if (success) {
                // vivo order result
                currentOrder.setResultCode(0);
                currentOrder.setMessage(TextDecoder.decode(new byte[] {}, 169));
                onPayFinish(currentOrder);
                String parseString = TextDecoder.decode(new byte[] {}, 115) + message;
                LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 37), parseString);
            } else {
                if (TextDecoder.decode(new byte[] {}, 212).equals(r)) {
                    String parseString = TextDecoder.decode(new byte[] {}, 81) + message;
                    LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 16), parseString);
                    currentOrder.setResultCode(2);
                    currentOrder.setMessage(StringDecoder.decode(new byte[] {}, 20));
                } else {
                    String parseString = StringDecoder.decode(new byte[] {}, 136) + message;
                    LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 157), parseString);
                    currentOrder.setResultCode(1);
                    currentOrder.setMessage(StringDecoder.decode(new byte[] {}, 147));
                }
                onPayFinish(currentOrder);
            }
        }
    }

    /**
     * Only userId, the level as text and userName are forwarded, with two empty strings; the other
     * arguments go unused.
     */
    @Override
    public void reportUserGameInfo(String userId, String userName, int gameLevel, String serverName, String gameName, String gamePicUrl, int gameAge, int reportType, String country) {
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(userId, "" + gameLevel, userName, "", ""));
    }

    /**
     * Builds the order number as a formatted date, the last 3 digits of the millisecond time, the
     * first 4 characters of a formatted random value, then a separator and the IMEI, a separator
     * and the serial, and, when currentOrder has non-empty extra info, a separator and that info.
     * Example: time ...451123 adds "123".
     */
    public final String generateOrderNo() {
        SimpleDateFormat sdf = new SimpleDateFormat(TextDecoder.decode(new byte[] {}, 194));
        long ts = System.currentTimeMillis();
        String timestamp = String.valueOf(ts);
        String date = "" + sdf.format(new Date(ts));
        date = date + timestamp.substring(timestamp.length() - 3, timestamp.length());
        Random random = new Random();
        int ran_num = random.nextInt();
        // Masking with 0xFFFFFFFF turns the signed int into its unsigned value, 0 to 4294967295,
        // so the formatted text has no minus sign.
        long unsignedInt = ran_num & 0xFFFFFFFFL;
        String randomNum = String.format(TextDecoder.decode(new byte[] {}, 191), unsignedInt);
        date = date + randomNum.substring(0, 4);
        date = date + TextDecoder.decode(new byte[] {}, 59);
        date = date + AdIdHelper.getDeviceImei();
        date = date + TextDecoder.decode(new byte[] {}, 55);
        date = date + AdIdHelper.getSerialNumber2();
        if (currentOrder.getExtraInfo() != null && !currentOrder.getExtraInfo().isEmpty()) {
            date = date + StringDecoder.decode(new byte[] {}, 72);
            date = date + currentOrder.getExtraInfo();
        }
        return date;
    }

    /**
     * One instance per purchase attempt; appId is read in the field initialiser before the
     * constructor body runs, and each instance makes a new order number.
     */
    public class PayOrder {
        public ProgressDialog progressDialog;
        public String appId = Clock.getInstance().getConfig(TextDecoder.decode(new byte[] {}, 33));
        public String appKey;
        public String cpOrderNo;
        public String signature;

        public PayOrder() {
            Clock.getInstance().getConfig(StringDecoder.decode(new byte[] {}, 52));
            appKey = Clock.getInstance().getConfig(TextDecoder.decode(new byte[] {}, 34));
            // Numbers of 64 characters or more are cut to their first 60, for example 70 becomes
            // 60; a 63-character number is kept whole.
            if ((cpOrderNo = VivoPayPlugin.this.generateOrderNo()).length() >= 64) {
                cpOrderNo = cpOrderNo.substring(0, 60);
            }
            Double.parseDouble(formatNumber(VivoPayPlugin.this.currentOrder.getAmount()));
            String amount = "" + VivoPayPlugin.this.currentOrder.getAmount();
            VivoPayPlugin.this.currentOrder.getProductName();
            VivoPayPlugin.this.currentOrder.getProductName();
            signature = null;
        }

        /**
         * An empty stored value starts a vivo login and sets loggedIn, so the login callback
         * builds a new PayOrder and retries. Otherwise a progress dialog shows for 500 ms and the
         * signed payment then starts on the same thread. new Handler() needs a Looper on the
         * calling thread, so this branch must run on one, such as the main thread.
         */
        public void startPay() {
            String token = VivoPayPlugin.this.getMissOrderNo();
            String tokenLog = StringDecoder.decode(new byte[] {}, 60) + token;
            LogHelper.logInfoMessage(StringDecoder.decode(new byte[] {}, 93), tokenLog);
            if (TextUtils.isEmpty(token)) {
                LogHelper.logInfoMessage(StringDecoder.decode(new byte[] {}, 156), StringDecoder.decode(new byte[] {}, 221));
                loggedIn = true;
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[] {}, 237), TextDecoder.decode(new byte[] {}, 33));
                AnalyticsManager.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[] {}, 121));
                VivoUnionSDK.login(ActivityTracker.getInstance().getActivity());
            } else {
                progressDialog = ProgressDialog.show(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[] {}, 138), TextDecoder.decode(new byte[] {}, 47));
                final String notifyUrl = AdIdHelper.readSystemProperty(TextDecoder.decode(new byte[] {}, 174), TextDecoder.decode(new byte[] {}, 15));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Read again inside the Runnable, so the value used is the one stored when
                        // the payment starts, not the one checked before.
                        String token = VivoPayPlugin.this.getMissOrderNo();
                        // signRequest signs exactly these entries with appKey, and the builder
                        // below passes the same values; a value changed on one side only would no
                        // longer match the signature.
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put(TextDecoder.decode(new byte[] {}, 135), appId);
                        params.put(TextDecoder.decode(new byte[] {}, 156), cpOrderNo);
                        params.put(StringDecoder.decode(new byte[] {}, 115), "" + VivoPayPlugin.this.currentOrder.getAmount());
                        params.put(StringDecoder.decode(new byte[] {}, 135), VivoPayPlugin.this.currentOrder.getProductName());
                        params.put(TextDecoder.decode(new byte[] {}, 234), VivoPayPlugin.this.currentOrder.getProductName());
                        params.put(StringDecoder.decode(new byte[] {}, 49), notifyUrl);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(TextDecoder.decode(new byte[] {}, 136), AdIdHelper.getPackageName());
                            jsonObject.put(TextDecoder.decode(new byte[] {}, 106), AdIdHelper.getAppInfo());
                            jsonObject.put(TextDecoder.decode(new byte[] {}, 125), VivoPayPlugin.this.currentOrder.getOrderInfo());
                            jsonObject.put(StringDecoder.decode(new byte[] {}, 238), VivoPayPlugin.this.currentOrder.getExtraInfo());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The same JSON text goes into the signed params and into setExtInfo, so
                        // both carry identical content.
                        params.put(StringDecoder.decode(new byte[] {}, 252), jsonObject.toString());
                        String extLog = StringDecoder.decode(new byte[] {}, 78) + jsonObject.toString();
                        LogHelper.logDebugMessage(TextDecoder.decode(new byte[] {}, 107), extLog);
                        signature = GameSdkFacade.signRequest(params, appKey);
                        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                        builder.setProductName(VivoPayPlugin.this.currentOrder.getProductName()).setProductDesc(VivoPayPlugin.this.currentOrder.getProductName()).setCpOrderNo(cpOrderNo).setNotifyUrl(notifyUrl).setOrderAmount("" + VivoPayPlugin.this.currentOrder.getAmount()).setVivoSignature(signature).setAppId(appId).setExtInfo(jsonObject.toString()).setExtUid(token);
                        VivoPayInfo payInfo = builder.build();
                        String params1 = payInfo.toMapParams().toString();
                        LogHelper.logErrorMessage(StringDecoder.decode(new byte[] {}, 106), params1);
                        // The result arrives in payCallback, which writes it into currentOrder and
                        // finishes the payment.
                        VivoUnionSDK.payV2(ActivityTracker.getInstance().getActivity(), payInfo, VivoPayPlugin.this.payCallback);
                    }
                }, 500L);
            }
        }

        /**
         * Splits the number by size: 1 to 9 and 10 to 99 each get their own decoded prefix, 100
         * and up become the quotient by 100, a separator, then the tens and units digits, and 0 or
         * less keeps the default. Example: 1234 gives first 12, second 3, third 4, so "12", the
         * separator, then "34".
         */
        public final String formatNumber(int number) {
            String formatPrice = StringDecoder.decode(new byte[] {}, 26);
            if (number > 0 && number < 10) {
                formatPrice = StringDecoder.decode(new byte[] {}, 61) + number;
            } else if (number >= 10 && number < 100) {
                formatPrice = TextDecoder.decode(new byte[] {}, 69) + number;
            } else if (number >= 100) {
                int first = number / 100;
                int second = number % 100 / 10;
                int third = number % 10;
                formatPrice = first + TextDecoder.decode(new byte[] {}, 7) + second + third;
            }
            return formatPrice;
        }
    }
}
