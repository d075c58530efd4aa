package com.vivo.unionsdk;

import android.content.Context;

/**
 * 按名字取 string 资源，没有时返回名字本身
 */
public class ResourceHelper {
    public static String getString(String name) {
        Context context = Bootstrap.getContext();
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
