/*
 * Base for bidding wrappers. It stores the wrapped TTClientBidding object together with the id and
 * number passed to the constructor, and passes each win, loss and price call straight to the
 * wrapped object.
 */
package app.ads.mediation.adapter.bidding.splash.wrapper;

import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public abstract class StringDecoder3<T extends TTClientBidding> implements TTClientBidding {
    public T downloader;
    public String showDialog;
    public int apkName;

    /**
     * The wrapped object is marked non-null because every bidding method dereferences it.
     */
    public StringDecoder3(@NonNull T downloader, String id, int timeOut) {
        this.downloader = downloader;
        showDialog = id;
        apkName = timeOut;
    }

    @Override
    public void loss(Double winBidPrice, String lossWinBidAdnName, String lossReason) {
        downloader.loss(winBidPrice, lossWinBidAdnName, lossReason);
    }

    @Override
    public void setPrice(Double price) {
        downloader.setPrice(price);
    }

    @Override
    public void win(Double secondBidPrice) {
        downloader.win(secondBidPrice);
    }
}
