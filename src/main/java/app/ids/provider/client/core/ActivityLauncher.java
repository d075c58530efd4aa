/*
 * Relays content-change callbacks to a listener, tagging each one with the id type and string
 * fixed at construction so one listener can tell several registered observers apart.
 */
package app.ids.provider.client.core;

import android.database.ContentObserver;
import android.util.Log;

import common.strings.codec.core.impl.StringDecoder2;

public class ActivityLauncher extends ContentObserver {

    public ContentChangeListener cleared;
    public int notification;
    public String getAssertions;

    public ActivityLauncher(ContentChangeListener cleared, int notification, String getAssertions) {
        // Passing a null Handler makes onChange run directly on the thread that dispatches the
        // change instead of being posted to a looper.
        super(null);
        this.cleared = cleared;
        this.notification = notification;
        this.getAssertions = getAssertions;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (cleared != null) {
            cleared.notifyChanged(notification, getAssertions);
        } else {
            Log.e(StringDecoder2._decode(new byte[]{},72), StringDecoder2._decode(new byte[]{},109));
        }
    }
}
