/*
 * Decides whether a URL's host matches a short allow list. isTrustedUrl rejects empty URLs and
 * those without one of two decoded prefixes, then calls matchesHost with two decoded patterns.
 * matchesHost replaces the ten characters in charMap, parses the result with java.net.URI,
 * prefixes the host and tests it against each pattern as a suffix. Parse errors arrive as
 * URISyntaxException, which isTrustedUrl logs and turns into false.
 */
package com.vivo.unionsdk.web;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import stringcipher.runtime.core.codec.decoding.PrimaryStringDecoder;
import stringcipher.runtime.core.codec.decoding.SecondaryStringDecoder;

public final class UrlValidator {
    /**
     * Filled once by the static initializer and only read afterwards.
     */
    private final static HashMap<Character, String> charMap = new HashMap<>();

    static {
        charMap.put('|', PrimaryStringDecoder.decode(new byte[]{},32));
        charMap.put('>', SecondaryStringDecoder.decode(new byte[]{},42));
        charMap.put('<', SecondaryStringDecoder.decode(new byte[]{},153));
        charMap.put('%', PrimaryStringDecoder.decode(new byte[]{},137));
        charMap.put('{', SecondaryStringDecoder.decode(new byte[]{},4));
        charMap.put('}', PrimaryStringDecoder.decode(new byte[]{},36));
        charMap.put('^', SecondaryStringDecoder.decode(new byte[]{},162));
        charMap.put('`', PrimaryStringDecoder.decode(new byte[]{},213));
        charMap.put(' ',PrimaryStringDecoder.decode(new byte[]{},186));
        charMap.put('"', SecondaryStringDecoder.decode(new byte[]{},5));
    }

    /**
     * Characters missing from charMap are copied unchanged, so "a b" becomes "a", the mapping for
     * ' ', then "b".
     */
    private static String decodeChars(String value){
        StringBuilder textBuilder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (charMap.containsKey(ch)) {
                textBuilder.append(charMap.get(ch));
            } else {
                textBuilder.append(ch);
            }

        }
        return textBuilder.toString();
    }

    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith(SecondaryStringDecoder.decode(new byte[]{},26)) && !url.startsWith(PrimaryStringDecoder.decode(new byte[]{},156))) {
            return false;
        }
        // Rebuilt on every call from two decoded entries.
        ArrayList<String> whiteList = new ArrayList<>();
        whiteList.add(PrimaryStringDecoder.decode(new byte[]{},213));
        whiteList.add(SecondaryStringDecoder.decode(new byte[]{},56));
        try {
            return matchesHost(url, whiteList);
        } catch (Exception e){
            Logger.error(PrimaryStringDecoder.decode(new byte[]{},186), PrimaryStringDecoder.decode(new byte[]{},220), e);
        }
        return false;
    }

    public static boolean matchesHost(String link, ArrayList<String> whiteList) throws URISyntaxException {
        // Links without this decoded prefix return false before any parsing.
        if (!link.startsWith(SecondaryStringDecoder.decode(new byte[]{},3))) {
            return false;
        }
        String newLink = decodeChars(link);
        URI url = new URI(newLink);
        String host = url.getHost();
        // URIs with no parsed host, such as opaque ones, give null here and are rejected.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = PrimaryStringDecoder.decode(new byte[]{},56) + host;
        for (String hostPattern : whiteList) {
            // Patterns that lack the decoded leading string get one, so host and pattern are
            // compared in the same form.
            if (!hostPattern.startsWith(PrimaryStringDecoder.decode(new byte[]{},230))) {
                hostPattern = PrimaryStringDecoder.decode(new byte[]{},151) + hostPattern;
            }
            // A pattern shorter than two characters never matches, even if the host ends with it.
            if (host.endsWith(hostPattern) && hostPattern.length() >= 2) {
                return true;
            }

        }
        return false;
    }
}
