// Stand-in for Umeng apm's com.umeng.umcrash.UMCrashUtils (apm carries a native crash SDK that cannot
// load here): cuts a text to at most the given number of UTF-8 bytes, on a character boundary.
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public class UMCrashUtils {

    public static String splitByByte(String text, int maxBytes) {
        StringBuilder out = new StringBuilder();
        int used = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            used += ch.getBytes(StandardCharsets.UTF_8).length;
            if (used > maxBytes) {
                break;
            }
            out.append(ch);
            i += Character.charCount(cp);
        }
        return out.toString();
    }
}
