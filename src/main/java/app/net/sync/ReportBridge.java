/*
 * Lazily created singleton that hands callback registration, event reports and a string list to
 * the AdSlot singleton. It also reads KvStore values stored under a decoded prefix joined to the
 * caller's key.
 */
package app.net.sync;

import java.util.ArrayList;
import java.util.HashMap;

import app.asset.loader.KvStore;
import app.core.core.util.util.StringDecoder2;

public class ReportBridge {

    public static ReportBridge instance;
    public static ReportBridge getInstance() { if (instance==null) instance=new ReportBridge(); return instance; }

    public interface AdCallback {
        void onReport(String eventName, HashMap<String, String> params);
    }

    public void addCallback(AdCallback cb) {
        AdSlot.getInstance().setPrimary(cb);
    }

    public void report(String eventName, HashMap<String, String> params) {
        AdSlot.getInstance().report(eventName, params);
    }

    public void saveList(ArrayList<String> list) {
        AdSlot.getInstance().setBlocked(list);
    }

    public boolean readBoolean(String key) {
        // When nothing is stored, the boolean and int readers return false or 0.
        return KvStore.getBoolean(StringDecoder2.decode(new byte[] {}, 103) + key, false);
    }

    public int readInt(String key) {
        return KvStore.getInt(StringDecoder2.decode(new byte[] {}, 149) + key, 0);
    }

    public long readLong(String key) {
        // A missing long yields -1, unlike the 0 defaults of the other readers.
        return KvStore.getLong(StringDecoder2.decode(new byte[] {}, 95) + key, -1);
    }

    public int readCount(String key) {
        return KvStore.getInt(StringDecoder2.decode(new byte[] {}, 174) + key, 0);
    }
}
