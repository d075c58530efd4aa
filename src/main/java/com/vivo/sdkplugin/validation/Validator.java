/*
 * Two static regex checks. isValid rejects empty input and input that lacks one fixed substring
 * before it tries a full match. matchesPattern runs a full match against another pattern directly.
 */
package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuscation.runtime.strings.cipher.decoder.StringDecoder;
import obfuscation.runtime.strings.cipher.decoder.StringDecoder2;

public class Validator {
  public static boolean isValid(String input) {
    boolean ret = false;
    // This check also handles null and empty input before any pattern is compiled.
    if (TextUtils.isEmpty(input) || !input.contains(StringDecoder.decode(new byte[]{-10},182))) {
      return false;
    }
    Pattern pattern = Pattern.compile(StringDecoder2.decode(new byte[]{}, 215));
    Matcher m = pattern.matcher(input);
    // matches() needs the whole input to fit the pattern; a matching part is not enough.
    ret = m.matches();
    return ret;
  }

  public static boolean matchesPattern(String tagString) {
    Pattern pattern = Pattern.compile(StringDecoder2.decode(new byte[]{}, 57));
    // tagString must not be null, because Pattern.matcher throws on null input.
    Matcher m = pattern.matcher(tagString);
    boolean ret = m.matches();
    return ret;
  }
}
