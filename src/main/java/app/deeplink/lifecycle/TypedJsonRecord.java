/*
 * Holds one record as public typed fields and also mirrors them into a string-keyed map, which is
 * what gets serialized to JSON. One constructor takes the fields and fills the map from them. The
 * other reads the fields back out of a supplied map. Both constructors finish by calling
 * buildDisplayValue, which derives the display text from kind, mode and token and writes it into
 * the map. Changing a public field later does not update the map, so toString shows only what the
 * map holds.
 */
package app.deeplink.lifecycle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ads.base.AdEvent;
import app.FeeInfo.FeeInfo.decoding.decoding.StringDecoder;
import app.FeeInfo.FeeInfo.decoding.decoding.StringDecoder2;

public class TypedJsonRecord {
    public int index;
    public String name;
    public String path;
    public String hash;
    public int    size;
    public String source;
    public int    kind;
    public String token;
    public String title;
    public int enabledFlag = 1;
    public String displayValue;
    public int mode;

    /**
     * Stays the source for toString; every put below stores the boxed field value under a decoded
     * key.
     */
    public Map<String, Object> values = new HashMap<>();

    /**
     * After filling the fields and the map, the constructor calls buildDisplayValue last, so that
     * method sees every field already set.
     */
    public TypedJsonRecord(String name, int index, String path, String hash, String source, String token, int kind,
                           int size, int mode, String title, boolean enabled) {
        this.name = name;
        this.index = index;
        this.path = path;
        this.hash = hash;
        this.source = source;
        this.token = token;
        this.kind  = kind;
        this.size = size;
        this.mode = mode;
        this.title = title;
        this.enabledFlag = enabled ? 0 : 1;
        // Keys are built by decode calls at construction time; the reading constructor uses its
        // own decode calls, and each key must match what callers expect.
        values.put(StringDecoder.decode(new byte[]{}, 171), name);
        values.put(StringDecoder.decode(new byte[]{}, 53), index);
        values.put(StringDecoder.decode(new byte[]{}, 14), path);
        values.put(StringDecoder.decode(new byte[]{}, 172), hash);
        values.put(StringDecoder.decode(new byte[]{}, 142), source);
        values.put(StringDecoder2.decode(new byte[]{}, 159), token);
        values.put(StringDecoder.decode(new byte[]{}, 103), kind);
        values.put(StringDecoder.decode(new byte[]{}, 156), size);
        values.put(StringDecoder2.decode(new byte[]{}, 161), mode);
        values.put(StringDecoder2.decode(new byte[]{}, 245), title);
        values.put(StringDecoder.decode(new byte[]{}, 80), enabledFlag);
        buildDisplayValue();
    }

    /**
     * Uses the given map directly rather than a copy, so the puts made by buildDisplayValue also
     * change the caller's map.
     */
    public TypedJsonRecord(Map<String, Object> values) {
        this.values = values;
        this.name = (String) values.get(StringDecoder2.decode(new byte[]{}, 126));
        // Unboxing casts throw NullPointerException if the key is absent and ClassCastException if
        // the value is not an Integer. The String casts accept a missing key and leave the field
        // null.
        this.index = (int) values.get(StringDecoder2.decode(new byte[]{}, 59));
        this.path = (String) values.get(StringDecoder2.decode(new byte[]{}, 200));
        this.hash = (String) values.get(StringDecoder.decode(new byte[]{}, 67));
        this.source = (String) values.get(StringDecoder2.decode(new byte[]{}, 94));
        this.token = (String) values.get(StringDecoder.decode(new byte[]{}, 187));
        this.kind  = (int) values.get(StringDecoder2.decode(new byte[]{}, 189));
        this.size = (int) values.get(StringDecoder.decode(new byte[]{}, 36));
        this.mode = (int) values.get(StringDecoder.decode(new byte[]{}, 222));
        this.title = (String) values.get(StringDecoder.decode(new byte[]{}, 50));
        this.enabledFlag  = (int) values.get(StringDecoder.decode(new byte[]{}, 11));
        buildDisplayValue();
    }

