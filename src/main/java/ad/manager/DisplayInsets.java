/*
 * Finds cutout information from system values: getDisplayInsets takes an inset height from a
 * dimension resource looked up by name, deferring to the superclass when it is absent or zero, and
 * isNotchScreen compares a value fetched by getSystemProperty, which calls a static getter on the
 * class named by className through reflection.
 */
package ad.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;
import lib.runtime.internal.ReflectionUtil;

import java.lang.reflect.Method;

public final class DisplayInsets extends StringDecoder3 {

    public final String className = StringDecoder.decode(new byte[]{}, 109);

    // Reads a value through a reflective static getter; any failure yields defaultValue.
    @SuppressLint("PrivateApi")
    public final String getSystemProperty(String key, String defaultValue) {
        ReflectionUtil.logStep(key, StringDecoder.decode(new byte[]{}, 92));
        ReflectionUtil.logStep(defaultValue, StringDecoder.decode(new byte[]{}, 153));
        try {
            Class<?> sysProps = Class.forName(className);
            ReflectionUtil.checkMember(sysProps, StringDecoder2.decode(new byte[]{}, 152));
            Method getMethod = sysProps.getMethod(StringDecoder.decode(new byte[]{}, 121), String.class, String.class);
            ReflectionUtil.checkMember(getMethod, StringDecoder2.decode(new byte[]{}, 25));
            Object returnObj = getMethod.invoke(sysProps, key, defaultValue);
            // A null result is thrown and caught below, so it yields defaultValue, as does a
            // non-String result failing the cast.
            if (returnObj == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 100));
            }
            return (String) returnObj;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are ignored; the default value is returned
        }
        // Every caught Exception or Throwable ends here, so callers get defaultValue instead of an
        // error.
        return defaultValue;
    }

    @Override
    public Rect getDisplayInsets(Context context) {
        ReflectionUtil.logStep(context, StringDecoder2.decode(new byte[]{}, 67));
        // getIdentifier yields 0 when no resource matches; the check below turns that into height
        // 0.
        int resourceId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 246));
        int height = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        // A height of 24 px goes to buildInsets(context, 24), while 0 falls back to the
        // superclass.
        return height == 0 ? super.getDisplayInsets(context) : buildInsets(context, height);
    }

    @Override
    public boolean isNotchScreen(Context context) {
        ReflectionUtil.logStep(context, StringDecoder2.decode(new byte[]{}, 18));
        return ReflectionUtil.matches(getSystemProperty(StringDecoder2.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 47)), StringDecoder.decode(new byte[]{}, 61));
    }
}
