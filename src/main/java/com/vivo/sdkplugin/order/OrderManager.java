/*
 * Coordinates unfinished-order handling between the app, a command channel and the server.
 * queryOrder and sendCompleteOrder send commands through CommandClient. queryOrderFromServer and
 * reportCompleteOrders instead fill a map with system, package and device details and post it with
 * DataLoader. A query response comes back through MissOrderResultParser into handleOrderResult,
 * which hands order results to the MissOrderEventHandler given at construction. Completed entries
 * are joined by joinList, capped at 100, before being sent or reported.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.InfoEncoder;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.text.codec.decoder.StringDecoder;
import stringguard.runtime.text.codec.decoder.StringDecoder2;

public class OrderManager {
    private Context context;
    private MissOrderEventHandler missOrderHandler;

    public OrderManager(Context context, MissOrderEventHandler missOrderEventHandler) {
        this.context = context;
        this.missOrderHandler = missOrderEventHandler;
    }

    // Joins at most the first 100 entries, skipping empty ones.
    private String joinList(List<String> list) {
        if (list != null && !list.isEmpty()) {
            // Example: a list of 150 entries reads only indexes 0 to 99, and the other 50 are
            // dropped rather than sent in a second batch.
            int iMin = Math.min(list.size(), 100);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < iMin; i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    // The separator is added only when the buffer already holds text, so skipped
                    // empty entries never leave leading or doubled separators. A list whose first
                    // 100 entries are all empty yields an empty string, which callers treat like
                    // null.
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(StringDecoder.instance(new byte[]{}, 235));
                    }
                    stringBuffer.append(list.get(i));
                }
            }
            return stringBuffer.toString();
        }
        return null;
    }

    /**
     * Does nothing for empty input or when no handler was supplied at construction.
     */
    public void handleOrderResult(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (this.missOrderHandler != null) {
            try {
                ArrayList arrayList = new ArrayList();
                JSONArray jSONArray = new JSONArray(str);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                    // A missing key makes getString throw a JSONException, which is caught below
                    // and abandons the whole batch, so the handler gets nothing.
                    arrayList.add(new OrderResultInfo.Builder().cpOrderNumber(jSONObject.getString(StringDecoder2.timer(new byte[]{}, 181))).transNo(jSONObject.getString(StringDecoder2.timer(new byte[]{}, 13))).build());
                    sb.append(jSONObject.getString(StringDecoder.instance(new byte[]{}, 227)));
                    // Appends the separator between entries only; with 3 entries it goes in after
                    // indexes 0 and 1.
                    if (i < jSONArray.length() - 1) {
                        sb.append(StringDecoder2.timer(new byte[]{}, 5));
                    }
                }
                // An empty array stops here, with no report and no handler call.
                if (arrayList.isEmpty()) {
                    return;
                }
                // The report carries one field from every entry, joined, and is sent before the
                // handler runs.
                ReportHelper.reportValues(this.context, StringDecoder2.timer(new byte[]{}, 216), new String[]{sb.toString()});
                this.missOrderHandler.process(arrayList);
            } catch (JSONException e) {
                String message = e.getMessage();
                Logger.warn(StringDecoder.instance(new byte[]{}, 251), message);
            }
        }
    }

    /**
     * Sends a QueryOrderCommand through CommandClient, addressed by this app's package name.
     */
    public void queryOrder() {
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new QueryOrderCommand());
    }

    /**
     * Posts the query with DataLoader. The parsed response reaches handleOrderResult through
     * MissOrderResultParser, while QueryOrderCallback only logs the outcome.
     */
    public void queryOrderFromServer(String str, String str2) {
        HashMap map = new HashMap();
        ReportManager.putSystemInfo(map, this.context);
        map.put(StringDecoder.instance(new byte[]{}, 251), AppInfoUtils.getPlatformTag(this.context));
        map.put(StringDecoder.instance(new byte[]{}, 98), StringDecoder.instance(new byte[]{}, 118));
        map.put(StringDecoder.instance(new byte[]{}, 126), this.context.getPackageName());
        map.put(StringDecoder2.timer(new byte[]{}, 16), DeviceIds.getDeviceId(this.context));
        map.put(StringDecoder2.timer(new byte[]{}, 36), DeviceIds.getUdid());
        // The account identifier is added only when a login is known; otherwise the request goes
        // out without it.
        PluginInfo loginInfo = AccountManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            map.put(StringDecoder2.timer(new byte[]{}, 47), loginInfo.getIdentifier());
        }
        map.put(StringDecoder2.timer(new byte[]{}, 31), str2);
        DataLoader.load(InfoEncoder.QUERY_ORDER_URL, map, new QueryOrderCallback(this), new MissOrderResultParser(this));
    }

    public void reportCompleteOrders(List<String> list, String str) {
        String strJoinList = joinList(list);
        // Returns before any request when joinList gives null or empty text, for example for a
        // null list or one holding only empty entries.
        if (TextUtils.isEmpty(strJoinList)) {
            return;
        }
        HashMap map = new HashMap();
        ReportManager.putSystemInfo(map, this.context);
        map.put(StringDecoder.instance(new byte[]{}, 95), AppInfoUtils.getPlatformTag(this.context));
        map.put(StringDecoder2.timer(new byte[]{}, 78), StringDecoder2.timer(new byte[]{}, 47));
        map.put(StringDecoder.instance(new byte[]{}, 131), this.context.getPackageName());
        map.put(StringDecoder2.timer(new byte[]{}, 102), DeviceIds.getDeviceId(this.context));
        map.put(StringDecoder2.timer(new byte[]{}, 224), DeviceIds.getUdid());
        map.put(StringDecoder.instance(new byte[]{}, 78), strJoinList);
        // Unlike the query, this identifier comes from SDK info read through CookieHelper, not
        // from the logged-in account, and it is left out when that read returns null.
        PluginInfo pluginInfoParseSdkInfo = CookieHelper.parseSdkInfo(InfoEncoder.SDK_INFO_KEY);
        if (pluginInfoParseSdkInfo != null) {
            map.put(StringDecoder2.timer(new byte[]{}, 207), pluginInfoParseSdkInfo.getIdentifier());
        }
        map.put(StringDecoder.instance(new byte[]{}, 57), str);
        DataLoader.load(InfoEncoder.REPORT_ORDER_URL, map, new SendOrderCallback(this), new ReportOrderResultParser(this));
    }

    /**
     * Sends the joined entries as one command parameter through CommandClient; nothing is sent for
     * an empty list or one with only empty entries.
     */
    public void sendCompleteOrder(List<String> list) {
        String strJoinList = joinList(list);
        if (!TextUtils.isEmpty(strJoinList)) {
            SendCompleteOrderCommand sendCompleteOrderCommand = new SendCompleteOrderCommand();
            sendCompleteOrderCommand.setParams(strJoinList);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendCompleteOrderCommand);
        }
    }
}
