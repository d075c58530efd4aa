package com.vivo.mobilead.antifraud.cellinfo;

import android.os.Build;

import com.vivo.mobilead.antifraud.util.ReportEncoder;

import java.io.File;
import java.io.FileInputStream;

import app.guard.strings.codec.decode.StringDecoder;
import app.guard.strings.codec.decode.StringDecoder3;

/**
 * 模拟器检测工具类。
 */
public final class EmulatorDetector {

    private static final String[] extraPaths = null;

    private static final String[] extraKeywords = null;

    private static String searchableInfo = "";

    /** File paths whose presence is checked. */
    private static final String[] rootFilePaths = {};

    /** Keywords searched for in the file read by {@link #hasCpuKeyword()}. */
    private static final String[] cpuKeywords = {};

    /** Further file paths whose presence is checked. */
    private static final String[] emulatorFilePaths = {};

    /** Values compared, ignoring case, with the property passed in. */
    private static final String[] qemuProperties = {};

    // Decode calls whose results are discarded.
    static {
        StringDecoder3.decode(new byte[]{}, 37);
        StringDecoder3.decode(new byte[]{}, 251);
        StringDecoder.decode(new byte[]{}, 44);
        StringDecoder.decode(new byte[]{}, 114);
        StringDecoder.decode(new byte[]{}, 73);
        StringDecoder.decode(new byte[]{}, 211);
        StringDecoder.decode(new byte[]{}, 38);
        StringDecoder3.decode(new byte[]{}, 116);
        StringDecoder.decode(new byte[]{}, 214);
        StringDecoder.decode(new byte[]{}, 113);
        StringDecoder.decode(new byte[]{}, 106);
        StringDecoder.decode(new byte[]{}, 97);
        StringDecoder.decode(new byte[]{}, 5);
        StringDecoder3.decode(new byte[]{}, 61);
        StringDecoder.decode(new byte[]{}, 130);
        StringDecoder.decode(new byte[]{}, 28);
        StringDecoder.decode(new byte[]{}, 43);
    }

    public static String collectDeviceInfo(String property, String value) {
        return new StringBuilder()
                .append(booleanToString(hasRootFiles()))
                .append(booleanToString(hasCpuKeyword()))
                .append(booleanToString(hasEmulatorFiles()))
                .append(booleanToString(false))
                .append(booleanToString(matchesQemu(property)))
                .append(booleanToString(StringDecoder.decode(new byte[]{}, 70).equals(Build.BOARD) || StringDecoder3.decode(new byte[]{}, 136).equals(Build.BOOTLOADER) || StringDecoder3.decode(new byte[]{}, 188).equals(Build.BRAND) || StringDecoder.decode(new byte[]{}, 204).equals(Build.DEVICE) || StringDecoder3.decode(new byte[]{}, 53).equals(Build.MODEL) || StringDecoder3.decode(new byte[]{}, 70).equals(Build.PRODUCT) || StringDecoder3.decode(new byte[]{}, 45).equals(Build.HARDWARE)))
                .append(booleanToString(matchesLowerCase(value)))
                .toString();
    }

    /**
     * Compares board / bootloader / brand / device / model / product / hardware with a second set of decoded values.
     */
    private static boolean isEmulatorBuild() {
        return StringDecoder.decode(new byte[]{}, 41).equals(Build.BOARD) || StringDecoder.decode(new byte[]{}, 32).equals(Build.BOOTLOADER) || StringDecoder.decode(new byte[]{}, 97).equals(Build.BRAND) || StringDecoder3.decode(new byte[]{}, 228).equals(Build.DEVICE) || StringDecoder3.decode(new byte[]{}, 62).equals(Build.MODEL) || StringDecoder3.decode(new byte[]{}, 10).equals(Build.PRODUCT) || StringDecoder3.decode(new byte[]{}, 8).equals(Build.HARDWARE);
    }

    private static boolean matchesLowerCase(String keyword) {
        try {
            return keyword.toLowerCase().equals(StringDecoder3.decode(new byte[]{}, 246));
        } catch (Exception e) {
            return false;
        }
    }

    /** File-system check: does either of the first two rootFilePaths exist? */
    private static boolean hasRootFiles() {
        try {
            for (int i = 0; i < 2; i++) {
                String path = rootFilePaths[i];
                File file = new File(path);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // No-op: best-effort detection
        }
        return false;
    }

    /** Reads a file and checks whether the first of cpuKeywords appears in it. */
    private static boolean hasCpuKeyword() {
        try {
            File file = new File(StringDecoder3.decode(new byte[]{}, 65));
            if (!file.exists() || !file.canRead()) {
                return false;
            }
            byte[] buffer = new byte[(int) file.length()];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                fis.read(buffer);
                String content = new String(buffer);
                for (int i = 0; i <= 0; i++) {
                    if (content.contains(cpuKeywords[i])) {
                        return true;
                    }
                }
            } catch (Exception ignored) {
                // No-op
            } finally {
                ReportEncoder.closeQuietly(fis);
            }
        } catch (Throwable ignored) {
            // No-op
        }
        return false;
    }

    /** File-system check: does either of the first two emulatorFilePaths exist? */
    private static boolean hasEmulatorFiles() {
        try {
            for (int i = 0; i < 2; i++) {
                String path = emulatorFilePaths[i];
                File file = new File(path);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // No-op
        }
        return false;
    }

    /** Always reports false. */
    private static boolean checkQemuDriver() {
        return false;
    }

    /** Checks whether the first of qemuProperties equals the given value, ignoring case. */
    private static boolean matchesQemu(String deviceId) {
        try {
            for (int i = 0; i <= 0; i++) {
                if (qemuProperties[0].equalsIgnoreCase(deviceId)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // No-op
        }
        return false;
    }

    /** Returns one of two decoded strings depending on the flag. */
    private static String booleanToString(boolean flag) {
        if (flag) {
            return StringDecoder3.decode(new byte[]{}, 168);
        }
        return StringDecoder3.decode(new byte[]{}, 154);
    }
}
