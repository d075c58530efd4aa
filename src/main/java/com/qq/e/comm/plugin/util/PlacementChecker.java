/*
 * Joins two strings into a placement key, and checks whether an integer id appears in a delimited
 * list that GDTADManager's settings hold per placement. There is no state, and each check reads
 * the setting again.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;

import stringcrypt.core.cipher.decoder.impl.StringDecoder;
import stringcrypt.core.cipher.decoder.impl.StringDecoder2;

public class PlacementChecker {

    private static final String TAG = StringDecoder.instance(new byte[]{}, 223);

    public static String formatPlacementKey(String str, String str2) {
        return StringUtils.join(str, StringDecoder2.timer(new byte[]{}, 250), str2);
    }

    public static boolean isPlacementIdAllowed(String placementKey, int targetId) {
        String str = GDTADManager.getInstance().getSM().getStringForPlacement(StringDecoder2.timer(new byte[]{}, 215), placementKey, StringDecoder.instance(new byte[]{}, 114));
        String[] split = str.split(StringDecoder.instance(new byte[]{-108}, 184));
        // The raw set holds boxed Integers from parseInt; contains(targetId) autoboxes the int, so
        // equal values match.
        HashSet hashSet = new HashSet();
        try {
            for (String str2 : split) {
                hashSet.add(Integer.parseInt(str2));
            }
        } catch (Exception e) {
            // Entries after one that fails to parse are skipped
            Logger.log(TAG, e.getMessage());
        }
        // Ids parsed before a failing entry stay in the set and can still match.
        return hashSet.contains(targetId);
    }
}
