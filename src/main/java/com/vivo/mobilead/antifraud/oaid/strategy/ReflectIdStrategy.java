/*
 * Gets the identifier through reflection: it loads a class by name, creates an instance with its
 * no-argument constructor, and invokes a method that takes a Context. Any failure along the way
 * yields an empty string.
 */
package com.vivo.mobilead.antifraud.oaid.strategy;

import android.content.Context;

import strings.runtime.support.decode.impl.StringDecoder;
import strings.runtime.support.decode.impl.StringDecoder3;

public final class ReflectIdStrategy extends IdSource {
    private Context context;

    // Loads a helper class by reflection and asks it for the id.
    @Override
    public final String getId() {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[0], 131));
            Object instance = cls.newInstance();
            // The cast expects a String; any other return type throws ClassCastException, which
            // the catch turns into an empty string.
            return (String) cls.getMethod(StringDecoder3.decode(new byte[0], 4), Context.class).invoke(instance, this.context);
        } catch (Exception unused) {
            return "";
        }
    }

    public ReflectIdStrategy(Context context) {
        this.context = context;
    }
}
