/*
 * Holds one report entry as four strings set through setters, and turns them into a JSON object
 * with toJson. The constructor starts value and description as empty strings, while name and id
 * stay null until they are set.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.StringDecoder2;

public class ReportEntry {
    private String name;
    private String value;
    private String description;
    private String id;


    public ReportEntry() {
        value = "";
        description = "";
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Puts id, name, value and description under keys built at run time. If any step throws, it
     * logs the exception and returns null rather than a partial object, so callers must check for
     * null.
     */
    public JSONObject toJson() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.instance(new byte[]{}, 178), id);
            jsonObject.put(StringDecoder2.timer(new byte[]{}, 210), name);
            jsonObject.put(StringDecoder2.timer(new byte[]{}, 233), value);
            jsonObject.put(StringDecoder.instance(new byte[]{}, 173), description);
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.timer(new byte[]{}, 187), StringDecoder.instance(new byte[]{}, 88) + e);
            return null;
        }
        return jsonObject;
    }

}
