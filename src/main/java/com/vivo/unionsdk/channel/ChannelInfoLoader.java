/*
 * Resolves the app's channel string once per process and hands it to registered callbacks on the
 * main thread. init either restores a saved channel and mode from ChannelPrefs or starts an async
 * read that reports back through onReadResult. Either path sets resultReady. After that,
 * addCallback queries the server through ChannelInfoRequest, and ChannelLoadCallback updates the
 * mode through the static accessors before dispatching the result. init must run first, because
 * the context used by every later step is set only there.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.core.SdkInitManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import strguard.runtime.core.text.decode.StringDecoder;
import strguard.runtime.core.text.decode.StringUnpacker;

public class ChannelInfoLoader implements ChannelInfoCallback {
    private String channel;
    private Context context;
    /**
     * Becomes true once the channel source is settled, either restored in init or delivered to
     * onReadResult. Until then addCallback only logs.
     */
    private AtomicBoolean resultReady = new AtomicBoolean(false);
    /**
     * 0 means query the server on each addCallback and 1 means answer from cachedChannel with no
     * query. ChannelLoadCallback sets 2 for result code 0, and addCallback treats 2 like 0.
     */
    private int mode = 0;
    private String cachedChannel = null;
    /**
     * Results are posted here so that callbacks run on the main thread, whatever thread delivered
     * the result.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Vector methods are synchronized, so adds from callers and size checks from the read callback
     * do not race on the list.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    public interface ResultCallback {
        void onChannelResult(int i, String str);
    }

    private ChannelInfoLoader() {
    }

    private void sendChannelInfo() {
        // The channel is reported to the server only when one is known and the SDK is not flagged
        // as new.
        if (!TextUtils.isEmpty(this.channel) && !SdkInitManager.getInstance().isNewSdk()) {
            SendChannelInfoCommand cmd = new SendChannelInfoCommand();
            cmd.setParams(this.channel);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
            String message = StringDecoder.decode(new byte[]{}, 205) + this.channel;
            Logger.d(StringUnpacker.decode(new byte[]{}, 161), message);
        }
    }

    private void notifyCallbacks(String str) {
        // With no callback registered nothing is posted, so the result is not kept for later
        // listeners.
        if (this.callbacks.size() != 0) {
            this.mainHandler.post(new CallbackNotifier(this, str));
        }
    }

    private void requestChannel() {
        // With no channel there is nothing to query, so listeners are sent null straight away.
        if (TextUtils.isEmpty(this.channel)) {
            notifyCallbacks((String) null);
        } else {
            // The reply comes back through ChannelLoadCallback, which records the mode before
            // dispatching.
            ChannelInfoRequest.queryChannelInfo(this.context.getPackageName(), this.channel, new ChannelLoadCallback(this));
        }
    }

    public static ChannelInfoLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onReadResult(String str) {
        String message = StringDecoder.decode(new byte[]{}, 195) + this.callbacks.size();
        Logger.d(StringDecoder.decode(new byte[]{}, 230), message);
        // Only the first result counts. A channel restored in init also makes any later read be
        // ignored.
        if (this.resultReady.get()) {
            Logger.d(StringUnpacker.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 204));
            return;
        }
        this.resultReady.set(true);
        this.channel = str;
        // Persisting the channel lets the next init skip the async read.
        ChannelPrefs.getInstance(this.context).setChannel(str);
        sendChannelInfo();
        // Callbacks added before this point were only logged by addCallback, so the query is made
        // now on their behalf.
        if (this.callbacks.size() > 0) {
            requestChannel();
        }
    }

    public String getChannel() {
        return this.channel;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        String savedChannel = ChannelPrefs.getInstance(this.context).getChannel();
        this.channel = savedChannel;
        if (TextUtils.isEmpty(savedChannel)) {
            // The reader calls onReadResult later, and resultReady stays false until then.
            ChannelReader.readChannelAsync(this.context, this);
            return;
        }
        Logger.d(StringDecoder.decode(new byte[]{}, 130), StringUnpacker.decode(new byte[]{}, 99));
        // A saved channel is final for this run. Restoring the saved mode lets a persisted mode 1
        // skip server queries in addCallback.
        this.resultReady.set(true);
        this.mode = ChannelPrefs.getInstance(this.context).getMode();
    }

    public void addCallback(ChannelInfoCallback channelInfoCallback) {
        this.callbacks.add(channelInfoCallback);
        if (this.resultReady.get()) {
            // For example, after a server reply with code 1 later registrations are answered from
            // cachedChannel with no network call, while modes 0 and 2 query again.
            if (this.mode == 1) {
                notifyCallbacks(this.cachedChannel);
            } else {
                requestChannel();
            }
        } else {
            Logger.d(StringDecoder.decode(new byte[]{}, 105), StringUnpacker.decode(new byte[]{}, 18));
        }
    }

    public static class InstanceHolder {
        private static final ChannelInfoLoader INSTANCE = new ChannelInfoLoader();
    }

    /**
     * These static accessors let ChannelLoadCallback read and change the loader's private state.
     */
    public static List<ChannelInfoCallback> getCallbacks(ChannelInfoLoader loader) {
        return loader.callbacks;
    }

    public static int getMode(ChannelInfoLoader loader) {
        return loader.mode;
    }

    public static Context getContext(ChannelInfoLoader loader) {
        return loader.context;
    }

    public static String getChannel(ChannelInfoLoader loader) {
        return loader.channel;
    }

    public static int setMode(ChannelInfoLoader loader, int i) {
        loader.mode = i;
        return loader.mode;
    }

    public static void dispatchResult(ChannelInfoLoader loader, String str) {
        loader.notifyCallbacks(str);
    }
}
