/*
 * Builds an AppConfig that describes the calling app's own components by running a platform
 * package-parsing class, through reflection, over the app's installed package file.
 * loadPackageInfo picks a constructor and a parse method by API level and invokes the parse. It
 * then reads five fields off the result: two component lists become activity and receiver entries
 * with their intent filters, one list becomes services, a list of strings becomes providers, and a
 * Bundle becomes meta-data. The helpers only wrap reflection lookups, and their failures surface
 * as exceptions that loadPackageInfo logs before returning null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.utils.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import protect.strings.runtime.text.decode.StringDecoder;
import protect.strings.runtime.text.decode.StringDecoder3;

public class PackageParser {
    /**
     * Uses getField, so unlike findField it reaches public fields inherited from superclasses but
     * no non-public ones. addActivities reads the intent-filter list this way.
     */
    private static Field getPublicField(Object obj, String field) throws NoSuchFieldException {
        Field f = obj.getClass().getField(field);
        f.setAccessible(true);
        return f;
    }

    /**
     * Returns null if the package lookup or any reflective step fails, so a partly filled
     * AppConfig is never returned.
     */
    public static AppConfig loadPackageInfo(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // handled by the null check below
        }
        if (appInfo == null) {
            return null;
        }
        try {
            AppConfig appConfig = new AppConfig();
            boolean preLollipop;

            Object instance;
            // Below API 21 the code needs a constructor taking the package path and a
            // four-argument parse method. On 21 and later it uses a no-argument constructor and a
            // two-argument parse method, as the two branches below show.
            if (Build.VERSION.SDK_INT < 21) {
                preLollipop = true;
            } else {
                preLollipop = false;
            }

            if (preLollipop) {
                instance = createInstance(StringDecoder.client(new byte[] {}, 133),
                        new Class[] {
                                String.class
                        }, new Object[] {
                            appInfo.sourceDir
                });
            } else {
                instance = createInstance(StringDecoder.client(new byte[] {}, 133), null, null);
            }

            Method method;
            String methodName;
            byte[] nameBytes;
            Object parseResult;
            if (preLollipop) {
                nameBytes = new byte[17];
                nameBytes[0] = 74;
                nameBytes[1] = 85;
                nameBytes[2] = 81;
                nameBytes[3] = 50;
                nameBytes[4] = 82;
                nameBytes[5] = 83;
                nameBytes[6] = 66;
                nameBytes[7] = 119;
                nameBytes[8] = 69;
                nameBytes[9] = 88;
                nameBytes[10] = 73;
                nameBytes[11] = 90;
                nameBytes[12] = 101;
                nameBytes[13] = 66;
                nameBytes[14] = 57;
                nameBytes[15] = 54;
                nameBytes[16] = 10;
                // The method name comes from StringDecoder3.timer over this byte array with key
                // 85. The lookup needs the exact parameter list, with int.class rather than
                // Integer.class.
                methodName = StringDecoder3.timer(nameBytes, 85);
                method = findMethod(instance, methodName, new Class[] {
                        File.class, String.class, DisplayMetrics.class, int.class
                });
                // Default display metrics are passed because this signature takes them. The zero
                // flags argument is boxed to Integer, and invoke unboxes it.
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                parseResult = method.invoke(instance, new Object[] {
                        new File(appInfo.sourceDir), appInfo.sourceDir, metrics, 0
                });
            } else {
                nameBytes = new byte[17];
                nameBytes[0] = 55;
                nameBytes[1] = 89;
                nameBytes[2] = 122;
                nameBytes[3] = 43;
                nameBytes[4] = 106;
                nameBytes[5] = 101;
                nameBytes[6] = 105;
                nameBytes[7] = 52;
                nameBytes[8] = 50;
                nameBytes[9] = 98;
                nameBytes[10] = 114;
                nameBytes[11] = 82;
                nameBytes[12] = 115;
                nameBytes[13] = 78;
                nameBytes[14] = 101;
                nameBytes[15] = 121;
                nameBytes[16] = 10;
                // Same lookup for the two-argument form, with key 157. findMethod searches only
                // methods declared on the instance's own class, so an inherited method would not
                // be found.
                methodName = StringDecoder3.timer(nameBytes, 157);
                method = findMethod(instance, methodName, new Class[] {
                        File.class, int.class
                });
                parseResult = method.invoke(instance, new Object[] {
                        new File(appInfo.sourceDir), 0
                });
            }

            // Each field below is looked up with findField, so it must be declared directly on the
            // parse result's class. A missing field throws NoSuchFieldException and ends the whole
            // load.
            Object parsedPackage = parseResult;
            Field activitiesField = findField(parsedPackage, StringDecoder3.timer(new byte[] {}, 95));
            ArrayList activities = (ArrayList) activitiesField.get(parsedPackage);
            // The same helper handles activities and receivers. The Boolean only chooses which
            // AppConfig list gets each entry: false for activities here, true for receivers below.
            addActivities(appConfig, activities, Boolean.valueOf(false));

            Field receiversField = findField(parsedPackage, StringDecoder3.timer(new byte[] {}, 153));
            ArrayList receivers = (ArrayList) receiversField.get(parsedPackage);
            addActivities(appConfig, receivers, Boolean.valueOf(true));

            Field servicesField = findField(parsedPackage, StringDecoder3.timer(new byte[] {}, 170));
            ArrayList services = (ArrayList) servicesField.get(parsedPackage);
            addServices(appConfig, services);

            // This list is treated as plain strings, and each one is added as a provider name. A
            // non-String element throws ClassCastException, which the catch below handles.
            Field namesField = findField(parsedPackage, StringDecoder.client(new byte[] {}, 28));
            ArrayList names = (ArrayList) namesField.get(parsedPackage);
            addNameList(appConfig, names);

            Field bundleField = findField(parsedPackage, StringDecoder3.timer(new byte[] {}, 80));
            Bundle bundle = (Bundle) bundleField.get(parsedPackage);
            addBundle(appConfig, bundle);

            return appConfig;
        } catch (Exception e) {
            // Every reflective, cast or invocation failure lands here, including exceptions thrown
            // inside the invoked parse method, which arrive wrapped as InvocationTargetException.
            Logger.e(StringDecoder.client(new byte[] {}, 6),
                    StringDecoder3.timer(new byte[] {}, 49), e);
        }

        return null;
    }

    /**
     * Resolves the class by name and selects its declared constructor. A null parameterTypes or
     * args array is passed through as null, which reflection treats as an empty list, so the
     * no-argument constructor is selected and called.
     */
    private static Object createInstance(String className, Class[] parameterTypes, Object[] args)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        Class myClass = Class.forName(className);

        Constructor constructor = null;
        if (parameterTypes == null) {
            constructor = myClass.getDeclaredConstructor(null);
        } else {
            constructor = myClass.getDeclaredConstructor(parameterTypes);
        }

        if (args == null) {
            return constructor.newInstance(null);
        }

        return constructor.newInstance(args);
    }

    /**
     * Looks only at fields declared on the runtime class of target, including non-public ones, and
     * makes the result accessible so that get works on private fields.
     */
    private static Field findField(Object target, String name)
            throws NoSuchFieldException {
        Field field = target.getClass().getDeclaredField(name);
        if (field == null) {
            field = target.getClass().getField(name);
        }

        field.setAccessible(true);
        return field;
    }

    /**
     * Finds a method declared on the target's own class with exactly these parameter types and
     * makes it accessible, so non-public parse methods can be invoked.
     */
    private static Method findMethod(Object target, String name,
            Class[] parameterTypes) throws NoSuchMethodException {
        Method method = target.getClass().getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    private static void addBundle(AppConfig appConfig, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        appConfig.addMetaData(bundle);
    }

    /**
     * Each list element holds its ServiceInfo in a declared field. Only the service name is kept,
     * wrapped in a ComponentInfo. A null list adds nothing.
     */
    private static void addServices(AppConfig appConfig, Object services)
            throws IllegalAccessException, NoSuchFieldException {
        ArrayList list = (ArrayList) services;
        if (list == null) {
            return;
        }

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            Field field = findField(object, StringDecoder3.timer(new byte[] {}, 194));
            ServiceInfo serviceInfo = (ServiceInfo) field.get(object);
            appConfig.addService(new ComponentInfo(serviceInfo.name));
        }
    }

    /**
     * Converts each parsed component into an ActivityEntry that carries its class name, its theme
     * resource and every intent filter from the element's public filter list. A null filter list
     * leaves the entry without filters. The Boolean is unboxed at the branch below, so it must be
     * non-null.
     */
    private static void addActivities(AppConfig appConfig, Object activities,
            Boolean receivers) throws IllegalAccessException, NoSuchFieldException {
        ArrayList list = (ArrayList) activities;
        if (list == null) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();

            Field field = findField(object, StringDecoder3.timer(new byte[] {}, 143));
            ActivityInfo activityInfo = (ActivityInfo) field.get(object);
            ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
            activityEntry.setTheme(activityInfo.theme);

            Field filtersField = getPublicField(object, StringDecoder3.timer(new byte[] {}, 51));
            ArrayList filterList = (ArrayList) filtersField.get(object);
            if (filterList != null) {
                Iterator filterIterator = filterList.iterator();
                while (filterIterator.hasNext()) {
                    IntentFilter intentFilter = (IntentFilter) filterIterator.next();
                    activityEntry.addFilter(intentFilter);
                }
            }

            if (receivers) {
                appConfig.addReceiver(activityEntry);
            } else {
                appConfig.addActivity(activityEntry);
            }
        }
    }

    private static void addNameList(AppConfig appConfig, ArrayList names) {
        if (names == null) {
            return;
        }
        for (String providerName : (ArrayList<String>) names) {
            appConfig.addProvider(new ComponentInfo(providerName));
        }
    }
}
