/*
 * Formats a video length in seconds as text built from hour, minute and second parts. Hours appear
 * only for one hour or more; minutes and seconds always contribute a segment, with decoded text
 * for zero, a decoded prefix below 10, and decoded separators after hours and minutes.
 */
package com.vivo.mobilead.util;

import obfuscated.strings.support.decoder.core.StringDecoder;
import obfuscated.strings.support.decoder.core.StringDecoder3;

/**
 * 格式化工具类
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    /**
     * 视频时长格式化
     *
     * @param duration 视频时长，单位：s
     * @return String
     */
    public static String getFormatVideoDuration(final long duration) {
        // Zero or negative durations give an empty string.
        if (duration <= 0) {
            return "";
        }
        try {
            StringBuilder videoTime = new StringBuilder();
            // Whole hours; for 3725 this is 1.
            int index = (int) duration / 3600;
            if (index >= 1) {
                if (index < 10) {
                    videoTime.append(StringDecoder3.decode(new byte[]{}, 214));
                }
                videoTime.append(index);
                videoTime.append(StringDecoder.decode(new byte[]{}, 29));
            }
            // Seconds left after hours: 3725 - 3600 = 125.
            long temp = duration - index * 3600;
            // Whole minutes of the remainder: 125 / 60 = 2.
            index = (int) temp / 60;
            if (index >= 1) {
                if (index < 10) {
                    videoTime.append(StringDecoder3.decode(new byte[]{}, 20));
                }
                videoTime.append(index);
                videoTime.append(StringDecoder.decode(new byte[]{}, 151));
            } else {
                videoTime.append(StringDecoder.decode(new byte[]{}, 130));
            }

            // Seconds: 125 - 2 * 60 = 5. When minutes were 0, index is 0 and all of temp is
            // seconds.
            index = (int) (temp - index * 60);
            if (index >= 1) {
                if (index < 10) {
                    videoTime.append(StringDecoder3.decode(new byte[]{}, 185));
                }
                videoTime.append(index);
            } else {
                videoTime.append(StringDecoder.decode(new byte[]{}, 228));
            }
            return videoTime.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
