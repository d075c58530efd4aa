package app.net.sync;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.core.util.prefs.PreferenceStore;
import app.core.core.util.util.StringDecoder2;

public class ReportBridge {

    public static ReportBridge instance;
    public static ReportBridge getInstance() { if (instance==null) instance=new ReportBridge(); return instance; }

    public interface AdCallback {
        void onReport(String eventName, HashMap<String, String> params);
    }

    public void addCallback(AdCallback cb) {
        AdSlot.getInstance().addCallback(cb);
    }

    public void report(String eventName, HashMap<String, String> params) {
        AdSlot.getInstance().report(eventName, params);
    }

    public void saveList(ArrayList<String> list) {
        AdSlot.getInstance().saveList(list);
    }

    public boolean readBoolean(String key) {
        return PreferenceStore.getBoolean(StringDecoder2.decode(new byte[] {}, 103) + key, false);
    }

    public int readInt(String key) {
        return PreferenceStore.getInt(StringDecoder2.decode(new byte[] {}, 149) + key, 0);
    }

    public long readLong(String key) {
        return PreferenceStore.getLong(StringDecoder2.decode(new byte[] {}, 95) + key, -1);
    }

    public int readCount(String key) {
        return PreferenceStore.getInt(StringDecoder2.decode(new byte[] {}, 174) + key, 0);
    }
}
