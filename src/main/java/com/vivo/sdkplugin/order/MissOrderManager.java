/*
 * Recovers missed orders for the host app. queryOrder and sendCompleteOrders send commands through
 * the CommandClient singleton, addressed by the host package name. requestOrderStatus and
 * uploadOrders post a map of device, package and account fields with NetRequest. A status response
 * goes to MissOrderParser, which feeds the returned array back into handleOrderList. That method
 * builds OrderResultInfo items, reports their numbers through ReportHelper and hands the list to
 * the MissOrderEventHandler. Both fields are set once in the constructor and shared by every
 * method.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.unionsdk.UrlConfig;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.net.NetRequest;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportManager2;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.sdkplugin.parser.OrderDataParser;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.strings.strings.decoder.decoder.StringDecoder;
import strings.strings.strings.decoder.decoder.StringDecoder2;

public class MissOrderManager {

    /**
     * Supplies the package name and device ids to every public method.
     */
    private Context context;
    /**
     * May be null, in which case handleOrderList drops incoming orders before parsing them.
     */
    private MissOrderEventHandler handler;

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Joins at most the first 100 non-empty items with a separator.
    private String joinItems(List items) {
        // Null or empty input yields null rather than an empty string; both callers test the
        // result with TextUtils.isEmpty, so nothing is sent either way.
        if (items == null || items.isEmpty()) {
            return null;
        }

        // The cap counts positions, not joined items: with 150 items of which 10 of the first 100
        // are empty, 90 items are joined and indices 100 to 149 are ignored.
        int maxCount = Math.min(items.size(), 100);
        StringBuffer sb = new StringBuffer();
        for (int i = 0;i < maxCount;++i) {
            // Each element must be a CharSequence, and a String when appended, or the casts throw
            // ClassCastException.
            if (!TextUtils.isEmpty((CharSequence)items.get(i))) {
                // The separator goes only between items, so there is none at either end, and a
                // list of only empty items gives "".
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[0], 233));
                }
                sb.append((String)items.get(i));
            }
        }

        return sb.toString();
    }

    /**
     * Fire and forget: the command is sent and nothing is returned here.
     */
    public void queryOrder() {
        QueryOrderCommand cmd = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
    }

    public void handleOrderList(String list) {
        if (TextUtils.isEmpty(list)) {
            return;
        }

        if (handler == null) {
            return;
        }

        // Only JSONException is caught, from bad JSON or a missing key; it is logged, the partly
        // built list is discarded and the handler is not called.
        try {
            List results = new ArrayList();
            JSONArray ja = new JSONArray(list);
            StringBuilder sb = new StringBuilder();
            // Each element gives one OrderResultInfo from two of its fields, while a third field
            // goes into the report text; for three elements sb reads a, separator, b, separator,
            // c.
            for (int i = 0;i < ja.length();++i) {
                JSONObject result = (JSONObject)ja.get(i);
                results.add(new OrderResultInfo.Builder()
                                .cpOrderNumber(result.getString(StringDecoder.decode(new byte[0], 120)))
                                .transNo(result.getString(StringDecoder2.decode(new byte[0], 212)))
                                .build());
                sb.append(result.getString(StringDecoder.decode(new byte[0], 65)));
                if (i < ja.length() - 1) {
                    sb.append(StringDecoder.decode(new byte[0], 62));
                }
            }
            // An empty array sends neither a report nor a callback.
            if (results.isEmpty()) {
                return;
            }

            // The report is sent before handler.process, so it is sent even if the handler then
            // throws.
            ReportHelper.sendLog(context, StringDecoder.decode(new byte[0], 174), 
                    new String[]{sb.toString()});

            handler.process(results);
        } catch (JSONException e) {
            Logger.e(StringDecoder2.decode(new byte[0], 218), e.getMessage());
        }
    }

    /**
     * Account fields come from AccountManager's login info, and the key built from its getKey is
     * added only when someone is logged in.
     */
    public void requestOrderStatus(String orderNumber, String params) {
        HashMap<String, String> args = new HashMap<String, String>();
        ReportManager2.fillDeviceIds(args, context);
        String token = BoolUtils.getDeviceInfo(context);
        args.put(StringDecoder2.decode(new byte[0], 242), token);
        args.put(StringDecoder2.decode(new byte[0], 69), StringDecoder.decode(new byte[0], 218));
        String pkgName = context.getPackageName();
        args.put(StringDecoder.decode(new byte[0], 180), pkgName);
        String imei = DeviceIds.getDeviceId(context);
        args.put(StringDecoder.decode(new byte[0], 245), imei);
        String mac = DeviceIds.getUdid();
        args.put(StringDecoder2.decode(new byte[0], 33), mac);
        PluginDetail user = AccountManager.getInstance().getLoginInfo();
        if (user != null) {
            String openId = user.getKey();
            args.put(StringDecoder2.decode(new byte[0], 86), openId);
        }
        args.put(StringDecoder2.decode(new byte[0], 132), params);
        // OrderQueryCallback only logs; the orders themselves reach handleOrderList through
        // MissOrderParser.
        NetRequest.send(UrlConfig.ORDER_STATUS_URL, args, new OrderQueryCallback(this), new MissOrderParser(this));
    }

    public void sendCompleteOrders(List orders) {
        String ids = joinItems(orders);
        // Nothing is sent when joinItems returns null or an empty string.
        if (!TextUtils.isEmpty(ids)) {
            SendCompleteOrderCommand cmd = new SendCompleteOrderCommand();
            cmd.setParams(ids);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        }
    }

    /**
     * Builds the same kind of map as requestOrderStatus, plus the joined ids, but takes the
     * account from the cookie for BASE_URL, and the reply is parsed by OrderDataParser.
     */
    public void uploadOrders(List orders, String params) {
        String ids = joinItems(orders);
        // An empty or all-empty list makes no request.
        if (TextUtils.isEmpty(ids)) {
            return;
        }

        HashMap<String, String> args = new HashMap<String, String>();
        ReportManager2.fillDeviceIds(args, context);
        String token = BoolUtils.getDeviceInfo(context);
        args.put(StringDecoder.decode(new byte[0], 47), token);
        args.put(StringDecoder.decode(new byte[0], 215), StringDecoder.decode(new byte[0], 239));
        String pkgName = context.getPackageName();
        args.put(StringDecoder2.decode(new byte[0], 231), pkgName);
        String imei = DeviceIds.getDeviceId(context);
        args.put(StringDecoder2.decode(new byte[0], 15), imei);
        String mac = DeviceIds.getUdid();
        args.put(StringDecoder2.decode(new byte[0], 93), mac);
        args.put(StringDecoder.decode(new byte[0], 46), ids);
        PluginDetail user = CookieUtils.toUserInfo(UrlConfig.BASE_URL);
        if (user != null) {
            String openId = user.getKey();
            args.put(StringDecoder2.decode(new byte[0], 75), openId);
        }
        args.put(StringDecoder2.decode(new byte[0], 255), params);
        NetRequest.send(UrlConfig.ORDER_UPLOAD_URL, args, new OrderUploadCallback(this), new OrderDataParser());
    }
}
