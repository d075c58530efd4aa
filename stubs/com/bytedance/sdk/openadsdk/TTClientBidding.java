// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only the members that the
// client-bidding wrapper base (app/ads/mediation/adapter/bidding/splash/wrapper/StringDecoder3) calls.
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
    void loss(Double winBidPrice, String lossWinBidAdnName, String lossReason);

    void setPrice(Double price);

    void win(Double secondBidPrice);
}
