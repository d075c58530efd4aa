/*
 * Maps integer error codes to message strings and builds composite codes by joining a decoded
 * prefix onto a given code. The message table is a static SparseArray that getMessage and
 * getMessageOrDefault fill on first use, by checking for an empty table before each lookup. The
 * five decodeCode methods share one pattern and differ only in the decoder class and index that
 * supply the prefix.
 */
package com.vivo.mobilead.unified.base.errors;

import android.text.TextUtils;
import android.util.SparseArray;

import protection.strings.runtime.decode.support.StringDecoder;
import protection.strings.runtime.decode.support.StringDecoder2;

public class ErrorMessages {

    /**
     * Filled only by initMessages; a size of zero is the signal that the table has not been built
     * yet.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    // Prefixes the code with an encoded string; keeps the code as is when the result is no number.
    public static int decodeCodeA(int encodeCode) {
        try {
            String originCode = StringDecoder.instance(new byte[]{}, 26);
            // The prefix and the code are joined as text and then parsed. A negative code puts its
            // minus sign in the middle of the text, and a result beyond the int range overflows.
            // Either case throws NumberFormatException, so the catch returns the code unchanged.
            return Integer.parseInt(originCode + encodeCode);
        } catch (Exception e) {
            return encodeCode;
        }
    }

    /**
     * Same steps as decodeCodeA, but the prefix comes from StringDecoder2 with a different index.
     */
    public static int decodeCodeB(int encodeCode) {
        try {
            String originCode = StringDecoder2.instance(new byte[]{}, 172);
            return Integer.parseInt(originCode + encodeCode);
        } catch (Exception e) {
            return encodeCode;
        }
    }

    public static int decodeCodeC(int encodeCode) {
        try {
            String originCode = StringDecoder.instance(new byte[]{}, 50);
            return Integer.parseInt(originCode + encodeCode);
        } catch (Exception e) {
            return encodeCode;
        }
    }

    public static int decodeCodeD(int encodeCode) {
        try {
            String originCode = StringDecoder2.instance(new byte[]{}, 87);
            return Integer.parseInt(originCode + encodeCode);
        } catch (Exception e) {
            return encodeCode;
        }
    }

    public static int decodeCodeF(int encodeCode) {
        try {
            String originCode = StringDecoder.instance(new byte[]{}, 240);
            return Integer.parseInt(originCode + encodeCode);
        } catch (Exception e) {
            return encodeCode;
        }
    }

    /**
     * An unknown code, or one mapped to an empty string, gets a fixed decoded fallback message, so
     * callers never receive null from the lookup.
     */
    public static String getMessage(int code) {
        if (messages.size() == 0) {
            initMessages();
        }
        String ret = messages.get(code);
        return TextUtils.isEmpty(ret) ? StringDecoder.instance(new byte[]{}, 222) : ret;
    }

    public static String getMessageOrDefault(int code, String defaultMessage) {
        if (messages.size() == 0) {
            initMessages();
        }
        String ret = messages.get(code);
        // The caller's default is returned as given, so a null default can yield null.
        return TextUtils.isEmpty(ret) ? defaultMessage : ret;
    }

    /**
     * Registers nine codes. Calling it again would overwrite the same keys with equal values
     * rather than add duplicates.
     */
    private static void initMessages() {
        messages.put(2, StringDecoder2.instance(new byte[]{}, 127));
        messages.put(4, StringDecoder.instance(new byte[]{}, 75));
        messages.put(5, StringDecoder.instance(new byte[]{}, 18));
        messages.put(20001, StringDecoder.instance(new byte[]{}, 70));
        messages.put(20002, StringDecoder2.instance(new byte[]{}, 58));
        messages.put(20003, StringDecoder.instance(new byte[]{}, 152));
        messages.put(20005, StringDecoder.instance(new byte[]{}, 126));
        messages.put(20006, StringDecoder2.instance(new byte[]{}, 138));
        messages.put(20007, StringDecoder2.instance(new byte[]{}, 189));
    }
}
