/*
 * Builds a text fingerprint of the device from a fixed sequence of yes/no checks. Each check
 * produces a boolean, which flagText turns into one of two decoded texts, and buildDeviceInfo
 * concatenates these in a set order. The checks look for files named in static path tables, scan a
 * readable file's contents for keywords, and compare the two caller arguments and several Build
 * fields against decoded constants. The file, content and argument checks catch their own
 * exceptions and report false rather than failing the whole string.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import com.vivo.mobilead.antifraud.encoding.IoUtils;
import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.StringDecoder2;

public final class EmulatorDetector {
    private static String lastValue = "";

    private static final String[] unusedPaths = null;

    private static final String[] unusedNames = null;

    private static final String[] binaryPaths = {};

    private static final String[] cpuInfoKeywords = {};

    private static final String[] fallbackPaths = {};

    private static final String[] knownNames = {};

    // Appends one flag text per check, in a fixed order.
    public static String buildDeviceInfo(final String s, final String s2) {
        // The fourth flag is hard-wired to false, so that position always carries the false text;
        // reading position by position, whatever consumes the string depends on this append order
        // staying fixed.
        StringBuilder builder = new StringBuilder().append(flagText(hasSuBinary())).append(flagText(cpuInfoMatches())).append(flagText(hasFallbackFiles())).append(flagText(false)).append(flagText(matchesKnownName(s)));
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Any one of the seven Build fields matching its constant sets this flag; equals is called
        // on the decoded constant, so a null Build field simply fails to match.
        return builder.append(flagText(StringDecoder2.decode(new byte[0], 230).equals(board) || StringDecoder.decode(new byte[0], 161).equals(bootloader) || StringDecoder2.decode(new byte[0], 49).equals(brand) || StringDecoder2.decode(new byte[0], 244).equals(device) || StringDecoder2.decode(new byte[0], 99).equals(model) || StringDecoder.decode(new byte[0], 249).equals(product) || StringDecoder.decode(new byte[0], 39).equals(hardware))).append(flagText(isLowerCaseMatch(s2))).toString();
    }

    private static String flagText(final boolean b) {
        // Maps the boolean onto one of two fixed texts, so every flag contributes exactly one of
        // them to the result.
        if (!b) return StringDecoder.decode(new byte[0], 151);
        return StringDecoder2.decode(new byte[0], 215);
    }

    private static boolean hasSuBinary() {
        try {
            String[] array = binaryPaths;
            // Only the first two path entries are probed, and the scan stops at the first one that
            // exists.
            for (int i = 0; i < 2; i++) {
                final String s = array[i];
                if (new File(s).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean matchesKnownName(final String obj) {
        try {
            String[] array = knownNames;
            // Only the first entry is compared, ignoring case; a null argument compares unequal
            // and yields false.
            for (int i = 0; i <= 0; i++) {
                if (array[i].equalsIgnoreCase(obj)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean hasFallbackFiles() {
        try {
            String[] array = fallbackPaths;
            for (int i = 0; i < 2; i++) {
                final String s = array[i];
                if (new File(s).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isEmulatorPlaceholder() {
        return false;
    }

    private static boolean cpuInfoMatches() {
        try {
            final File file = new File(StringDecoder.decode(new byte[0], 73));
            if (!file.exists()) {
                return false;
            }
            if (!file.canRead()) {
                return false;
            }
            // The buffer is sized from the file's reported length and decoded with the platform
            // default charset before the substring search.
            final byte[] array = new byte[(int)file.length()];
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                in.read(array);
                final String s = new String(array);
                String[] array2 = cpuInfoKeywords;
                // Only the first keyword is searched for, as a plain substring of the whole file
                // text.
                for (int i = 0; i <= 0; i++) {
                    if (s.contains(array2[i])) {
                        return true;
                    }
                }
            }
            catch (Exception ignored) {}
            finally {
                // Runs on every exit from the inner try, including the early return true, so the
                // stream is released whether or not a keyword matched.
                IoUtils.closeQuietly(in);
            }
        }
        catch (Throwable t) {}
        return false;
    }

    private static boolean isLowerCaseMatch(final String s) {
        try {
            // Lowercasing uses the default locale; a null argument throws inside the try and is
            // reported as false.
            return s.toLowerCase().equals(StringDecoder.decode(new byte[0], 37));
        }
        catch (Exception ex) {
            return false;
        }
    }

    private static boolean buildMatchesEmulator() {
        return StringDecoder2.decode(new byte[0], 248).equals(Build.BOARD) || StringDecoder2.decode(new byte[0], 229).equals(Build.BOOTLOADER) || StringDecoder.decode(new byte[0], 134).equals(Build.BRAND) || StringDecoder.decode(new byte[0], 251).equals(Build.DEVICE) || StringDecoder.decode(new byte[0], 99).equals(Build.MODEL) || StringDecoder2.decode(new byte[0], 137).equals(Build.PRODUCT) || StringDecoder2.decode(new byte[0], 220).equals(Build.HARDWARE);
    }
}
