/*
 * Derives a device identifier string from a process uid and hands it to a callback.
 * readDeviceIdentifier runs a decoded shell command through execCommand and cuts the uid out of
 * its output between two decoded markers. When no uid is parsed, it falls back to the
 * application's own uid. formatIdFromUid turns the uid into the identifier: on API levels above 27
 * it formats uid minus 10000, and otherwise it tries a reflective lookup. reportIdentifier passes
 * the identifier on only when a second command also yields non-empty output. Failures are
 * swallowed, so callers get either one callback or nothing.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.storage.IdCallback;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import protect.text.strings.codec.decode.StringDecoder;
import protect.text.strings.codec.decode.StringDecoder2;

public final class DeviceIdUtil {
    /**
     * A uid of 0 counts as not found, so null is returned only when both the command output and
     * the context give 0 or fail.
     */
    private static String readDeviceIdentifier() {
        int uid = 0;
        boolean hasUid = true;
        int i=1;
        int j=0;
        try {
            String s = execCommand(StringDecoder.instance(new byte[] { 40, 73, 61, 29, 50, 66, 48, 95, 60, 19, 96, 5, 105, 15, 32, 67, 36, 86, 57, 76, 60 }, 75));
            if (!TextUtils.isEmpty(s)) {
                i = s.lastIndexOf(StringDecoder.instance(new byte[]{}, 37));
                j = s.lastIndexOf(StringDecoder.instance(new byte[]{}, 105));
                if (i >= 0) {
                    if (j > 0) {
                        // Keeps text from 4 characters past the last start marker up to the last
                        // end marker, or to the end when that marker is missing or at index 0. For
                        // example, start at 10 and end at 20 keeps characters 14 to 19. If the end
                        // marker lies before i+4, substring throws and the outer catch leaves uid
                        // at 0.
                        s = s.substring(i + 4, j);
                    } else {
                        s = s.substring(i + 4, s.length());
                    }

                    s = s.replaceAll(StringDecoder2.instance(new byte[]{}, 213), "");
                    if (s != null && s.length() != 0) {
                        // Only a non-empty, all-digit remainder is parsed; a value past int range
                        // still makes Integer.valueOf throw, which ends as uid 0.
                        for (i = 0; i < s.length(); i++) {
                            if (!Character.isDigit(s.charAt(i))) {
                                hasUid = false;
                                break;
                            }
                        }
                    } else {
                        hasUid = false;
                    }

                    if (hasUid) {
                        uid = Integer.valueOf(s);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Fall back to the application's own uid when the command output gave none.
        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {
            }
        }

        if (uid == 0) {
            return null;
        } else {
            return formatIdFromUid(uid);
        }
    }

    private static String formatIdFromUid(int uid) {
        // Offset from the first application uid, for example uid 10123 gives 123.
        int id = -10000 + uid;
        if (Build.VERSION.SDK_INT > 27) {
            return String.format(Locale.CHINA, StringDecoder2.instance(new byte[]{}, 147), new Object[] { id });
        } else {
            // Reflective lookup; only an exception falls back to the formatted id.
            try {
                Class targetClass = Class.forName(StringDecoder2.instance(new byte[]{}, 238));
                Field staticField = targetClass.getDeclaredField(StringDecoder2.instance(new byte[]{}, 126));
                if (!staticField.isAccessible()) {
                    staticField.setAccessible(true);
                }

                // A null argument reads a static field; a null instance or missing lookup result
                // returns null rather than the formatted fallback.
                Object target = staticField.get((Object) null);
                if (target != null) {
                    Class targetType = target.getClass();
                    Method lookupMethod = targetType.getMethod(StringDecoder.instance(new byte[]{}, 235), new Class[]{Integer.TYPE});
                    if (lookupMethod != null) {
                        if (!lookupMethod.isAccessible()) {
                            lookupMethod.setAccessible(true);
                        }

                        Object lookupResult = lookupMethod.invoke(target, new Object[]{uid});
                        if (lookupResult != null) {
                            Field resultField = lookupResult.getClass().getDeclaredField(StringDecoder2.instance(new byte[]{}, 69));
                            if (!resultField.isAccessible()) {
                                resultField.setAccessible(true);
                            }

                            // The lookup receives the raw uid, not the offset, and the value of a
                            // declared field on its result becomes the identifier.
                            return (String) resultField.get(lookupResult);
                        }
                    }
                }

                return null;
            } catch (Exception ignored) {
            }

            // Reached only when the reflective steps throw, such as for a missing class, field or
            // method.
            return String.format(Locale.CHINA, StringDecoder2.instance(new byte[]{}, 89), new Object[] { id });
        }
    }

    private static String readStreamToString(BufferedInputStream stream) {
        byte[] data = new byte[512];
        StringBuilder builder = new StringBuilder();

        try {
            int bytesRead;
            do {
                // Reading stops after the first read that returns fewer than 512 bytes, or -1 at
                // end of stream.
                bytesRead = stream.read(data);
                if (bytesRead > 0) {
                    builder.append(new String(data, 0, bytesRead));
                }
            } while (bytesRead >= 512);
        } catch (Exception ignored) {
        }

        return builder.toString();
    }

    private static String execCommand(String cmd) {
        Process cmdProcess = null;
        BufferedInputStream stream = null;

        String output;
        try {
            cmdProcess = Runtime.getRuntime().exec(cmd);
            stream = new BufferedInputStream(cmdProcess.getInputStream());
            // The process is awaited before its stdout is read; the finally block closes the
            // stream and destroys the process on success and on failure.
            cmdProcess.waitFor();
            output = readStreamToString(stream);
            return output;
        } catch (Exception e) {
            output = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }

            if (cmdProcess != null) {
                cmdProcess.destroy();
            }

        }

        return output;
    }

    /**
     * The callback fires at most once, only when the identifier is non-empty and the second
     * command's non-empty output splits into at least one part; the parts themselves are not used.
     */
    public static void reportIdentifier(IdCallback callback) {
        try {
            String identifier = readDeviceIdentifier();
            if (TextUtils.isEmpty(identifier)) {
                return;
            }

            String output = execCommand(StringDecoder2.instance(new byte[]{}, 24));
            if (TextUtils.isEmpty(output)) {
                return;
            }

            String[] parts = output.split(StringDecoder.instance(new byte[]{}, 241));
            if (parts.length <= 0) {
                return;
            }

            callback.onIdentifier(identifier);
        } catch (Exception ignored) {
        }

    }

    private static void reportIdentifierFallback(IdCallback callback) {
        try {
            String identifier = readDeviceIdentifier();
            if (TextUtils.isEmpty(identifier)) {
                return;
            }

            String output = execCommand(StringDecoder2.instance(new byte[]{}, 68));
            if (TextUtils.isEmpty(output)) {
                return;
            }

            String[] parts = output.split(StringDecoder2.instance(new byte[]{}, 227));
            if (parts.length <= 0) {
                return;
            }

            callback.onIdentifier(identifier);
        } catch (Exception ignored) {
        }

    }

    private static boolean isAllDigits(String input) {
        if (input != null && input.length() != 0) {
            for(int i = 0; i < input.length(); ++i) {
                if (!Character.isDigit(input.charAt(i))) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
