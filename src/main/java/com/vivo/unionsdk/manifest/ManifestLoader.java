/*
 * Builds a ManifestSnapshot of the app's own package. It finds the APK through PackageManager,
 * creates a parser class loaded by name through reflection, and calls its parse method on the APK
 * file. The parsed object's fields are then read reflectively: two component lists become plain
 * and launcher ActivityEntry objects, one list becomes service entries, a string list becomes
 * library entries and a Bundle becomes metadata. Any failure after the application lookup is
 * logged and returns null, so callers must handle a missing snapshot.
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

import com.vivo.unionsdk.ManifestSnapshot;
import com.vivo.unionsdk.utils.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import shield.runtime.strings.codec.decoder.StringDecoder;
import shield.runtime.strings.codec.decoder.StringDecoder2;

/**
 * Reads the components declared by the app's own APK by parsing it through reflection.
 */
public class ManifestLoader {

    /**
     * Resolves only public fields, including inherited ones, on the runtime class of o, and throws
     * NoSuchFieldException when none matches.
     */
    private static Field findPublicField(Object o, String name) throws NoSuchFieldException {
        Class claz = o.getClass();
        Field field = claz.getField(name);
        field.setAccessible(true);
        return field;
    }

    public static ManifestSnapshot loadPackageInfo(Context context) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            appInfo = null;
        }
        if (appInfo == null) {
            return null;
        }
        try {
            ManifestSnapshot mi = new ManifestSnapshot();
            // Before API 21 the parser is built with the APK path and its parse method takes four
            // arguments; from API 21 on it uses a no-argument constructor and a two-argument parse
            // method.
            boolean hasIstPathField = Build.VERSION.SDK_INT < 21;
            Object packageParser = createInstance(StringDecoder2.timer(new byte[]{}, 72), hasIstPathField ? new Class[] { String.class } : null,
                    (hasIstPathField ? new Object[] { appInfo.sourceDir } : null));
            String methodParserPackage = null;
            Method parsePackage = null;
            if (hasIstPathField) {
                // parse package for api level < 21
                methodParserPackage = StringDecoder.instance(new byte[]{}, 208);
                parsePackage = findMethod(packageParser, methodParserPackage,
                        new Class[] { File.class, String.class, DisplayMetrics.class, int.class });
            } else {
                // parse package for api level >= 21
                methodParserPackage = StringDecoder2.timer(new byte[]{}, 234);
                parsePackage = findMethod(packageParser, methodParserPackage,
                        new Class[] { File.class, int.class });
            }
            // Only the pre-21 parse call takes these default metrics.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Object packageFromFile = null;
            if (hasIstPathField) {
                packageFromFile  = parsePackage.invoke(packageParser, new File(appInfo.sourceDir), appInfo.sourceDir, metrics, 0);
            } else {
                packageFromFile  = parsePackage.invoke(packageParser, new File(appInfo.sourceDir), 0);
            }
            // These two lists go to addActivities with launcher false, then true, so entries from
            // the first reach addActivity and entries from the second reach addLauncherActivity.
            addActivities(mi, findDeclaredField(packageFromFile, StringDecoder2.timer(new byte[]{}, 29)).get(packageFromFile), false);
            addActivities(mi, findDeclaredField(packageFromFile, StringDecoder.instance(new byte[]{}, 203)).get(packageFromFile), true);
            addServices(mi, findDeclaredField(packageFromFile, StringDecoder.instance(new byte[]{}, 73)).get(packageFromFile));
            addLibraryNames(mi, (ArrayList) findDeclaredField(packageFromFile, StringDecoder2.timer(new byte[]{}, 234)).get(packageFromFile));
            addMetaData(mi, (Bundle) findDeclaredField(packageFromFile, StringDecoder.instance(new byte[]{}, 74)).get(packageFromFile));
            return mi;
        } catch (Exception e) {
            // Any reflection failure, such as a field or method missing on this platform version,
            // ends here, so the load returns null instead of a partial snapshot.
            Logger.error(StringDecoder.instance(new byte[]{}, 159), StringDecoder.instance(new byte[]{}, 245), e);
            return null;
        }
    }

    /**
     * Uses the no-argument constructor when pTypes is null; pValues must match pTypes, and a null
     * pValues calls newInstance with no arguments.
     */
    private static Object createInstance(String className, Class[] pTypes, Object[] pValues)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        Class claz = Class.forName(className);
        Constructor constructor = null;
        if (pTypes == null) {
            constructor = claz.getDeclaredConstructor();
        } else {
            constructor = claz.getDeclaredConstructor(pTypes);
        }
        return pValues == null ? constructor.newInstance() : constructor.newInstance(pValues);
    }

    /**
     * Looks only at fields declared on the runtime class of o, not its superclasses, and makes
     * them accessible so private parser fields can be read.
     */
    private static Field findDeclaredField(Object o, String name) throws NoSuchFieldException {
        Class claz = o.getClass();
        Field field = claz.getDeclaredField(name);
        if (field == null) {
            field = claz.getField(name);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * Matches only methods declared directly on the parser's runtime class with exactly these
     * parameter types, then allows calling them even when private.
     */
    private static Method findMethod(Object o, String methodName, Class... pTypes) throws NoSuchMethodException {
        Class claz = o.getClass();
        Method method = claz.getDeclaredMethod(methodName, pTypes);
        method.setAccessible(true);
        return method;
    }

    private static void addMetaData(ManifestSnapshot mi, Bundle bundle) {
        if (bundle == null) return;
        mi.setMetaData(bundle);
    }

    /**
     * Each element is a parser object with a field that holds a ServiceInfo, and only that
     * ServiceInfo's class name is kept; a null list adds nothing.
     */
    private static void addServices(ManifestSnapshot mi, Object services) throws IllegalAccessException, NoSuchFieldException {
        ArrayList sis = (ArrayList) services;
        if (sis == null) return;
        for (Object info : sis) {
            ServiceInfo si = (ServiceInfo) findDeclaredField(info, StringDecoder2.timer(new byte[]{}, 3)).get(info);
            ComponentInfo ci = new ComponentInfo(si.name);
            mi.addService(ci);
        }
    }

    /**
     * For each parsed element, its ActivityInfo field supplies the name and theme, and a public
     * list field supplies the IntentFilters; a null list is skipped, and addFilter drops null
     * filters.
     */
    private static void addActivities(ManifestSnapshot mi, Object activities, Boolean launcher)
            throws IllegalAccessException, NoSuchFieldException {
        ArrayList as = (ArrayList) activities;
        if (as == null) return;
        for (Object activity : as) {
            ActivityInfo ai = (ActivityInfo) findDeclaredField(activity, StringDecoder2.timer(new byte[]{}, 180)).get(activity);
            ActivityEntry ae = new ActivityEntry(ai.name);
            ae.setTheme(ai.theme);
            ArrayList intentFilters = (ArrayList) findPublicField(activity, StringDecoder.instance(new byte[]{}, 187)).get(activity);
            if (intentFilters != null) {
                for (IntentFilter filter : (ArrayList<IntentFilter>)intentFilters) {
                    ae.addFilter(filter);
                }
            }
            if (launcher) {
                mi.addLauncherActivity(ae);
            } else {
                mi.addActivity(ae);
            }
        }
    }

    /**
     * Wraps each string in the list as a ComponentInfo named after that library; a null list adds
     * nothing.
     */
    private static void addLibraryNames(ManifestSnapshot mi, ArrayList libraries) {
        if (libraries == null) return;
        for (String library : (ArrayList<String>)libraries) {
            ComponentInfo info = new ComponentInfo(library);
            mi.addLibrary(info);
        }
    }
}
