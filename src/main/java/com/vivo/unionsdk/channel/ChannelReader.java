/*
 * Reads the channel embedded in the installed APK on ChannelExecutor and reports it through
 * onReadResult. ChannelReadTask locates the APK, picks a reader by the mode ChannelReaderUtil
 * reports, and falls back to NetChannelReader when the read is not valid or anything throws.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.ChannelExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.StringDecoder2;

public class ChannelReader {
    public static void readChannelAsync(Context context, ChannelInfoCallback callback) {
        ChannelExecutor.execute(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask implements Runnable {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Without a callback the read would have no receiver, so it is skipped.
            if (callback == null) {
                return;
            }
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                // sourceDir is the installed APK's path, the file that all readers inspect.
                File src = new File(appInfo.sourceDir);
                int mode = ChannelReaderUtil.getMode(src, packageName);
                // This default read covers any mode other than 1 or 2; modes 1 and 2 replace it
                // with the V1 or V2 reader.
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(src, packageName);
                if (mode == 1){
                    channelInfo = V1ChannelReader.readChannel(src, packageName);
                } else if (mode == 2){
                    channelInfo = V2ChannelReader.readChannl(src, packageName);
                }
                // A read that is not right, with or without a stored exception, goes to the
                // network reader with the same callback.
                if (channelInfo.isRight()) {
                    String channel = channelInfo.getChannel();
                    Logger.i(StringDecoder2.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 145) + channel);
                    callback.onReadResult(channel);
                } else {
                    Exception exception = channelInfo.mException;
                    if (null != exception) {
                        Logger.w(StringDecoder2.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 154), exception);
                    } else {
                        Logger.i(StringDecoder2.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 215));
                    }
                    NetChannelReader.getChannelInfo(context, packageName, callback);
                }
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 107), e);
                NetChannelReader.getChannelInfo(context, packageName, callback);
            }
        }
    }
}
