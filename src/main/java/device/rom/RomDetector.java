/*
 * Identifies the device's ROM family and version, and caches the result. getInstance lowercases
 * Build.BRAND and Build.MANUFACTURER and tests the key groups in a fixed order with containsAny;
 * the first key of the first matching group becomes the name. For some groups, getProp then reads
 * a group-specific property as the version. getProp tries a reflective Build method, a shell
 * command, a properties file and, below API 28, a reflective reader, then falls back to the
 * display string.
 */
package device.rom;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder3;

public final class RomDetector {

  /**
   * Each group lists substrings to look for in the lowercased brand or manufacturer, and its first
   * entry doubles as the ROM name; containsAny returns false for a group with no keys.
   */
  public static final String[] keysGroupA = {};
  public static final String[] keysGroupB = {};
  public static final String[] keysGroupC = {};
  public static final String[] keysGroupD = {StringDecoder.decode(new byte[]{}, 208)};
  public static final String[] keysGroupE = {};
  public static final String[] keysGroupF = {};
  public static final String[] keysGroupG = {};
  public static final String[] keysGroupH = {};
  public static final String[] keysGroupI = {};
  public static final String[] keysGroupJ = {};
  public static final String[] keysGroupK = {StringDecoder.decode(new byte[]{}, 61),
          StringDecoder.decode(new byte[]{}, 105)};
  public static final String[] keysGroupL = {};
  public static final String[] keysGroupM = {};
  public static final String[] keysGroupN = {};
  public static final String[] keysGroupO = {};
  public static final String[] keysGroupP = {};
  public static final String[] keysGroupQ = {};
  public static final String[] keysGroupR = {};
  public static final String[] keysGroupS = {};
  public static final String[] keysGroupT = {};

  /**
   * Set by the first getInstance call; unless it is reset, later calls return it without probing
   * the device again.
   */
  public static RomInfo cachedInfo;
  /**
   * Resolved lazily by getProp under the class lock; it stays null when the lookup fails, so the
   * lookup is repeated on the next call.
   */
  public static Method propMethod;

  public static RomInfo getInstance() {
    if (cachedInfo != null)
      return cachedInfo;
    cachedInfo = new RomInfo();
    String brand = null;
    try {
      String value = Build.BRAND;
      if (!TextUtils.isEmpty(value)) {
        brand = value.toLowerCase();
      }
    } catch (Throwable e) {
    }
    // Used when Build.BRAND is empty or reading it threw.
    if (brand == null) {
      brand = StringDecoder3.decode(new byte[]{}, 29);
    }
    String manufacturer = null;
    try {
      String value = Build.MANUFACTURER;
      if (!TextUtils.isEmpty(value)) {
        manufacturer = value.toLowerCase();
      }
    } catch (Throwable e) {
    }
    if (manufacturer == null) {
      manufacturer = StringDecoder.decode(new byte[]{}, 27);
    }
    // The first matching group wins. For this group the property value is split on a separator and
    // the second piece is kept, so a value that splits into three pieces yields the middle one,
    // and a value without the separator is used whole.
    if (containsAny(brand, manufacturer, keysGroupA)) {
      cachedInfo.name = keysGroupA[0];
      String prop = getProp(StringDecoder.decode(new byte[]{}, 180));
      String[] split = prop.split(StringDecoder3.decode(new byte[]{}, 228));
      if (split.length > 1) {
        cachedInfo.version = split[1];
      } else
        cachedInfo.version = prop;
      return cachedInfo;
    }
    if (containsAny(brand, manufacturer, keysGroupB)) {
      cachedInfo.name = keysGroupB[0];
      cachedInfo.version = getProp(StringDecoder3.decode(new byte[]{}, 199));
      return cachedInfo;
    }
    if (containsAny(brand, manufacturer, keysGroupC)) {
      cachedInfo.name = keysGroupC[0];
      cachedInfo.version = getProp(StringDecoder3.decode(new byte[]{}, 77));
      return cachedInfo;
    }
    if (containsAny(brand, manufacturer, keysGroupD)) {
      cachedInfo.name = keysGroupD[0];
      cachedInfo.version = getProp(StringDecoder.decode(new byte[]{}, 200));
      return cachedInfo;
    }
    if (containsAny(brand, manufacturer, keysGroupE)) {
      cachedInfo.name = keysGroupE[0];
      cachedInfo.version = getProp(StringDecoder.decode(new byte[]{}, 53));
      return cachedInfo;
    }
    if (containsAny(brand, manufacturer, keysGroupF)) {
      cachedInfo.name = keysGroupF[0];
      cachedInfo.version = getProp(StringDecoder3.decode(new byte[]{}, 65));
      return cachedInfo;
    }
    if (containsAny(brand, manufacturer, keysGroupG)) {
      cachedInfo.name = keysGroupG[0];
      cachedInfo.version = getProp(StringDecoder.decode(new byte[]{}, 103));
      return cachedInfo;
    }
    if (containsAny(brand, manufacturer, keysGroupH)) {
      cachedInfo.name = keysGroupH[0];
      cachedInfo.version = getProp(StringDecoder.decode(new byte[]{}, 245));
      return cachedInfo;
    }
    if (containsAny(brand, manufacturer, keysGroupI)) {
      cachedInfo.name = keysGroupI[0];
      cachedInfo.version = getProp(StringDecoder.decode(new byte[]{}, 119));
      return cachedInfo;
    }
    // Groups J through T set only the name; their version comes from getProp with an empty key,
    // which returns an empty string at once.
    if (containsAny(brand, manufacturer, keysGroupJ)) {
      cachedInfo.name = keysGroupJ[0];
    } else if (containsAny(brand, manufacturer, keysGroupK)) {
      cachedInfo.name = keysGroupK[0];
    } else if (containsAny(brand, manufacturer, keysGroupL)) {
      cachedInfo.name = keysGroupL[0];
    } else if (containsAny(brand, manufacturer, keysGroupM)) {
      cachedInfo.name = keysGroupM[0];
    } else if (containsAny(brand, manufacturer, keysGroupN)) {
      cachedInfo.name = keysGroupN[0];
    } else if (containsAny(brand, manufacturer, keysGroupO)) {
      cachedInfo.name = keysGroupO[0];
    } else if (containsAny(brand, manufacturer, keysGroupP)) {
      cachedInfo.name = keysGroupP[0];
    } else if (containsAny(brand, manufacturer, keysGroupQ)) {
      cachedInfo.name = keysGroupQ[0];
    } else if (containsAny(brand, manufacturer, keysGroupR)) {
      cachedInfo.name = keysGroupR[0];
    } else if (containsAny(brand, manufacturer, keysGroupS)) {
      cachedInfo.name = keysGroupS[0];
    } else if (containsAny(brand, manufacturer, keysGroupT)) {
      cachedInfo.name = keysGroupT[0];
    } else {
      // No group matched, so the lowercased manufacturer becomes the name.
      cachedInfo.name = manufacturer;
      cachedInfo.version = getProp("");
      return cachedInfo;
    }
    cachedInfo.version = getProp("");
    return cachedInfo;
  }

