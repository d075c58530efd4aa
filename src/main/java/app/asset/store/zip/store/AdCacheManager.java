/*
 * Decides isEnabled by reading a value through a static (String, String) method that reflectCall
 * looks up by name, and comparing the result with a fixed string from StringDecoder. It also works
 * out safe insets from a dimension resource found by name. When that resource is missing or zero,
 * the superclass supplies the insets.
 */
package app.asset.store.zip.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import app.store.store.zip.zip.AltStringDecoder;
import app.store.store.zip.zip.StringDecoder;

import java.lang.reflect.Method;

public final class AdCacheManager extends StringDecoder2 {

    /**
     * The class name that reflectCall loads. It is set once, when the instance is built.
     */
    public final String blockedList = StringDecoder.decode(new byte[] {},212);

    @Override
    public boolean isEnabled(Context context) {
        FlagSetter.ReflectHelper.store.ReflectionHelper.log(context,StringDecoder.decode(new byte[] {},25));
        // The second argument is the fallback, so when the lookup fails isEnabled compares that
        // fallback instead.
        String reflectCall = reflectCall(StringDecoder.decode(new byte[] {},116),AltStringDecoder.decode(new byte[] {},205));
        return FlagSetter.ReflectHelper.store.ReflectionHelper.areEqual(reflectCall,StringDecoder.decode(new byte[] {},132));
    }

    // Calls a static (String, String) method on the class named by blockedList; returns str2 on failure
    @SuppressLint("PrivateApi")
    public final String reflectCall(String str, String str2) {
        FlagSetter.ReflectHelper.store.ReflectionHelper.log(str,StringDecoder.decode(new byte[] {},209));
        FlagSetter.ReflectHelper.store.ReflectionHelper.log(str2,StringDecoder.decode(new byte[] {},97));
        try {
            // A missing class throws ClassNotFoundException, which the catch below turns into
            // str2.
            Class<?> cls = Class.forName(this.blockedList);
            FlagSetter.ReflectHelper.store.ReflectionHelper.prepare(cls,StringDecoder.decode(new byte[] {},188));
            Method method = cls.getMethod(StringDecoder.decode(new byte[] {},167), String.class, String.class);
            FlagSetter.ReflectHelper.store.ReflectionHelper.prepare(method,AltStringDecoder.decode(new byte[] {},180));
            // Method.invoke ignores the receiver for a static method, so passing cls has no
            // effect.
            Object invoke = method.invoke(cls, str, str2);
            if (invoke != null) {
                return (String) invoke;
            }
            // Turning null into an exception makes the catch return str2, so callers never get
            // null unless str2 is null.
            throw new NullPointerException(StringDecoder.decode(new byte[] {},97));
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        } catch (Throwable th) {
            return str2;
        }
    }

    @Override
    public Rect getSafeInsets(Context context) {
        FlagSetter.ReflectHelper.store.ReflectionHelper.log(context,AltStringDecoder.decode(new byte[] {},108));
        // getIdentifier returns 0 when no resource matches, and the next line treats 0 as no
        // height.
        int identifier = context.getResources().getIdentifier(AltStringDecoder.decode(new byte[] {},68), StringDecoder.decode(new byte[] {},182), AltStringDecoder.decode(new byte[] {},63));
        int dimensionPixelSize = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
        // Example: identifier 0 gives size 0 and the superclass result, while an 80 px dimension
        // gives getInsetsFromHeight(context, 80).
        return dimensionPixelSize == 0 ? super.getSafeInsets(context) : getInsetsFromHeight(context, dimensionPixelSize);
    }
}
