/*
 * Listener for uploadOrders that writes a debug log on failure and on success. It reads neither
 * the LoadError nor the LoadResult, so the OrderInfo that OrderDataParser builds is not used here.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.Logger;

import strings.strings.strings.decoder.decoder.StringDecoder;
import strings.strings.strings.decoder.decoder.StringDecoder2;

public class OrderUploadCallback implements DataLoadListener {

    public final MissOrderManager manager;

    public OrderUploadCallback(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.d(StringDecoder.decode(new byte[0], 20), StringDecoder2.decode(new byte[0], 114));
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        Logger.d(StringDecoder2.decode(new byte[0], 127), StringDecoder2.decode(new byte[0], 158));
    }
}
