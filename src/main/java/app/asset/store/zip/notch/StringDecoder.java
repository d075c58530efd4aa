/*
 * Reports whether an activity's screen has a display cutout and computes the visible window frame
 * shrunk by the cutout's safe insets. On API 28 and up the cutout comes from the decor view's root
 * window insets. On API 26 and 27 the work goes to a helper chosen by matching the upper-cased
 * device brand. Below 26 no cutout is reported and zero insets are used. Both static entry points
 * go through the shared blockedList instance.
 */
package app.asset.store.zip.notch;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import base.runtime.checks.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class StringDecoder {
    /**
     * The class has no other fields, so this one instance serves every call.
     */
    public static final StringDecoder blockedList = new StringDecoder();

    public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ReflectionHelper.invokeReflective(activity, app.core.text.codec.strings.StringDecoder2.decode(new byte[]{}, 90));
        // On API 28 and up a null cutout returns false directly; the brand helper is never
        // consulted there.
        if (Build.VERSION.SDK_INT >= 28) {
            if (blockedList.getDisplayCutout(activity) != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            return blockedList.createBrandHelper().hasCutout(activity);
        }
        return false;
    }

    public static final Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Rect rect;
        ReflectionHelper.invokeReflective(activity, app.core.text.codec.strings.StringDecoder2.decode(new byte[]{}, 70));
        // Example: a frame of (0,0,1080,2280) with a top inset of 80 becomes (0,80,1080,2280).
        Rect visibleFrame = blockedList.getVisibleFrame(activity);
        if (Build.VERSION.SDK_INT >= 28) {
            rect = blockedList.getCutoutInsets(activity);
        } else if (Build.VERSION.SDK_INT >= 26) {
            rect = blockedList.getBrandInsets(activity);
        } else {
            // Below API 26 the zero rectangle leaves the visible frame unchanged.
            rect = new Rect(0, 0, 0, 0);
        }
        visibleFrame.left += rect.left;
        visibleFrame.top += rect.top;
        // Rect right and bottom are edge coordinates while the insets are widths, so these edges
        // move inward by subtraction.
        visibleFrame.right -= rect.right;
        visibleFrame.bottom -= rect.bottom;
        return visibleFrame;
    }

    // Picks a vendor-specific helper by the device brand; falls back to the generic one.
    public final StringDecoder2 createBrandHelper() {
        String brand = getBrand();
        Locale locale = Locale.ROOT;
        ReflectionHelper.invokeMethod(locale, app.core.text.codec.strings.StringDecoder2.decode(new byte[]{}, 6));
        // A null Build.BRAND fails here, before upper-casing, with a NullPointerException.
        if (brand == null) {
            throw new NullPointerException(app.core.text.codec.strings.StringDecoder.decode(new byte[]{}, 197));
        }
        // Locale.ROOT keeps the upper-casing the same whatever the user's locale, so the
        // comparisons below are stable.
        String upperCase = brand.toUpperCase(locale);
        ReflectionHelper.invokeMethod(upperCase, app.core.text.codec.strings.StringDecoder2.decode(new byte[]{}, 31));
        // The hash only narrows the choice; the equals check confirms it, since different strings
        // can share a hash.
        switch (upperCase.hashCode()) {
            case -1706170181:
                if (upperCase.equals(app.core.text.codec.strings.StringDecoder2.decode(new byte[]{}, 175))) {
                    return new OfflineSyncManager();
                }
                break;
            case 2432928:
                if (upperCase.equals(app.core.text.codec.strings.StringDecoder.decode(new byte[]{}, 119))) {
                    return new AppConfig();
                }
                break;
            case 2634924:
                if (upperCase.equals(app.core.text.codec.strings.StringDecoder.decode(new byte[]{}, 204))) {
                    return new GameSdkFacade();
                }
                break;
            case 2141820391:
                if (upperCase.equals(app.core.text.codec.strings.StringDecoder.decode(new byte[]{}, 158))) {
                    return new AdCacheManager();
                }
                break;
        }
        // Unmatched brands, including those whose hash collides with a case but whose text
        // differs, get the base helper.
        return new StringDecoder2();
    }

    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout displayCutout = getDisplayCutout(activity);
        if (displayCutout == null) {
            // An empty Rect is all zeros, so callers subtract nothing when there is no cutout.
            return new Rect();
        }
        int safeInsetLeft = displayCutout.getSafeInsetLeft();
        int safeInsetTop = displayCutout.getSafeInsetTop();
        int safeInsetRight = displayCutout.getSafeInsetRight();
        int safeInsetBottom = displayCutout.getSafeInsetBottom();
        // Each field holds an inset width, not a coordinate.
        return new Rect(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom);
    }

    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        ReflectionHelper.invokeMethod(window, app.core.text.codec.strings.StringDecoder2.decode(new byte[]{}, 3));
        View decorView = window.getDecorView();
        ReflectionHelper.invokeMethod(decorView, app.core.text.codec.strings.StringDecoder2.decode(new byte[]{}, 216));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // Root window insets are null until the decor view is attached, and then no cutout is
        // reported.
        if (rootWindowInsets != null) {
            return rootWindowInsets.getDisplayCutout();
        }
        return null;
    }

    public final Rect getBrandInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        StringDecoder2 store = createBrandHelper();
        // Without a cutout the result is all zeros; otherwise it is the helper's own
        // getVisibleFrame result.
        if (store.hasCutout(activity)) {
            return store.getVisibleFrame(activity);
        }
        return new Rect();
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        ReflectionHelper.invokeMethod(brand, app.core.text.codec.strings.StringDecoder.decode(new byte[]{}, 217));
        return brand;
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        ReflectionHelper.invokeMethod(window, app.core.text.codec.strings.StringDecoder2.decode(new byte[]{}, 216));
        // Fills rect, in screen coordinates, with the part of the window not covered by system
        // decorations such as the status bar.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }
}
