/*
 * Keeps the app's channel in one process-wide instance and answers channel requests. loadChannel
 * restores a saved channel and status, or starts an async read whose result arrives in
 * onReadResult. requestChannel queues callbacks, which are served either straight from the stored
 * status or by a network request whose ManagerReadCallback updates the status. Each delivery from
 * this class is posted to the main thread through CallbackNotifier. loadChannel must run first,
 * since it sets the context that the other paths use.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.PrefsManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.pay.SdkManager;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder2;

public class ChannelManager implements ChannelInfoCallback {
    /**
     * 网络请求结果为 1，此后直接回调本地保存的渠道
     */
    static final int STATUS_SEND = 1;

    /**
     * 网络请求结果为 0
     */
    static final int STATUS_NET = 2;

    /**
     * 默认状态
     */
    static final int STATUS_INITIAL = 0;

    /**
     * Set once a channel is known, either from preferences or from the first async read;
     * onReadResult uses it to ignore any later result.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private Context context;
    private String channel;

    /**
     * Restored from preferences in loadChannel and rewritten by ManagerReadCallback after each
     * network reply.
     */
    private int status = STATUS_INITIAL;

    /**
     * Vector synchronizes each single call; the list is used from the caller's thread, the reader
     * thread in onReadResult and the main thread in CallbackNotifier.
     */
    private List<ChannelInfoCallback> callbacks;
    private Handler handler;
    private String pendingChannel = null;

    public interface ChannelReadCallback {
        void onResult(int status, String channel);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that happen once.
     */
    public static class ManagerHolder {
        private static final ChannelManager INSTANCE = new ChannelManager();

        public static ChannelManager getInstance() {
            return INSTANCE;
        }
    }

    public static ChannelManager getInstance() {
        return ManagerHolder.getInstance();
    }

    private ChannelManager() {
        callbacks = new Vector<>();
        // Bound to the main looper, so every posted CallbackNotifier runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * These static accessors let ManagerReadCallback and other classes in the package reach the
     * private state; setStatus returns the value it stored.
     */
    public static int getStatus(ChannelManager manager) {
        return manager.status;
    }

    public static String getChannel(ChannelManager manager) {
        return manager.channel;
    }

    public static List<ChannelInfoCallback> getCallbacks(ChannelManager manager) {
        return manager.callbacks;
    }

    public static int setStatus(ChannelManager manager, int status) {
        manager.status = status;
        return status;
    }

    public static Context getContext(ChannelManager manager) {
        return manager.context;
    }

    public static void notifyResult(ChannelManager manager, String channel) {
        manager.notifyCallbacks(channel);
    }

    public void loadChannel(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        channel = PrefsManager.getInstance(this.context).getChannel();

        // With no saved channel, the APK is read in the background and onReadResult saves the
        // result; until then loaded stays false and requests only queue.
        if (TextUtils.isEmpty(channel)) {
            ChannelReader.readChannelAsync(this.context, this);
        } else {
            Logger.d(StringDecoder2.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 174));
            loaded.set(true);
            // A saved channel also restores the saved status, so STATUS_SEND lets requestChannel
            // skip the network.
            status = PrefsManager.getInstance(this.context).getChannelStatus();
        }
    }

    /**
     * 该接口用于获取渠道信息。<br></br>
     * 渠道已加载且状态为 STATUS_SEND 时直接回调，免去网络请求；
     * 否则通过网络请求渠道信息。渠道尚未加载时回调先排队等待。
     *
     * @param callback 渠道结果回调
     */
    public void requestChannel(ChannelInfoCallback callback) {
        // Added before the checks so every path below finds it in the list; notifyCallbacks
        // returns early on an empty list.
        callbacks.add(callback);
        if (loaded.get()) {
            if (status == STATUS_SEND) {
                notifyCallbacks(pendingChannel);
            } else {
                // Any status other than STATUS_SEND, including STATUS_NET after a 0 reply, asks
                // the server again.
                requestChannelFromNet();
            }
        } else {
            Logger.d(StringDecoder.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 103));
        }
    }

    public String getChannel() {
        return channel;
    }

    private void requestChannelFromNet() {
        // Without a channel there is nothing to send, so queued callbacks are notified with null.
        if (TextUtils.isEmpty(channel)) {
            notifyCallbacks(null);
        } else {
            NetChannelRequester.requestChannelInfo(context.getPackageName(),
                    channel, new ManagerReadCallback(this));
        }
    }

    @Override
    public void onReadResult(String result) {
        Logger.d(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 97) + callbacks.size());
        // Only the first read result counts; a second one, such as one from a fallback path, is
        // dropped.
        if (loaded.get()) {
            Logger.d(StringDecoder2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 184));
            return;
        }

        loaded.set(true);
        channel = result;
        // Saved so the next loadChannel finds it and skips the async read.
        PrefsManager.getInstance(context).saveChannel(result);
        sendChannelInfo();
        // Requests queued while loading are served only now, always through the network path.
        if (callbacks.size() > 0) {
            requestChannelFromNet();
        }
    }

    private void sendChannelInfo() {
        // Nothing is sent when the channel is empty or the SDK runs in overseas mode.
        if (TextUtils.isEmpty(channel) || SdkManager.getInstance().isOverseas()) {
            return;
        }

        SendChannelInfoCommand command = new SendChannelInfoCommand();
        command.setParams(channel);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);

        String info = StringDecoder.decode(new byte[]{}, 113) + channel;
        Logger.d(StringDecoder2.decode(new byte[]{}, 164), info);
    }

    private void notifyCallbacks(String channel) {
        // With no callbacks queued nothing is posted, and the result is not kept for later
        // requests.
        if (callbacks.size() == 0) {
            return;
        }

        handler.post(new CallbackNotifier(this, channel));
    }
}
