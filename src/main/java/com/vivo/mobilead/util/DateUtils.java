/*
 * Formats epoch milliseconds as text with a decoded SimpleDateFormat pattern, using the default
 * locale and time zone.
 */
package com.vivo.mobilead.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder3;

public class DateUtils {
	private static final String format = null;
	public static String format(long time) {
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe
        // to share.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder3.decode(new byte[] {}, 78));
        Date date = new Date(time);
        return sdf.format(date);
    }
}
