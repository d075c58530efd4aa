/*
 * Builds a map of identifier, app and environment parameters and sends it with NetRequest to one
 * of two URLs chosen by the report flag. report calls fillReportParams, which calls fillDeviceIds
 * for identifier entries, fetches the singleton to read its cached UUID, and then adds timestamps,
 * the device info string, the version code, the API level and, optionally, the channel. The
 * singleton holds the application context, the lazily loaded UUID and a Handler on a background
 * HandlerThread started in its constructor. report itself sends on the calling thread and does not
 * use that handler.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.net.NetRequest;
import com.vivo.unionsdk.utils.BoolUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import protect.runtime.strings.codec.decoder.StringDecoder;
import protect.runtime.strings.codec.decoder.StringDecoder2;

public class ReportManager2 {
    /**
     * Created once by getInstance and never reset afterwards.
     */
    private static ReportManager2 instance;
    /**
     * In-memory cache of the UUID; it stays empty until getUuid first runs.
     */
    private String uuid;
    private Context appContext;
    /**
     * Bound to the looper of the thread started in the constructor; callers reach it through
     * getHandler to post work.
     */
    private Handler handler;

    /**
     * 返回本地保存的 UUID，不存在时随机生成并保存。
     */
    private String getUuid() {
        // Lookup order is the field, then ChannelPrefs, then a new random UUID. The new UUID is
        // stored so later runs reuse it, and only a miss in the field touches storage.
        if (TextUtils.isEmpty(uuid)) {
            uuid = ChannelPrefs.getInstance(appContext).getUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                ChannelPrefs.getInstance(appContext).setUuid(uuid);
            }
        }
        return uuid;
    }

    public Handler getHandler() {
        return handler;
    }

    private static HashMap fillReportParams(HashMap data, Context context, int devOrnot, String type, String appId, String authCode,
            boolean addChannel) {
        // A null map is replaced by a new one. Otherwise the caller's map is changed in place and
        // returned, so the caller also sees the added entries.
        HashMap params = data == null ? new HashMap() : data;
        // With an empty appId, the plugin registered for the package named by type supplies its
        // key as appId and its version name as authCode. If no such plugin exists, only appId
        // falls back to the registry package name and authCode is kept.
        if (TextUtils.isEmpty(appId)) {
            PluginDetail plugin = PluginRegistry.getInstance().findByPackage(type);
            if (plugin != null) {
                appId = plugin.getKey();
                authCode = plugin.getVersionName();
            } else {
                appId = PluginRegistry.getInstance().getPackageName();
            }
        }
        // Identifier entries go in first, so any later put with an equal key replaces them.
        ReportManager2.fillDeviceIds(params, context);
        String deviceId = DeviceIds.getUdid();
        params.put(StringDecoder2.decode(new byte[0], 226), deviceId);
        String imei = DeviceIds.getOaid();
        params.put(StringDecoder.decode(new byte[0], 49), imei);
        // The UUID comes from the shared singleton, which is created here if no earlier call has
        // made it.
        ReportManager2 rm = getInstance(context);
        String uuid = rm.getUuid();
        params.put(StringDecoder2.decode(new byte[0], 245), uuid);
        String tick = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder2.decode(new byte[0], 163), tick);
        String dateKey = StringDecoder2.decode(new byte[0], 182);
        // If building the date string throws, the error is logged and that key is left out instead
        // of aborting the report.
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable tr) {
            String e = tr.toString();
            Logger.error(StringDecoder.decode(new byte[0], 1), e);
        }
        String netType = BoolUtils.getDeviceInfo(context);
        params.put(StringDecoder.decode(new byte[0], 128), netType);
        // The int flag is sent as a decimal string, e.g. 0 becomes "0".
        String imei2 = String.valueOf(devOrnot);
        params.put(StringDecoder.decode(new byte[0], 61), imei2);
        params.put(StringDecoder2.decode(new byte[0], 220), type);
        params.put(StringDecoder2.decode(new byte[0], 49), StringDecoder2.decode(new byte[0], 99));
        params.put(StringDecoder2.decode(new byte[0], 57), appId);
        params.put(StringDecoder.decode(new byte[0], 96), authCode);
        String appCode = "" + BoolUtils.getVersionCode(context, StringDecoder2.decode(new byte[0], 107));
        params.put(StringDecoder2.decode(new byte[0], 182), appCode);
        String sdkLevel = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder2.decode(new byte[0], 139), sdkLevel);
        // The channel is looked up only when addChannel is true; otherwise no channel key is
        // added.
        if (addChannel) {
            String channelName = ChannelInfoLoader.getInstance().getChannel();
            params.put(StringDecoder2.decode(new byte[0], 240), channelName);
        }
        return params;
    }

    /**
     * getInstance already passes the application context here, so no activity is held.
     */
    private ReportManager2(Context context) {
        this.appContext = context;
        // The thread is started before its looper is read, because getLooper waits until the
        // thread is running. The thread is not quit anywhere in the code shown here.
        HandlerThread ht = new HandlerThread(StringDecoder2.decode(new byte[0], 26));
        ht.start();
        handler = new Handler(ht.getLooper());
    }

    /**
     * synchronized so that concurrent first calls create one instance; later calls ignore their
     * context argument.
     */
    public static synchronized ReportManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 填充设备ID
     */
    public static void fillDeviceIds(HashMap params, Context context) {
        // MIIT identifiers are read only on API 28 and above; below that none of these entries is
        // added.
        if (Build.VERSION.SDK_INT >= 28) {
            MiitHelper.IdInfo idInfo = DeviceIds.loadMiitIds(context);
            if (idInfo != null) {
                String oaid = idInfo.getOaid();
                params.put(StringDecoder.decode(new byte[0], 106), oaid);

                String vaid = idInfo.getVaid();
                params.put(StringDecoder.decode(new byte[0], 227), vaid);

                String aaid = idInfo.getAaid();
                params.put(StringDecoder2.decode(new byte[0], 57), aaid);
            } else {
                // When the identifier set cannot be loaded, three keys are filled with empty
                // strings instead of being left out.
                params.put(StringDecoder.decode(new byte[0], 188), "");
                params.put(StringDecoder2.decode(new byte[0], 155), "");
                params.put(StringDecoder2.decode(new byte[0], 3), "");
            }
        }
        //判断用户是否上传更多信息
        if (null != context && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(StringDecoder2.decode(new byte[0], 219), false)) {
            String extraInfo = DeviceIds.getDeviceId(context);
            params.put(StringDecoder2.decode(new byte[0], 169), extraInfo);
        }
    }

    /**
     * 进行上报的接口
     */
    public static void report(HashMap params, Context context, int report, String type, String appId, String authCode,
            boolean addChannel) {
        // The returned map is the same object as the argument when the argument is not null.
        params = fillReportParams(params, context, report, type, appId, authCode, addChannel);
        // A report value of 0 selects the first URL; any other value, including a negative one,
        // selects the second.
        String url = report == 0 ? StringDecoder2.decode(new byte[0], 137) : StringDecoder2.decode(new byte[0], 96);
        // The two trailing arguments are passed as null, and no result is read here.
        NetRequest.send(url, params, null, null);
    }

}
