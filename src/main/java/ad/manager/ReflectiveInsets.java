/*
 * Reads cutout state from static methods of a class loaded by name through the context's class
 * loader. isNotchScreen returns isFlagEnabled's boolean, and getDisplayInsets passes entry 1 of an
 * int array to buildInsets when a second boolean method reports a cutout. Missing classes or
 * methods are logged and give false or height 0.
 */
package ad.manager;

import android.content.Context;
import android.graphics.Rect;

import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;
import lib.runtime.internal.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInsets extends StringDecoder3 {

    /**
     * Only a missing class or method is caught here; access and invocation failures propagate as
     * the declared checked exceptions, and a null or non-Boolean result escapes as a runtime
     * exception.
     */
    public final boolean isFlagEnabled(Context context) throws IllegalAccessException, InvocationTargetException {
        boolean hiddenFlagEnabled = false;
        try {
            Class<?> clazz = context.getClassLoader().loadClass(StringDecoder2.decode(new byte[]{}, 112));
            Method isFlagsPresent = clazz.getMethod(StringDecoder2.decode(new byte[]{}, 66));
            Object result = isFlagsPresent.invoke(clazz);
            if (result == null) {
                throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 191));
            }
            hiddenFlagEnabled = (Boolean) result;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return hiddenFlagEnabled;
    }

    @Override
    public Rect getDisplayInsets(Context context) {
        ReflectionUtil.logStep(context, StringDecoder2.decode(new byte[]{}, 12));
        int notchHeight = 0;
        try {
            Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 20));
            Method isFlagsPresent = clazz.getMethod(StringDecoder.decode(new byte[]{}, 176));
            Object result = isFlagsPresent.invoke(clazz);
            if (result == null) {
                throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 42));
            }
            boolean hasCutout = (Boolean) result;
            Method getCutoutBoundingRects = clazz.getMethod(StringDecoder2.decode(new byte[]{}, 152));
            // The array is fetched even when hasCutout is false, so a null array still ends the
            // try, leaving the height at 0 either way.
            int[] rectanglesCount = (int[]) getCutoutBoundingRects.invoke(clazz);
            if (rectanglesCount == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 194));
            }
            // the second entry holds the size used for the insets
            if (hasCutout) {
                // Needs at least two entries; a shorter array throws, the last catch handles it
                // and the height stays 0. For {0, 80} with a cutout present the height is 80.
                notchHeight = Integer.parseInt(String.valueOf(rectanglesCount[1]));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any caught failure, so buildInsets receives 0 when nothing was read.
        return buildInsets(context, notchHeight);
    }

    @Override
    public boolean isNotchScreen(Context context) throws IllegalAccessException, InvocationTargetException {
        ReflectionUtil.logStep(context, StringDecoder2.decode(new byte[]{}, 124));
        return isFlagEnabled(context);
    }
}
