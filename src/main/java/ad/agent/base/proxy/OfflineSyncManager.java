/*
 * Gathers eight values for one sync record and turns them into a JSON string. The constructor
 * fills four of them and setLists fills the other four, so both must run before toJson for a
 * complete record. toJson writes every field under its own key.
 */
package ad.agent.base.proxy;

import ad.core.util.text.decode.StringDecoder;
import ad.core.util.text.decode.StringDecoder2;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineSyncManager {
    public String blockedList;
    public String extraList;

    public String instance;
    public String primaryList;
    /**
     * Stays 0 until setLists runs, and toJson writes it as a number.
     */
    public int syncType;
    public String tertiaryList;

    public String fallbackList;

    public String secondaryList;

    public OfflineSyncManager(String apId, String userId, String plts, String extraData) {
        this.blockedList = apId;
        this.primaryList = userId;
        this.tertiaryList = plts;
        this.extraList = extraData;
    }

    /**
     * Returns an empty string if a JSONException occurs. With org.json, putting a null value
     * removes the key, so an unset string field is left out of the output.
     */
    public String toJson() {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(StringDecoder2.blockedList(new byte[]{}, 69), this.syncType);
            jsonData.put(StringDecoder.blockedList(new byte[]{}, 33), this.secondaryList);
            jsonData.put(StringDecoder2.blockedList(new byte[]{}, 153), this.fallbackList);
            jsonData.put(StringDecoder.blockedList(new byte[]{}, 196), this.instance);
            jsonData.put(StringDecoder2.blockedList(new byte[]{}, 85), this.blockedList);
            jsonData.put(StringDecoder.blockedList(new byte[]{}, 120), this.primaryList);
            jsonData.put(StringDecoder2.blockedList(new byte[]{}, 113), this.tertiaryList);
            jsonData.put(StringDecoder2.blockedList(new byte[]{}, 123), this.extraList);
            return jsonData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getPrimaryList() {
        return this.primaryList;
    }

    /**
     * Only this method sets these four fields, and it overwrites any earlier values.
     */
    public void setLists(String secondaryList2, String fallbackList2, String instance2, int syncType2) {
        this.secondaryList = secondaryList2;
        this.fallbackList = fallbackList2;
        this.instance = instance2;
        this.syncType = syncType2;
    }
}
