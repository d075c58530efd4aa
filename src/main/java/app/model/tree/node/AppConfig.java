/*
 * Abstract receiver for the full ad lifecycle, from load or failure through show, click, reward
 * and close, each call passing the ad's AdContext.
 */
package app.model.tree.node;

import app.model.tree.common.AdContext;

public abstract class AppConfig extends StringDecoder2 {
    public abstract void onAdClick(AdContext adContext);

    public abstract void onAdClose(AdContext adContext);

    public abstract void onAdFail(AdContext adContext);

    public abstract void onAdLoad(AdContext adContext);

    public abstract void onAdReward(AdContext adContext);

    public abstract void onAdShow(AdContext adContext);
}
