package app.asset.loader;

import android.content.Context;

public class LocaleStrings {
    private static LocaleStrings instance;
    private final Context context;

    public LocaleStrings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocaleStrings getInstance(Context context) {
        if (instance == null) {
            instance = new LocaleStrings(context);
        }
        return instance;
    }

    public String getString(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
