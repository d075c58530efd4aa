/*
 * Computes the part of an activity's window that is clear of a display cutout, and reports whether
 * a cutout exists. On API 28 and above it reads the DisplayCutout from the decor view's root
 * window insets. On API 26–27 it falls back to a notch detector chosen from the upper-cased
 * Build.BRAND, which reports support and supplies insets. Below 26 it assumes no cutout.
 * getSafeDisplayFrame combines the visible display frame with whichever insets apply, and through
 * INSTANCE all callers share one helper.
 */
package ad.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import lib.runtime.internal.ReflectionUtil;
import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;

public final class InsetsHelper {
    public static final InsetsHelper INSTANCE = new InsetsHelper();

    public static final Rect getSafeDisplayFrame(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ReflectionUtil.verifyAccess(activity, StringDecoder.decode(new byte[]{}, 50));
        Rect displayFrame = INSTANCE.getVisibleDisplayFrame(activity);
        Rect cutoutInsets;
        if (Build.VERSION.SDK_INT >= 28) {
            cutoutInsets = INSTANCE.getCutoutInsets(activity);
        } else if (Build.VERSION.SDK_INT >= 26) {
            cutoutInsets = INSTANCE.getCompatCutoutInsets(activity);
        } else {
            cutoutInsets = new Rect(0, 0, 0, 0);
        }
        // Left and top are near edges, so they grow, while right and bottom are far edges, so they
        // shrink; for example a frame (0,0,1080,2340) with a top inset of 80 becomes
        // (0,80,1080,2340).
        displayFrame.left += cutoutInsets.left;
        displayFrame.top += cutoutInsets.top;
        displayFrame.right -= cutoutInsets.right;
        displayFrame.bottom -= cutoutInsets.bottom;
        return displayFrame;
    }

    /**
     * On API 28 and above the answer reflects the cutout in the current window insets, which is
     * absent before the decor view is attached. On 26–27 it relies on the brand detector, and
     * older devices always report false.
     */
    public static final boolean hasDisplayCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ReflectionUtil.verifyAccess(activity, StringDecoder.decode(new byte[]{}, 177));
        if (Build.VERSION.SDK_INT >= 28) {
            if (INSTANCE.getDisplayCutout(activity) != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            return INSTANCE.selectDetector().isNotchSupported(activity);
        }
        return false;
    }

    // Picks the notch detector matching the upper-cased device brand.
    @RequiresApi(26)
    public final StringDecoder3 selectDetector() {
        String brand = getBrand();
        // Locale.ROOT keeps upper-casing independent of the device locale, so a brand containing a
        // lowercase i still matches under a Turkish locale.
        Locale locale = Locale.ROOT;
        ReflectionUtil.requireNonNull(locale, StringDecoder2.decode(new byte[]{}, 171));
        if (brand == null) {
            throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 175));
        }
        String upperBrand = brand.toUpperCase(locale);
        ReflectionUtil.requireNonNull(upperBrand, StringDecoder2.decode(new byte[]{}, 34));
        // Checks the four brand constants in order and returns a new detector on every call. An
        // unmatched brand gets an instance of the StringDecoder3 base type itself.
        return upperBrand.equals(StringDecoder2.decode(new byte[]{}, 3)) ? (StringDecoder3) new DisplayInsets() : (upperBrand.equals(StringDecoder2.decode(new byte[]{}, 207)) ? (StringDecoder3) new FeatureNotchDetector() : (upperBrand.equals(StringDecoder2.decode(new byte[]{}, 118)) ? (StringDecoder3) new ActivityLauncher() : (upperBrand.equals(StringDecoder.decode(new byte[]{}, 39)) ? (StringDecoder3) new ReflectiveInsets() : (StringDecoder3) new StringDecoder3())));
    }

    public final String getBrand() {
        String str = Build.BRAND;
        ReflectionUtil.requireNonNull(str, StringDecoder.decode(new byte[]{}, 109));
        return str;
    }

    @RequiresApi(28)
    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout displayCutout = getDisplayCutout(activity);
        // Without a cutout the result is an empty Rect, so getSafeDisplayFrame leaves the frame
        // unchanged.
        return displayCutout == null ? new Rect() : new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }

    public final Rect getVisibleDisplayFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        ReflectionUtil.requireNonNull(window, StringDecoder.decode(new byte[]{}, 237));
        // Fills rect with the window's visible display area in screen coordinates, which excludes
        // system decorations such as the status bar.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    @RequiresApi(26)
    public final Rect getCompatCutoutInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        StringDecoder3 selectDetector = selectDetector();
        // The detector's insets are read only when it reports notch support; otherwise no inset is
        // applied.
        return selectDetector.isNotchSupported(activity) ? selectDetector.getInsets(activity) : new Rect();
    }

    @RequiresApi(28)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        ReflectionUtil.requireNonNull(window, StringDecoder2.decode(new byte[]{}, 108));
        View decorView = window.getDecorView();
        ReflectionUtil.requireNonNull(decorView, StringDecoder2.decode(new byte[]{}, 76));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // getRootWindowInsets returns null until the view is attached to a window, so a null
        // result means no cutout is known yet.
        if (rootWindowInsets != null) {
            return rootWindowInsets.getDisplayCutout();
        }
        return null;
    }
}
