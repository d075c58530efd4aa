/*
 * Reports whether an ad format can be handled through one of three third-party SDK paths, with one
 * family of checks per SDK (Gdt, Ks, TT). Each public check runs in a fixed order. First a private
 * version gate loads a class by name and defers to the matching SdkVersion class. Then one or two
 * more classes for the format are loaded reflectively. Last, VivoAdHelper.from().getThirdSdk()
 * must report both that SDK's own flag and isThird(). A missing class at any step makes the answer
 * false instead of throwing. Nothing is cached, so every call repeats all steps.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.third.GdtSdkVersion;
import com.vivo.mobilead.util.third.KsSdkVersion;
import com.vivo.mobilead.util.third.TTSdkVersion;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2;

/**
 * Holds only static methods and no fields, so each answer reflects what is loadable and configured
 * at the moment of the call.
 */
public class PackageCheckUtil {

    /**
     * Returns true only when three things hold: the Gdt gate passes, the decoded class loads, and
     * the third-SDK config selects Gdt as a third SDK. Any other combination yields false.
     */
    public static boolean gdtBannerCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        // Only ClassNotFoundException is caught here, so a runtime exception thrown by
        // VivoAdHelper.from() or getThirdSdk() still reaches the caller.
        try {
            // Class.forName also initializes the class it finds, so its static initializer runs
            // here. An absent class throws ClassNotFoundException and jumps to the catch.
            Class.forName(StringDecoder2.decode(new byte[]{}, 253));
            // Both flags must be true. For example, isGdt() true with isThird() false leaves the
            // try without returning and reaches the final return false.
            if (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        // Reached both when the config flags are not both set and when a class lookup failed, so a
        // false result does not tell the caller which case occurred.
        return false;
    }

    public static boolean gdtInitCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            // Same shape as the banner check; only the decoded class name that must be loadable
            // differs.
            Class.forName(StringDecoder2.decode(new byte[]{}, 206));
            if (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    public static boolean gdtInterstitialCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            // Which ad formats pass depends on which of these per-format classes are present, so
            // one Gdt format can pass while another fails.
            Class.forName(StringDecoder2.decode(new byte[]{}, 5));
            if (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    public static boolean gdtNativeCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            // Both classes must load. If the first is found and the second is not, the second call
            // throws, the catch swallows it, and the method returns false.
            Class.forName(StringDecoder.decode(new byte[]{}, 246));
            Class.forName(StringDecoder2.decode(new byte[]{}, 23));
            if (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    public static boolean gdtNativeExpressCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            // As in the native check, two lookups run in order and either one failing is enough to
            // return false.
            Class.forName(StringDecoder.decode(new byte[]{}, 166));
            Class.forName(StringDecoder.decode(new byte[]{}, 88));
            if (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    public static boolean gdtRewardCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            // The reward check needs one class beyond the gate, then the same Gdt and isThird()
            // pair.
            Class.forName(StringDecoder.decode(new byte[]{}, 155));
            if (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    public static boolean gdtSplashCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            // The splash check follows the same order as the other Gdt checks and shares their
            // gate.
            Class.forName(StringDecoder2.decode(new byte[]{}, 168));
            if (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }


    /**
     * Catches Exception rather than only ClassNotFoundException, so an exception from
     * GdtSdkVersion.isGdtVersion() also yields false. Errors such as LinkageError are not caught
     * and still propagate.
     */
    private static boolean isGdtVersion() {
        try {
            // Loading this class first means GdtSdkVersion.isGdtVersion() is called only after the
            // named class is found. If the class is missing, false is returned without that call.
            Class.forName(StringDecoder2.decode(new byte[]{}, 243));
            return GdtSdkVersion.isGdtVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Ks counterpart of the Gdt gate, with the same order: the class lookup comes first, then
     * KsSdkVersion.isKsVersion(), and any Exception maps to false.
     */
    private static boolean isKsVersion() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 160));
            return KsSdkVersion.isKsVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * TT counterpart, guarding TTSdkVersion.isTTVersion() in the same way.
     */
    private static boolean isTTVersion() {
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 65));
            return TTSdkVersion.isTTVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the three gates, this one is public and consults neither a version class nor the
     * third-SDK config. It is true exactly when the decoded class is found.
     */
    public static boolean isWxSdkVersion() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 36));
            return  true;
        } catch (Exception e) {
            return false;
        }
    }



    /**
     * Ks init needs both classes plus isKs() and isThird(). The gate runs first, so a failed
     * isKsVersion() skips the class lookups entirely.
     */
    public static boolean ksInitCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 100));
            Class.forName(StringDecoder.decode(new byte[]{}, 234));
            if (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    public static boolean ksInterstitialCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 195));
            if (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * Loads a different class from ksInterstitialCheck, so the interstitial and interstitial-video
     * checks can disagree.
     */
    public static boolean ksInterstitialVideoCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 127));
            if (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * Native and native-express each need their own class, so the two Ks checks are independent of
     * one another.
     */
    public static boolean ksNativeCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 89));
            if (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    public static boolean ksNativeExpressCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 116));
            if (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * The reward check follows the same single-class pattern as the other Ks format checks.
     */
    public static boolean ksRewardCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 149));
            if (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * The splash check uses the same gate, then one class, then isKs() with isThird().
     */
    public static boolean ksSplashCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 1));
            if (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * The TT checks repeat the three-stage pattern, testing isTt() together with isThird().
     */
    public static boolean ttBannerCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 185));
            if (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * Worked case: isTTVersion() is true and the first class is found, but the second is missing.
     * The second forName then throws, and the method returns false.
     */
    public static boolean ttInitCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 83));
            Class.forName(StringDecoder2.decode(new byte[]{}, 176));
            if (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * Two lookups are needed, and the second runs only after the first succeeds.
     */
    public static boolean ttInterstitialCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 52));
            Class.forName(StringDecoder.decode(new byte[]{}, 56));
            if (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    public static boolean ttNativeCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 178));
            if (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    public static boolean ttNativeExpressCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 3));
            if (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * Loads a different single class from ttInterstitialCheck, so both checks, either one, or
     * neither may be true depending on which classes are present.
     */
    public static boolean ttOldInterstitialCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 218));
            if (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * The reward check returns true only with the gate passed, its class loadable, and the TT
     * third-SDK flags set.
     */
    public static boolean ttRewardCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 18));
            if (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * The last TT format check has the same structure; a false result may mean a missing class or
     * unset config flags.
     */
    public static boolean ttSplashCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 38));
            if (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

}
