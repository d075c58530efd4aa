/*
 * Logs each incoming event. For one specific event name with non-null info, it bumps two counters
 * in StorageUtil whose keys end with a value read from the info map. It then passes the event to
 * the stored listener only if the name is in the allowed list. The shared instance holds the
 * listener and the list, so setListener and setAllowedEvents must both be called before logEvent
 * can forward anything.
 */
package app.analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.common.lib.strings.StringDecoder;
import app.base.common.lib.strings.TextDecoder;
import app.sdk.analytics.EventHub.EventListener;
import app.sdk.common.lib.utils.Logger;
import app.sdk.common.lib.utils.StorageUtil;

public class EventLogger {

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static EventLogger getInstance() {
        if(instance == null) {
            instance  = new EventLogger();
        }
        return instance;
    }

    public void logEvent(String event, HashMap<String, String> info) {
        String msg = StringDecoder.decode(new byte[]{}, 44) + event + StringDecoder.decode(new byte[]{}, 25) + info;
        Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 59), msg);

        // Counting happens before the allowed-list check, so the counters still grow when the
        // event is not forwarded or no listener is set.
        if(StringDecoder.decode(new byte[]{}, 59).equals(event) && info != null) {
            incrementEventCount(info);
            incrementConditionalCount(info);
            // While no list has been set, nothing is forwarded.
            if(allowedEvents == null  || !allowedEvents.contains(event)) {
                return ;
            }
            if(listener != null){
                listener.onEvent(event,info);
            }
        }
    }

    public void setListener(EventListener listener) {
        String msg = StringDecoder.decode(new byte[]{}, 242) + listener;
        Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 157), msg);

        // A null listener is ignored, so this method cannot clear a listener once one is set.
        if(listener != null) {
            this.listener = listener;
        }
    }

    private void incrementEventCount(HashMap<String, String> info) {
        String msg = TextDecoder.decode(new byte[]{}, 95) + info;
        Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 249), msg);

        // If the key is absent, suffix is null and string concatenation ends the storage key with
        // the text "null".
        String suffix = info.get(StringDecoder.decode(new byte[]{}, 220));
        int count = StorageUtil.getInt(TextDecoder.decode(new byte[]{}, 69) + suffix, 0);
        count += 1;
        StorageUtil.putInt(TextDecoder.decode(new byte[]{}, 123) +  suffix, count);
    }

    public void setAllowedEvents(ArrayList<String> allowedEvents) {
        Logger.logDebugDetail(TextDecoder.decode(new byte[]{}, 162), TextDecoder.decode(new byte[]{}, 104) + allowedEvents);
        // Null or empty lists are ignored and the earlier list stays in place.
        if(allowedEvents != null && allowedEvents.size() > 0) {
            this.allowedEvents = allowedEvents;
        }
    }

    // 标记值非空且不等于指定值时计数
    private void incrementConditionalCount(HashMap<String, String> info) {
        String msg = TextDecoder.decode(new byte[]{}, 220) + info;
        Logger.logDebugDetail(TextDecoder.decode(new byte[]{}, 92), msg);

        String suffix = info.get(TextDecoder.decode(new byte[]{}, 60));
        String flag = info.get(TextDecoder.decode(new byte[]{}, 214));
        if(!TextUtils.isEmpty(flag) && !TextDecoder.decode(new byte[]{}, 255).equals(flag)) {
            int count = StorageUtil.getInt(TextDecoder.decode(new byte[]{}, 146) + suffix, 0);
            count += 1;
            StorageUtil.putInt(StringDecoder.decode(new byte[]{}, 136) + suffix, count);
        }
    }

    public static EventLogger instance;
    public EventListener listener;
    public ArrayList<String> allowedEvents;
}
