/*
 * Listens for the result of the request that OrderManager.reportCompleteOrders posts, and only
 * logs whether loading failed or succeeded. The response body is handled by the parser passed
 * alongside it. Neither callback method reads its argument or uses the stored manager.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.text.codec.decoder.StringDecoder;
import stringguard.runtime.text.codec.decoder.StringDecoder2;

public class SendOrderCallback implements DataLoadListener {

    public final OrderManager manager;

    public SendOrderCallback(OrderManager orderManager) {
        this.manager = orderManager;
    }

    @Override // com.vivo.unionsdk.net.DataLoadListener
    public void onDataLoadFailed(LoadError loadError) {
        Logger.log(StringDecoder.instance(new byte[]{}, 29), StringDecoder2.timer(new byte[]{}, 82));
    }

    @Override // com.vivo.unionsdk.net.DataLoadListener
    public void onDataLoadSucceeded(DataResult dataResult) {
        Logger.log(StringDecoder.instance(new byte[]{}, 247), StringDecoder.instance(new byte[]{}, 183));
    }
}