  /**
   * Compares the detected name with group B's first key, and runs detection on first use.
   */
  public static boolean matchesRom() {
    return keysGroupB[0].equals(getInstance().name);
  }

  public static class RomInfo {

    public String name;

    public String version;

    @Override
    public String toString() {
      // Places name and version between three decoded fragments; StringBuilder writes a null field
      // as the text null.
      StringBuilder sb = new StringBuilder();
      sb.append(StringDecoder3.decode(new byte[]{}, 214));
      sb.append(name);
      sb.append(StringDecoder3.decode(new byte[]{}, 220));
      sb.append(version);
      sb.append(StringDecoder3.decode(new byte[]{}, 36));
      return sb.toString();
    }
  }

  // Tries several property sources in turn until one yields a non-empty value.
  public static String getProp(String property) {
    // An empty key returns the empty string before any source is queried.
    if (TextUtils.isEmpty(property)) {
      return "";
    }
    String line = "";
    // The lock makes concurrent first callers resolve and store the method once; setAccessible
    // lets invoke reach it whatever its declared access.
    synchronized (RomDetector.class) {
      if (propMethod == null) {
        Method method = null;
        try {
          method = Build.class.getDeclaredMethod(StringDecoder3.decode(new byte[]{}, 46), String.class);
        } catch (NoSuchMethodException e) {
          e.printStackTrace();
        }
        if (method != null) {
          method.setAccessible(true);
          propMethod = method;
        }
      }
    }
    if (propMethod != null) {
      try {
        // A non-empty result is returned directly; an empty result or any exception moves on to
        // the shell command.
        line = (String) propMethod.invoke(null, property);
        if (!TextUtils.isEmpty(line)) {
          return line;
        }
      } catch (Exception e) {
      }
    }
    BufferedReader input = null;
    if (!TextUtils.isEmpty(property)) {
      try {
        // Runs a decoded command prefix followed by the key and keeps only the first output line;
        // readLine gives null when nothing is printed, and that counts as empty below.
        Process p = Runtime.getRuntime().exec(StringDecoder3.decode(new byte[]{}, 248) + property);
        input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
        line = input.readLine();
        input.close();
      } catch (IOException e) {
      } finally {
        if (input != null) {
          try {
            input.close();
          } catch (IOException e) {
          }
        }
      }
      if (TextUtils.isEmpty(line)) {
        line = "";
        try {
          Properties properties = new Properties();
          // Reads a properties file under the system root directory and yields empty when the key
          // is absent or loading fails.
          properties.load(new FileInputStream(new File(Environment.getRootDirectory(),
                  StringDecoder.decode(new byte[]{}, 192))));
          line = properties.getProperty(property, "");
        } catch (Exception e) {
        }
        // This source is tried only below API level 28, and any failure resets the value to empty.
        if (TextUtils.isEmpty(line) && Build.VERSION.SDK_INT < 28) {
          try {
            Class<?> ClassSystemProperties = Class.forName(StringDecoder3.decode(new byte[]{}, 96));
            Method method = ClassSystemProperties.getMethod(StringDecoder3.decode(new byte[]{}, 81),
                    new Class<?>[]{String.class, String.class});
            line = (String) method.invoke(ClassSystemProperties, property, "");
          } catch (Exception e) {
            line = "";
          }
        }
      }
    }
    // An empty value, or one equal to a decoded marker, is replaced by the lowercased
    // Build.DISPLAY when that is non-empty.
    if (TextUtils.isEmpty(line) || line.equals(StringDecoder3.decode(new byte[]{}, 212))) {
      try {
        String display = Build.DISPLAY;
        if (!TextUtils.isEmpty(display)) {
          line = display.toLowerCase();
        }
      } catch (Throwable e) {
      }
    }
    // When every source came up empty, a decoded default is returned instead.
    return TextUtils.isEmpty(line) ? StringDecoder.decode(new byte[]{}, 71) : line;
  }

  /**
   * Case-sensitive substring test of each key against both strings that returns on the first hit;
   * getInstance passes lowercased values, so only keys with no upper-case letters can match.
   */
  public static boolean containsAny(String brand, String manufacturer, String... keys) {
    for (String key : keys) {
      if (brand.contains(key) || manufacturer.contains(key))
        return true;
    }
    return false;
  }
}
