/*
 * Builds a token from a three-part random prefix followed by touch, position, current time and
 * click values formatted by a decoded pattern, and reads flags back from that prefix. A single
 * random percentage p per call is compared with three remote thresholds, so the parts are
 * correlated: with the defaults, the first two parts take their first branch only when p is 0, and
 * the third always does.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import protect.text.text.codec.codec.StringDecoder;
import protect.text.text.codec.codec.StringResolver;

@SuppressLint("DefaultLocale")
public class TokenUtil {

    /**
     * Seeded once from the clock when the class loads and shared by every call.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    private static int getSettingInt(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    public static String buildRandomToken(String pos, String touchPo, String clickPo) {
        String tokenInfo = String.format(StringDecoder.decode(new byte[] {}, 202), touchPo, pos, System.currentTimeMillis(), clickPo);

        // nextDouble is in [0,1), so p is an integer from 0 to 99; for example 0.4271 gives 42.
        int p = (int) (random.nextDouble() * 100);

        // Each leading flag is chosen by comparing the same random percentage with a remote threshold.
        StringBuilder builder = new StringBuilder()
                .append(p < getSettingInt(StringDecoder.decode(new byte[] {}, 84), 1) ? StringResolver.decode(new byte[] {}, 66) : StringResolver.decode(new byte[] {}, 239))
                .append(p < getSettingInt(StringDecoder.decode(new byte[] {}, 64), 1) ? StringDecoder.decode(new byte[] {}, 168) : StringResolver.decode(new byte[] {}, 62));
        // The default of 100 makes p < threshold always true, so the first branch is taken unless
        // the setting lowers it; with a setting of 30, a p of 42 takes the second branch.
        int threshold = getSettingInt(StringDecoder.decode(new byte[] {}, 5), 100);
        byte[] flagKey = new byte[1];
        String flag;
        if (p < threshold) {
            flagKey[0] = 80;
            flag = StringDecoder.decode(flagKey, 97);
        } else {
            flagKey[0] = 75;
            flag = StringDecoder.decode(flagKey, 123);
        }
        return builder.append(flag).append(tokenInfo).toString();
    }

    /**
     * Null tokens and tokens of three or fewer characters report false; otherwise the character at
     * index 1 must be '1'.
     */
    public static boolean isSecondCharFlagged(String token) {
        if (token != null && token.length() > 3) {
            char charAt = token.charAt(1);
            return charAt == '1';
        }
        return false;
    }

    /**
     * Same length rule as isSecondCharFlagged, checking the character at index 2.
     */
    public static boolean isThirdCharFlagged(String token) {
        if (token != null && token.length() > 3) {
            char charAt = token.charAt(2);
            return charAt == '1';
        }
        return false;
    }

}
