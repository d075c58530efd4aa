/*
 * Decides whether a URL may receive the SDK's cookies. isWhitelistedUrl checks the URL's leading
 * prefix, then asks matchesHost whether the parsed host ends with one of two listed suffixes.
 * Character substitution through decodeEscapes runs before parsing, and any exception is treated
 * as not listed.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import strings.strings.strings.decoder.decoder.StringDecoder;
import strings.strings.strings.decoder.decoder.StringDecoder2;

public final class DomainWhitelist {
    /**
     * Filled once in the static initializer and only read afterwards. Its keys are the ten
     * characters rewritten before URI parsing.
     */
    private static final HashMap<Character, String> escapeMap = new HashMap<>();

    static {
        escapeMap.put('|', StringDecoder2.decode(new byte[]{}, 105));
        escapeMap.put('>', StringDecoder.decode(new byte[]{}, 164));
        escapeMap.put('<', StringDecoder.decode(new byte[]{}, 193));
        escapeMap.put('%', StringDecoder2.decode(new byte[]{}, 23));
        escapeMap.put('{', StringDecoder2.decode(new byte[]{}, 202));
        escapeMap.put('}', StringDecoder.decode(new byte[]{}, 3));
        escapeMap.put('^', StringDecoder.decode(new byte[]{}, 31));
        escapeMap.put('`', StringDecoder.decode(new byte[]{}, 204));
        escapeMap.put(' ', StringDecoder.decode(new byte[]{}, 49));
        escapeMap.put('"', StringDecoder.decode(new byte[]{}, 173));
    }

    /**
     * Copies url character by character, swapping each mapped character for its string and keeping
     * every other character. For example, a URL with two spaces gets the space replacement twice.
     */
    private static String decodeEscapes(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (escapeMap.containsKey(c)) {
                sb.append(escapeMap.get(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Rejects empty or null URLs, and those starting with neither decoded prefix, before any
     * parsing.
     */
    public static boolean isWhitelistedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith(StringDecoder2.decode(new byte[]{}, 162)) && !url.startsWith(StringDecoder2.decode(new byte[]{}, 86))) {
            return false;
        }
        // The list is rebuilt on every call and holds exactly two entries.
        ArrayList<String> trustList = new ArrayList<>();
        trustList.add(StringDecoder.decode(new byte[]{}, 68));
        trustList.add(StringDecoder2.decode(new byte[]{}, 45));

        // A URISyntaxException or any other exception from matchesHost is logged and treated as a
        // rejection.
        try {
            return matchesHost(url, trustList);
        } catch (Exception e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 70),
                    StringDecoder.decode(new byte[]{}, 142), e);
        }
        return false;
    }

    /**
     * Requires a further decoded prefix, then parses the substituted URL. It fails when the host
     * is empty or null; java.net.URI returns null when it cannot parse a server-based authority.
     */
    public static boolean matchesHost(String url, ArrayList<String> allowedHostSuffixes)
            throws URISyntaxException {
        if (!url.startsWith(StringDecoder.decode(new byte[]{}, 55))) {
            return false;
        }

        String safeUrl = decodeEscapes(url);
        final URI uri = new URI(safeUrl);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // A decoded prefix is put in front of the host. Any allowed suffix that does not already
        // start with the decoded lead gets one added before the endsWith test.
        String dottedHost = StringDecoder2.decode(new byte[]{}, 13) + host;
        for (String suff : allowedHostSuffixes) {
            if (!suff.startsWith(StringDecoder2.decode(new byte[]{}, 52))) {
                suff = StringDecoder2.decode(new byte[]{}, 210) + suff;
            }

            // A suffix shorter than two characters is never accepted, even when the host ends with
            // it. The first suffix that matches returns true.
            if (dottedHost.endsWith(suff) && suff.length() >= 2) {
                return true;
            }
        }
        return false;
    }
}
