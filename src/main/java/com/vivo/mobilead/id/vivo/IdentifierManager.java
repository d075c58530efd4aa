package com.vivo.mobilead.id.vivo;

import android.content.Context;

/**
 * 读系统标识服务的 OAID、VAID 和 OAID 状态
 */
public class IdentifierManager {
    private static final int TYPE_OAID = 0;
    private static final int TYPE_VAID = 1;
    private static final int TYPE_OAIDSTATUS = 4;

    public static boolean isSupported(Context context) {
        return getOAIDStatus(context) != null;
    }

    public static String getOAID(Context context) {
        return query(context, TYPE_OAID);
    }

    public static String getVAID(Context context) {
        return query(context, TYPE_VAID);
    }

    public static String getOAIDStatus(Context context) {
        return query(context, TYPE_OAIDSTATUS);
    }

    private static String query(Context context, int type) {
        if (context == null) {
            return null;
        }
        return new DataBaseOperation(context).query(type, context.getPackageName());
    }
}
