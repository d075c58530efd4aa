/*
 * Joins two strings with a separator through StringUtils.appendWith, but only while their combined
 * length stays within a limit read from the settings manager, with 2000 as the default. It also
 * checks text against a pattern through StringUtils.isMatch. The two append methods differ only in
 * setting key, separator, log text and the event code they report when over the limit.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportDispatcher;

import stringguard.runtime.core.codec.decode.StringDecoder;
import stringguard.runtime.core.codec.decode.StringDecoder2;

public class TextUtil {

    public static String appendWithLimit(String originText, String append) {
        // If either input is empty, originText comes back unchanged, and that includes null when
        // originText is null.
        if (TextUtils.isEmpty(originText) || TextUtils.isEmpty(append)) {
            return originText;
        }

        int maxLength = GDTADManager.getInstance().getSM().getInteger(StringDecoder.instance(new byte[]{}, 233), 2000);
        // Only the two parts are counted, not the separator: with the default of 2000, lengths
        // 1990 and 10 still append.
        if ((originText.length() + append.length()) <= maxLength) {
            return StringUtils.appendWith(originText, StringDecoder2.instance(new byte[]{}, 221), append);
        }

        Logger.logArgs(StringDecoder2.instance(new byte[]{}, 112), StringDecoder2.instance(new byte[]{}, 48),
                new Object[]{originText, append});
        // Over the limit, the append is dropped, event 100022 is reported and the original text is
        // returned.
        ReportDispatcher.report(100022, null);
        return originText;
    }

    public static boolean isAllowed(String text) {
        return StringUtils.isMatch(text, StringDecoder.instance(new byte[]{}, 26), StringDecoder.instance(new byte[]{}, 183));
    }

    public static String appendWithLimitAlt(String originText, String append) {
        if (TextUtils.isEmpty(originText) || TextUtils.isEmpty(append)) {
            return originText;
        }

        int maxLength = GDTADManager.getInstance().getSM().getInteger(StringDecoder.instance(new byte[]{}, 115), 2000);
        if ((originText.length() + append.length()) <= maxLength) {
            return StringUtils.appendWith(originText, StringDecoder2.instance(new byte[]{}, 4), append);
        }

        Logger.logArgs(StringDecoder2.instance(new byte[]{}, 251), StringDecoder.instance(new byte[]{}, 160),
                new Object[]{originText, append});
        // Same fallback as appendWithLimit, but reported as event 100162.
        ReportDispatcher.report(100162, null);
        return originText;
    }
}
