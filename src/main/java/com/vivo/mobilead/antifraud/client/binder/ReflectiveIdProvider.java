/*
 * Obtains an identifier by reflection: getId loads a class by a decoded name, creates it through
 * its no-argument constructor, then invokes a named method that takes a Context and returns that
 * method's String result.
 */
package com.vivo.mobilead.antifraud.client.binder;

import android.content.Context;

import java.lang.reflect.Method;

import stringguard.runtime.codec.text.decoder.StringDecoder2;

/**
 * 反射调用获取标识符
 */
public final class ReflectiveIdProvider extends AbstractIdentifierService {
    private Context context;

    public ReflectiveIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        try {
            Class<?> cls = Class.forName(StringDecoder2.decode(new byte[]{}, 131));
            Object object = cls.newInstance();
            Method method = cls.getMethod(StringDecoder2.decode(new byte[]{}, 170), Context.class);
            return (String) method.invoke(object, context);
        } catch (Exception e) {
            return "";
        }
    }
}
