/*
 * Builds key/value maps of report data and passes them to the network layer. reportPay collects
 * device identifiers, payment fields and the channel, then sends the map straight to
 * UrlConfig.REPORT_URL through NetRequest with a ReportCallback and a ResponseParser. The signing
 * report follows a longer chain: reportSign calls doReportSign, then sendLog, putAppInfo and
 * putFullInfo, which ends in ReportManager2.report. The remaining public methods are thin wrappers
 * over that same ReportManager2.report call, and reportEvent does nothing.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.UrlConfig;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.net.NetRequest;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.NetworkUtils;

import java.util.HashMap;

import shield.strings.strings.decode.decode.StringDecoder;
import shield.strings.strings.decode.decode.StringDecoder2;

public class ReportHelper {

    public static void reportPay(Context context, VivoPayInfo payInfo){
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        ReportManager2.fillDeviceIds(map, context);
        String udid = DeviceIds.getUdid();
        map.put(StringDecoder2.timer(new byte[] {}, 197), udid);
        map.put(StringDecoder2.timer(new byte[] {}, 166), StringDecoder.instance(new byte[] {}, 145));
        String oaid = DeviceIds.getOaid();
        map.put(StringDecoder2.timer(new byte[] {}, 219), oaid);
        map.put(StringDecoder2.timer(new byte[] {}, 166), payInfo.getAppId());
        // The transaction number and CP order number are added only when non-empty, so a missing
        // value leaves its key out of the map instead of sending an empty string.
        if(!TextUtils.isEmpty(payInfo.getTransNo())){
            map.put(StringDecoder.instance(new byte[] {}, 71), payInfo.getTransNo());
        }
        if(!TextUtils.isEmpty(payInfo.getCpOrderNo())){
            map.put(StringDecoder.instance(new byte[] {}, 163), payInfo.getCpOrderNo());
        }

        // for channel
        String channel = ChannelInfoLoader.getInstance().getChannel();
        map.put(StringDecoder.instance(new byte[] {}, 187), channel);

        map.put(StringDecoder2.timer(new byte[] {}, 191), StringDecoder.instance(new byte[] {}, 111));

        // ReportCallback gets the context so it can handle the server reply, and ResponseParser
        // turns the response body into a result object.
        NetRequest.send(UrlConfig.REPORT_URL, map, new ReportCallback(context), new ResponseParser());
    }

    private static void doReportSign(Context context, boolean enable, String errorCode) {
        // The event id is fixed for every signing report, so only the parameter values tell one
        // report from another.
        String id = StringDecoder.instance(new byte[] {}, 254);
        try {
            // Reads the version name of the host app's own package, not of some other installed
            // app.
            String versionName = BoolUtils.getInstalledVersionName(context, context.getPackageName());
            String versionNameNew = versionName;

            String state;
            // The enable flag chooses between the two state strings sent to the server.
            if (enable) {
                state = StringDecoder.instance(new byte[] {}, 202);
            } else {
                state = StringDecoder.instance(new byte[] {}, 101);
            }

            String error = errorCode;
            String networkType = NetworkUtils.getNetworkName(context);
            String ip = NetworkUtils.getLocalIpAddress();
            // Order matters because sendLog numbers these values from 1, so the version name gets
            // suffix 1 and the IP address gets suffix 5.
            String[] params = new String[]{
                    versionNameNew, state, error, networkType, ip,
            };
            sendLog(context, id, params);
        } catch (Exception e) {
            // Reporting failures are ignored
        }
    }

    /**
     * Initialize reporting tools
     */
    public static void init(Context context) {
        ReportManager2.getInstance(context);
    }

    /**
     * Report an event with custom values
     */
    public static void sendLog(Context context, String eventId, String... params) {
        // Without an event id or a context the method returns silently and nothing is reported.
        if (TextUtils.isEmpty(eventId) || context == null) {
            return;
        }
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        map.put(StringDecoder.instance(new byte[] {}, 26), eventId);
        // Each key is a fixed prefix plus a 1-based index. For params ("a", "b") the map gets
        // prefix+"1" -> "a" and prefix+"2" -> "b".
        for (int i = 1; i <= params.length; i++) {
            String key = StringDecoder2.timer(new byte[] {}, 127) + i;
            map.put(key, params[i - 1]);
        }
        // putAppInfo adds the app and plugin details and hands the finished map on for sending.
        putAppInfo(map, context);
    }


    public static void putAppInfo(HashMap params, Context context) {
        String packageName = context.getPackageName();
        // The plugin is looked up by the caller's own package. When none is registered, the plugin
        // id and name stay null and are passed on as null.
        PluginDetail plugin = PluginRegistry.getInstance().findByPackage(packageName);
        String sign_pluginId = null;
        String sign_pluginName = null;
        if (plugin != null) {
            sign_pluginId = plugin.getKey();
            sign_pluginName = plugin.getVersionName();
        }
        int appType = UnionSdkCore.resolveAppType(context, packageName);
        // Channel information is always requested on this path.
        putFullInfo(params, context, appType, packageName, sign_pluginId, sign_pluginName, true);
    }

    /**
     * Set basic information type and add channel information by default
     */
    public static void report(HashMap params, Context context, int appType, String packageName, String pluginId) {
        // Passes a null plugin name, unlike reportAccount, which forwards one.
        putBaseInfoFlag(params, context, appType, packageName, pluginId, true);
    }

    /**
     * Add plug-in information and channel information
     */
    public static void reportAccount(HashMap params, Context context, int appType, String packageName, String pluginId, String pluginName) {
        putFullInfo(params, context, appType, packageName, pluginId, pluginName, true);
    }

    /**
     * Add data to report
     *
     * @param addChannel Do you need channel information
     */
    public static void putFullInfo(HashMap params, Context context, int appType, String packageName, String pluginId, String pluginName, boolean addChannel) {
        ReportManager2.report(params, context, appType, packageName, pluginId, pluginName, addChannel);
    }

    /**
     * Add data to report
     *
     * @param addChannel Do you need channel information
     */
    public static void putBaseInfoFlag(HashMap params, Context context, int appType, String packageName, String pluginId, boolean addChannel) {
        // Identical to putFullInfo except that the plugin name is always null.
        ReportManager2.report(params, context, appType, packageName, pluginId, null, addChannel);
    }

    public static void reportSign(Context context, boolean enable, String errorCode) {
        doReportSign(context, enable, errorCode);
    }

    /**
     * The event id and parameters are accepted but ignored, so calls here produce no network
     * traffic.
     */
    public static void reportEvent(Context context, String event, String... params) {
        // Event reporting is disabled
    }
}
