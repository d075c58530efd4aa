/*
 * Finds a name for the app's uid and passes it to an IdCallback. getUidString parses a number from
 * a shell command's output and falls back to the uid in the application info. formatUid then
 * formats the uid minus 10000 above API 27 and looks the name up by reflection below that.
 * execCommand and readStream run commands and gather their output. Each step catches its
 * exceptions and returns null or stops, so no caller sees a throw.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.IdCallback;
import com.vivo.mobilead.antifraud.errors.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder3;

public final class UidHelper {

    // Parses the uid from command output, falling back to the application's own uid.
    private static String getUidString() {
        // Zero means not found on both paths, so a real uid of 0 also ends in null.
        int uid = 0;

        try {
            String output = execCommand(StringDecoder.decode(new byte[]{-67, -36, -88, -120, -89, -41, -91, -54, -87, -122, -11, -112, -4, -102, -75, -42, -79, -61, -84, -39, -87}, 222));
            if (!TextUtils.isEmpty(output)) {
                // The last occurrence of each marker is used, and the digits are taken from four
                // characters past the start marker.
                int startPosition = output.lastIndexOf(StringDecoder3.decode(new byte[]{}, 113));
                int endPosition = output.lastIndexOf(StringDecoder.decode(new byte[]{}, 232));
                if (startPosition >= 0) {
                    // A missing end marker, or one at index 0, makes the slice run to the end of
                    // the output. An end marker before the start makes substring throw, and the
                    // catch leaves uid at 0.
                    String preUid = output.substring(startPosition + 4, endPosition <= 0 ? output.length() : endPosition).replaceAll(StringDecoder3.decode(new byte[]{}, 52), "");
                    if (isNumeric(preUid)) {
                        // A digit string too long for an int throws NumberFormatException, which
                        // leaves uid at 0 so the application info uid is used.
                        uid = Integer.valueOf(preUid);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {
            }
        }

        // A null result here makes reportUid return before it runs its second command.
        if (uid == 0) {
            return null;
        }

        String finalUid = formatUid(uid);
        return finalUid;
    }

    // Turns a uid into its name, by format on newer releases and by reflection before.
    private static String formatUid(int uid) {
        String finalUid;
        if (Build.VERSION.SDK_INT > 27) { // Android p
            // Example: uid 10057 gives 57 as the format argument, and a uid below 10000 gives a
            // negative one.
            finalUid = String.format(Locale.CHINA, StringDecoder3.decode(new byte[]{}, 62), uid - 10000);
        } else {
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 152));
                Field instanceField = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, 86));
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }

                // The field is read as a static field, so no receiver object is passed.
                Object instance = instanceField.get(null);
                if (instance != null) {
                    Method select = instance.getClass().getMethod(StringDecoder.decode(new byte[]{}, 244), int.class);
                    if (select != null) {
                        if (!select.isAccessible()) {
                            select.setAccessible(true);
                        }
                        Object process = select.invoke(instance, uid);
                        if (process != null) {
                            Field nameField = process.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, 164));
                            if (!nameField.isAccessible()) {
                                nameField.setAccessible(true);
                            }

                            // This returns the reflected name directly and skips the assignment to
                            // finalUid.
                            return (String) nameField.get(process);
                        }
                    }
                }
                // When the instance, method or result is null, the method returns null instead of
                // the formatted fallback used on an exception.
                finalUid = null;
            } catch (Exception ignored) {
                finalUid = String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 242), uid - 10000);
            }
        }
        return finalUid;
    }

    private static String readStream(BufferedInputStream is) {
        byte[] buf = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int count;
            // The loop stops after the first read that returns fewer than 512 bytes, including -1
            // at end of stream.
            do {
                count = is.read(buf);
                if (count > 0) {
                    // Bytes are decoded with the platform default charset, chunk by chunk.
                    sb.append(new String(buf, 0, count));
                }
            } while (count >= 512);
        } catch (Exception ignored) {
        }

        return sb.toString();
    }

    private static String execCommand(String command) {
        String string;
        Process process = null;
        BufferedInputStream is = null;
        try {
            process = Runtime.getRuntime().exec(command);
            is = new BufferedInputStream(process.getInputStream());
            // The method waits for the process to exit before reading. The finally block closes
            // the stream and destroys the process on every path.
            process.waitFor();
            string = readStream(is);
        } catch (Exception ignored) {
            string = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }

            if (process != null) {
                process.destroy();
            }
        }
        return string;
    }


    /**
     * cb.onResult is called only when the uid name is nonempty and the second command returns
     * nonempty output. On any other outcome, including an exception, the callback is not called.
     */
    public static void reportUid(final IdCallback cb) {
        try {

            String identifier = getUidString();
            if (TextUtils.isEmpty(identifier)) {
                return;
            }
            String output = execCommand(StringDecoder.decode(new byte[]{}, 156));
            if (TextUtils.isEmpty(output)) {
                return;
            }
            String[] arr = output.split(StringDecoder.decode(new byte[]{}, 150));
            if (arr.length <= 0) {
                return;
            }
            cb.onResult(identifier);
        } catch (Exception ex) {
        }
    }

    /**
     * Follows the same steps as reportUid, with a different decoded command and separator.
     */
    private static void reportUidFallback(final IdCallback cb) {
        try {
            String identifier = getUidString();
            if (TextUtils.isEmpty(identifier)) {
                return;
            }
            String output = execCommand(StringDecoder3.decode(new byte[]{}, 210));
            if (TextUtils.isEmpty(output)) {
                return;
            }
            String[] arr = output.split(StringDecoder3.decode(new byte[]{}, 93));
            if (arr.length <= 0) {
                return;
            }
            cb.onResult(identifier);
        } catch (Exception ex) {
        }
    }

    /**
     * Character.isDigit accepts any Unicode digit, while a sign or a space makes this return
     * false.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
