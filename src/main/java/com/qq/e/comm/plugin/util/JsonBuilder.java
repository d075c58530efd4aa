/*
 * Wraps an org.json JSONObject in a builder whose put methods return the builder for chaining.
 * Each put drops empty keys and swallows JSONException after printing it, so callers never handle
 * exceptions. Each constructor leaves the wrapped object non-null, and getJson or toString read it
 * out at the end.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import stringcrypt.core.cipher.decoder.impl.StringDecoder2;

public class JsonBuilder {

    private JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    /**
     * Null, blank text, or text whose lowercase form equals the StringDecoder2.timer value all
     * give an empty object. Malformed JSON is caught, printed and also replaced by an empty
     * object.
     */
    public JsonBuilder(String str) {
        try {
            if (str == null || str.trim().isEmpty() || str.toLowerCase().equals(StringDecoder2.timer(new byte[]{}, 14))) {
                this.json = new JSONObject();
            } else {
                this.json = new JSONObject(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    public JsonBuilder(JSONObject jsonObject) {
        // A non-null object is kept by reference, not copied, so later puts also change the
        // caller's object.
        this.json = jsonObject == null ? new JSONObject() : jsonObject;
    }

    /**
     * A null or empty key is skipped silently, and the builder is still returned so the chain
     * continues.
     */
    public JsonBuilder putInt(String key, int i) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String key, long l) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, l);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putObject(String key, Object object) {
        try {
            // A null value is skipped, so this method cannot store an explicit JSON null under a
            // key.
            if (!TextUtils.isEmpty(key) && object != null) {
                this.json.put(key, object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putString(String key, String value) {
        try {
            // Empty strings are skipped too, so a key is either absent or holds non-empty text.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        // Returns the live object, so changes made through it show in later puts and in toString.
        return this.json;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