    @Override
    public String toString() {
        // Serializes the map as it is now, including the entry written by buildDisplayValue, not
        // the current field values.
        return new JSONObject(values).toString();
    }

    public int getKind() {
        return kind;
    }
    public String getTitle() {
        return title;
    }
    public int getSize() {
        return size;
    }
    public String getPath() {
        return path;
    }
    public String getHash() {
        return hash;
    }

    public int getEnabledFlag() {
        return enabledFlag;
    }

    public String getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }
    /**
     * Sets only the field and leaves the map alone. For a kind other than 0, a later
     * buildDisplayValue call copies this value into the map. For kind 0, that call overwrites it.
     */
    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }
    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    // For kind 0, wraps the mode-dependent text depending on the token; the result is always stored in values.
    public void buildDisplayValue() {
        // For any other kind the field is left as it is; after the first constructor that is null
        // unless setDisplayValue ran.
        if (kind == 0) {
            if (mode == AdEvent.MODE_PLAIN) {
                displayValue = StringDecoder.decode(new byte[]{}, 84);
            } else {
                displayValue = StringDecoder2.decode(new byte[]{}, 36);
            }
            // Token tests run in order and the first match wins. For example, with MODE_PLAIN and
            // a token equal to the first value, the result is prefix + plain text + suffix. A
            // token matching none keeps the bare mode text. A null token throws
            // NullPointerException here when kind is 0.
            if (token.equals(StringDecoder2.decode(new byte[]{}, 255))) {
                displayValue = StringDecoder2.decode(new byte[]{}, 69) + displayValue + StringDecoder2.decode(new byte[]{}, 113);
            } else if (token.equals(StringDecoder.decode(new byte[]{}, 37))) {
                displayValue = StringDecoder2.decode(new byte[]{}, 171) + displayValue + StringDecoder.decode(new byte[]{}, 246);
            } else if (token.equals(StringDecoder2.decode(new byte[]{}, 190))) {
                displayValue = StringDecoder2.decode(new byte[]{}, 76) + displayValue + StringDecoder.decode(new byte[]{}, 227);
            } else if (token.equals(StringDecoder2.decode(new byte[]{}, 108))) {
                displayValue = StringDecoder.decode(new byte[]{}, 186) + displayValue + StringDecoder.decode(new byte[]{}, 93);
            } else if (token.equals(StringDecoder2.decode(new byte[]{}, 118))) {
                displayValue = StringDecoder.decode(new byte[]{}, 116) + displayValue + StringDecoder.decode(new byte[]{}, 98);
            } else if (token.equals(StringDecoder2.decode(new byte[]{}, 188))) {
                displayValue = StringDecoder.decode(new byte[]{}, 37) + displayValue + StringDecoder2.decode(new byte[]{}, 215);
            } else if (token.equals(StringDecoder2.decode(new byte[]{}, 159))) {
                displayValue = StringDecoder.decode(new byte[]{}, 5) + displayValue + StringDecoder2.decode(new byte[]{}, 65);
            } else if (token.equals(StringDecoder2.decode(new byte[]{}, 193))) {
                displayValue = StringDecoder2.decode(new byte[]{}, 96) + displayValue + StringDecoder2.decode(new byte[]{}, 160);
            } else if (token.equals(StringDecoder2.decode(new byte[]{}, 191))) {
                displayValue = StringDecoder2.decode(new byte[]{}, 82) + displayValue + StringDecoder2.decode(new byte[]{}, 247);
            } else if (token.equals(StringDecoder.decode(new byte[]{}, 44))) {
                displayValue = StringDecoder.decode(new byte[]{}, 161) + displayValue + StringDecoder.decode(new byte[]{}, 162);
            } else if (token.equals(StringDecoder.decode(new byte[]{}, 254))) {
                displayValue = StringDecoder2.decode(new byte[]{}, 172) + displayValue + StringDecoder.decode(new byte[]{}, 171);
            }
        }
        // Writing the map entry on every call, whatever the kind, keeps toString consistent with
        // the latest computed or set value.
        values.put(StringDecoder2.decode(new byte[]{}, 127), displayValue);
    }
}
