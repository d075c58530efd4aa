/*
 * Abstract ad listener that holds an OfflineSyncManager in its blockedList field and adds init,
 * status and four-string event reporting hooks beside close handling.
 */
package app.model.tree.node;

import app.model.tree.common.AdContext;
import app.model.tree.common.AdPayload;

public abstract class AdInfo extends StringDecoder2 {
    public OfflineSyncManager blockedList;

    public abstract void onAdClose(AdContext adContext);

    public abstract void onAdStatus(AdContext adContext, AdPayload payload);

    public abstract void onInit();

    public abstract void reportEvent(String first, String second, String third, String fourth);
}
