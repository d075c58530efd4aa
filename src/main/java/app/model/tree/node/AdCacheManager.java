/*
 * Abstract handler for ad click, close and show events, each given the AdContext of that ad.
 */
package app.model.tree.node;

import app.model.tree.common.AdContext;

public abstract class AdCacheManager extends StringDecoder2 {
    public abstract void onAdClick(AdContext adContext);

    public abstract void onAdClose(AdContext adContext);

    public abstract void onAdShow(AdContext adContext);
}
