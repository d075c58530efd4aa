/*
 * Abstract ad callback for show and click, plus an onAdEvent hook that also receives an AdPayload
 * for the event.
 */
package app.model.tree.node;

import app.model.tree.common.AdContext;
import app.model.tree.common.AdPayload;

public abstract class StringDecoder extends StringDecoder2 {
    public abstract void onAdClick(AdContext adContext);

    public abstract void onAdEvent(AdContext adContext, AdPayload payload);

    public abstract void onAdShow(AdContext adContext);
}
