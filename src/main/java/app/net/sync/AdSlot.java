/*
 * Keeps one shared AdSlot that receives reported ad events, increments stored counters in KvStore
 * for them, and forwards matching events to a registered callback. Callers set the callback with
 * setPrimary and the url list with setBlocked before report can forward anything. For each
 * accepted event, report runs recordCount and then recordIfValid, and only then checks the list.
 * All state lives in the static instance and its two instance fields.
 */
package app.net.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.asset.loader.KvStore;
import app.asset.loader.LogHelper;

public class AdSlot {

    /**
     * Shared instance, created by the first getInstance call and reused afterwards.
     */
    public static AdSlot secondaryList;
    /**
     * Urls that report forwards; stays null until setBlocked receives a non-empty list.
     */
    public ArrayList<String> blockedList;
    /**
     * Callback that report hands forwarded events to; stays null until setPrimary gets a non-null
     * value.
     */
    public ReportBridge.AdCallback primaryList;

    public static AdSlot getInstance() {
        if (secondaryList == null) {
            secondaryList = new AdSlot();
        }
        return secondaryList;
    }

    public void report(String url, HashMap<String, String> eventValue) {
        String tag = app.core.text.codec.impl.StringCodec.decode(new byte[]{}, 174) + url
                + app.core.text.codec.impl.StringCodec.decode(new byte[]{}, 14) + eventValue;
        LogHelper.log(app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 5), tag);
        // Only one url value with a non-null event map leads to counting; any other call only
        // logs.
        if (app.core.text.codec.impl.StringCodec.decode(new byte[]{}, 143).equals(url) && eventValue != null) {
            recordCount(eventValue);
            recordIfValid(eventValue);
            // Only forward events whose url is on the configured list
            if (this.blockedList != null && this.blockedList.contains(url)) {
                if (primaryList != null) {
                    this.primaryList.onReport(url, eventValue);
                }
            }
        }
    }

    public void setPrimary(ReportBridge.AdCallback primary) {
        String msg = app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 41) + primary;
        LogHelper.log(app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 113), msg);
        // Null is ignored, so a registered callback can't be removed through this setter.
        if (primary != null) {
            this.primaryList = primary;
        }
    }

    public final void recordIfValid(HashMap<String, String> eventValue) {
        String msg = app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 76) + eventValue;
        LogHelper.log(app.core.text.codec.impl.StringCodec.decode(new byte[]{}, 161), msg);
        String platformSdiac = eventValue.get(app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 165));
        String eventCode = eventValue.get(app.core.text.codec.impl.StringCodec.decode(new byte[]{}, 94));
        if (!TextUtils.isEmpty(eventCode) && !app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 74).equals(eventCode)) {
            // Increments a per-platform counter: a stored 3 becomes 4, and a missing entry reads
            // as 0 and becomes 1. Events with an empty event code, or the one excluded code value,
            // are not counted.
            int count = KvStore.getInt(app.core.text.codec.impl.StringCodec.decode(new byte[]{}, 70) + platformSdiac, 0);
            KvStore.putInt(app.core.text.codec.impl.StringCodec.decode(new byte[]{}, 98) + platformSdiac, count + 1);
        }
    }

    public void setBlocked(ArrayList<String> blocked) {
        String msg = app.core.text.codec.impl.StringCodec.decode(new byte[]{}, 25) + blocked;
        LogHelper.log(app.core.text.codec.impl.StringCodec.decode(new byte[]{}, 133), msg);
        // A null or empty list is ignored, so an earlier list stays in effect and can't be cleared
        // this way.
        if (blocked != null && blocked.size() > 0) {
            blockedList = blocked;
        }
    }

    public final void recordCount(HashMap<String, String> eventValue) {
        String msg = app.core.text.codec.impl.StringCodec.decode(new byte[]{}, 244) + eventValue;
        LogHelper.log(app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 116), msg);
        String eventIdValue = eventValue.get(app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 91));
        // eventIdValue is null when the map lacks the id key; string concatenation then appends
        // the text "null" to the key.
        int count = KvStore.getInt(app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 21) + eventIdValue, 0);
        KvStore.putInt(app.core.text.codec.impl.StringDecoder.decode(new byte[]{}, 236) + eventIdValue, count + 1);
    }
}
