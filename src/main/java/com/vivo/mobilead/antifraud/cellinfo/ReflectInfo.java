/*
 * Reads a reflectively named class's static fields and returns a lowercase-field-name to
 * string-value map. It keeps only the fields whose lowercased names occur in a decoded name list,
 * and the list depends on the extended flag. With extended set, it first tries to read one extra
 * field value and stores it under a separately decoded key.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import java.lang.reflect.Field;
import java.util.HashMap;

import stringcodec.runtime.internal.decode.core.StringDecoder;
import stringcodec.runtime.internal.decode.core.TextDecoder;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringUtil;

public final class ReflectInfo {

    /**
     * Any exception during the field scan ends the loop and returns the entries collected so far.
     * It never throws and never returns null.
     */
    public static HashMap<String, String> collectStaticFields(boolean extended) {
        HashMap<String, String> staticFieldsMap = new HashMap<>();

        try {
            String className = StringUtil.decode(StringDecoder.decode(new byte[]{-66, -37, -30, -45, -22, -120, -80, -44, -19, -35, -28, -46, -21, -119, -19, -36, -27, -43, -19, -114, -22, -37, -71, -35, -27, -124, -67, -117, -78, -127, -72, -38}, 135));
            Field[] fields = ReflectUtil.getFields(className);

            String encodedNames;
            if (extended) {
                // This inner catch keeps a failed extra-field read from aborting the main scan.
                try {
                    Object fieldValue = ReflectUtil.getFieldValue(className, StringUtil.decode(TextDecoder.decode(new byte[]{}, 209)));
                    if (fieldValue != null) {
                        staticFieldsMap.put(StringUtil.decode(TextDecoder.decode(new byte[]{}, 156)), fieldValue.toString());
                    }
                } catch (Throwable ignore) {
                }
                encodedNames = StringDecoder.decode(new byte[]{}, 170);
            } else {
                encodedNames = TextDecoder.decode(new byte[]{}, 9);
            }
            // Membership is a substring test on this list, so a short field name passes whenever
            // it occurs anywhere inside the list text.
            String allowedNames = StringUtil.decode(encodedNames);

            for (Field field : fields) {
                // Lowercasing means the decoded list must hold lowercase names for a match.
                field.setAccessible(true); // make private fields accessible
                String fieldName = field.getName().toLowerCase();
                if (allowedNames.contains(fieldName)) {
                    // Passing null to get works only for static fields. An instance field or a
                    // null value throws here, which ends the whole scan.
                    staticFieldsMap.put(fieldName, field.get(null).toString());
                }
            }
        } catch (Exception e) {
            // ignored
        }

        return staticFieldsMap;
    }
}
