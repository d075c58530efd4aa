package com.vivo.mobilead.util;

public class NumberUtils {
    public static int intValue(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
