package app.reflect;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import app.asset.loader.LogHelper;

/**
 * Debug panel: lists the game activity's own public methods that take no arguments and calls the one picked.
 */
public class ActivityMethodInvoker {
    private static final String TAG = "ActivityMethodInvoker";
    private static final ActivityMethodInvoker INSTANCE = new ActivityMethodInvoker();

    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static ActivityMethodInvoker getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void showDebugDialog() {
        final Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final List<Method> methods = new ArrayList<>();
        for (Method method : activity.getClass().getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())
                    && method.getParameterTypes().length == 0 && !method.getName().startsWith("on")) {
                methods.add(method);
            }
        }
        String[] names = new String[methods.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = methods.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getClass().getSimpleName())
                .setItems(names, (dialog, which) -> {
                    try {
                        Object result = methods.get(which).invoke(activity);
                        LogHelper.logDebug(TAG, names[which] + " -> " + result);
                    } catch (Exception e) {
                        LogHelper.logDebugWithThrowable(TAG, names[which], e);
                    }
                })
                .show();
    }
}
