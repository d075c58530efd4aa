/*
 * Builds a map of static field values read by reflection from one class, whose name is produced by
 * StringCodec.decode. Field names are lowercased and kept only when they occur inside a filter
 * string; which filter is used depends on needValue. When needValue is true, one more named value
 * is added first. Any exception stops collection, and the map filled so far is returned.
 */
package com.vivo.mobilead.antifraud.device;

import com.vivo.mobilead.antifraud.encoding.ReflectUtil;
import com.vivo.mobilead.antifraud.encoding.StringCodec;

import java.lang.reflect.Field;
import java.util.HashMap;

import stringguard.core.runtime.codec.impl.StringDecoder;
import stringguard.core.runtime.codec.impl.StringDecoder2;

public final class FieldCollector {

    public static HashMap<String, String> collectStaticFields(boolean needValue) {
        HashMap<String, String> fieldData = new HashMap();

        try {
            // cs is the class name given to both ReflectUtil calls below.
            String cs = StringCodec.decode(StringDecoder.decode(new byte[0], 154));
            Field[] clazz = ReflectUtil.getFields(cs);
            String key;
            Object fieldValue;
            if (needValue) {
                try {
                    // The same decoded string is both the name looked up and the map key. A null
                    // result or a throw here leaves the map unchanged and collection goes on.
                    fieldValue = ReflectUtil.getFieldValue(cs, StringCodec.decode(StringDecoder2.decode(new byte[0], 117)));
                    if (fieldValue != null) {
                        fieldData.put(StringCodec.decode(StringDecoder2.decode(new byte[0], 117)), fieldValue.toString());
                    }
                } catch (Throwable e) {
                }

                // key is a filter: a field is kept when its lowercased name appears anywhere
                // inside key, as a substring.
                key = StringCodec.decode(StringDecoder2.decode(new byte[0], 47));
            } else {
                key = StringCodec.decode(StringDecoder2.decode(new byte[0], 107));
            }

            Field[] fields = clazz;
            int count = clazz.length;

            for (int i = 0; i < count; ++i) {
                Field field = fields[i];
                field.setAccessible(true);
                String name = field.getName().toLowerCase();
                if (key.contains(name)) {
                    // A null target reads a static field; a null value makes toString throw, so
                    // the outer catch ends the loop early.
                    Object val = field.get((Object) null);
                    fieldData.put(name, val.toString());
                }
            }
        } catch (Exception e) {
        }

        return fieldData;
    }
}
