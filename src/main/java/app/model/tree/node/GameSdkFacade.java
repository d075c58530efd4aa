/*
 * Abstract ad callback covering load, show, click, reward and close, matching AppConfig except
 * that it has no failure hook.
 */
package app.model.tree.node;

import app.model.tree.common.AdContext;

public abstract class GameSdkFacade extends StringDecoder2 {
    public abstract void onAdClick(AdContext adContext);

    public abstract void onAdClose(AdContext adContext);

    public abstract void onAdLoad(AdContext adContext);

    public abstract void onAdReward(AdContext adContext);

    public abstract void onAdShow(AdContext adContext);
}
