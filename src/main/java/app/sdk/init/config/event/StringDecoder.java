/*
 * Holds three list strings that are set through setters and rendered by toString as a single
 * quoted, brace-closed text.
 */
package app.sdk.init.config.event;

import app.base.core.text.decoder.TextDecoder;
import app.sdk.core.util.module.model.event.Callback;

public class StringDecoder implements Callback {

    public String primaryList;

    public String blockedList;

    public String secondaryList;

    @Override
    public String toString() {
        // Builds the text by joining decoder output with each field in quotes: blockedList first,
        // then primaryList, then secondaryList. A null field prints as "null".
        return TextDecoder.decode(new byte[]{}, 106)
                + blockedList + "'"
                + app.base.core.text.decoder.StringDecoder.decode(new byte[]{}, 71) + primaryList
                + "'"
                + app.base.core.text.decoder.StringDecoder.decode(new byte[]{}, 191)
                + secondaryList + "'}";
    }

    public void setPrimaryList(String primaryList) {
        this.primaryList = primaryList;
    }


    public void setBlockedList(String blockedList) {
        this.blockedList = blockedList;
    }

    public void setSecondaryList(String secondaryList) {
        this.secondaryList = secondaryList;
    }
}
