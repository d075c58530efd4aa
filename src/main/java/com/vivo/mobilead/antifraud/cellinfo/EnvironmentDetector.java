package com.vivo.mobilead.antifraud.cellinfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Base64;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.vivo.mobilead.antifraud.errors.AppContextHolder;
import com.vivo.mobilead.antifraud.common.HookConfig.HookEntry;
import com.vivo.mobilead.antifraud.util.ReportEncoder;
import com.vivo.mobilead.antifraud.util.StringUtil;

import dalvik.system.BaseDexClassLoader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder2;

public class EnvironmentDetector {
    private static final String NULL_TEXT =  null;

    private static int boolToInt(boolean b) {
        return b ? 1 : 0;
    }

    private static String getBluetoothValue() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Field field = Class.forName(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 208))).getDeclaredField(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 245)));
            field.setAccessible(true);
            Object adapterService = field.get(bluetoothAdapter);
            if (adapterService == null) {
                throw new Exception();
            }
            Class serviceClass = Class.forName(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 215)));
            Object value = serviceClass.getMethod(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 163)), null).invoke(adapterService, null);
            if (value == null || !(value instanceof String)) {
                throw new Exception();
            }
            return (String) value;
        } catch (Exception e) {
        }
        try {
            Class managerClass = Class.forName(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 22)));
            Class stubClass = Class.forName(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 74)));
            Field transactionField = stubClass.getField(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 2)));
            IBinder service = (IBinder)managerClass.getMethod(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 196)), String.class).invoke(NULL_TEXT, StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 160)));
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String out;
            try {
                data.writeInterfaceToken(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 203)));
                if (Build.VERSION.SDK_INT >= 21) {
                    service.transact(5, data, reply, 0);
                } else {
                    service.transact(10, data, reply, 0);
                }
                reply.readException();
                out = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (out == null) {
                out = "";
            }
            return out;
        } catch (Exception e) {
            return "";
        }

    }

    public static List<String> getInstalledPackagesWithMeta() {
        List<String> items = new ArrayList<>();
        Set<String> packageNames = new HashSet<>();

        Context context = AppContextHolder.context;
        if (context == null) {
            return items;
        }

        // 逐行解析文件中的包名
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 171))));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                try {
                    int startIndex = line.indexOf(StringDecoder2.decrypt(new byte[]{}, 160));
                    if (startIndex == -1) {
                        continue;
                    }

                    int endIndex = line.indexOf(StringDecoder2.decrypt(new byte[]{}, 222), startIndex);
                    if (endIndex == -1) {
                        endIndex = line.indexOf(StringDecoder.decrypt(new byte[]{}, 30), startIndex + 10);
                    }

                    String pkg = line.substring(startIndex + 10, endIndex);
                    if (pkg.equals(context.getPackageName())) {
                        continue;
                    }
                    packageNames.add(pkg);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }

        // 查询每个包的meta-data
        try {
            String metaKey1 = StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 103));
            String metaKey2 = StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 225));
            String metaKey3 = StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 206));

            PackageManager pm = context.getPackageManager();
            for (String pkg : packageNames) {
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                    Bundle metaData = appInfo.metaData;
                    if (metaData == null) {
                        continue;
                    }

                    Object value1 = metaData.get(metaKey1);
                    Object value2 = metaData.get(metaKey2);
                    Object value3 = metaData.get(metaKey3);

                    if (value1 != null) {
                        String label = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                "" : appInfo.loadLabel(pm).toString();

                        try {
                            String formatted = TextUtils.join(StringDecoder.decrypt(new byte[]{53}, 25),
                                    new Object[]{pkg, label, value1, value2, value3});


                            items.add(formatted);

                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        return items;
    }

    public static String getSetSummary() {
        List<String> result = new ArrayList<>();

        try {
            Field field = Class.forName(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 144))).getDeclaredField(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 198)));
            field.setAccessible(true);
            Set<String> set = (Set<String>) field.get(null);
            result.addAll(set);
        } catch (Throwable e) {
        }
        return TextUtils.join(StringDecoder.decrypt(new byte[]{}, 20), result);
    }

    private static String findMatchingKeyword() {
        try {
            String keyword1 = StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 161));
            String keyword2 = StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 224));
            List<String> keywords = ReportEncoder.getKeywords(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 78)));
            for (String item : keywords) {
                if (!TextUtils.isEmpty(item)) {
                    if (item.contains(keyword1)) {
                        return keyword1;
                    }
                    if (item.contains(keyword2)) {
                        return keyword2;
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static int hasMarkerFile() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        }
        File file = new File(context.getFilesDir() + File.separator + StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 176)));
        boolean exists = file.exists();
        return boolToInt(exists);
    }

    public static String getPermissionState() {
        Context context = AppContextHolder.context;
        String result = "";
        if (context == null) {
            return result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return String.format(Locale.CHINA, StringDecoder.decrypt(new byte[]{}, 191), boolToInt(context.checkSelfPermission(StringDecoder2.decrypt(new byte[]{}, 195)) == PackageManager.PERMISSION_GRANTED), boolToInt(context.checkSelfPermission(StringDecoder.decrypt(new byte[]{}, 125)) == PackageManager.PERMISSION_GRANTED), boolToInt(context.checkSelfPermission(StringDecoder.decrypt(new byte[]{}, 218)) == PackageManager.PERMISSION_GRANTED), boolToInt(context.checkSelfPermission(StringDecoder2.decrypt(new byte[]{}, 110)) == PackageManager.PERMISSION_GRANTED), boolToInt(context.checkSelfPermission(StringDecoder2.decrypt(new byte[]{}, 228)) == PackageManager.PERMISSION_GRANTED), boolToInt(context.checkSelfPermission(StringDecoder.decrypt(new byte[]{}, 134)) == PackageManager.PERMISSION_GRANTED), boolToInt(context.checkSelfPermission(StringDecoder.decrypt(new byte[]{}, 115)) == PackageManager.PERMISSION_GRANTED));
        } else {
            return StringDecoder.decrypt(new byte[]{}, 210);
        }
    }

    public static List<String> getInputMethodNames() {
        List<String> items = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context == null) {
                return items;
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decrypt(new byte[]{}, 172));
            if (imm == null) {
                return items;
            }
            List<InputMethodInfo> inputs = imm.getInputMethodList();
            if (inputs == null) {
                return items;
            }
            for (InputMethodInfo info : inputs) {
                items.add(info.toString());
            }
        } catch (Exception e) {
        }
        return items;
    }

    public static Set<Object> collectHookSets() {
        HashSet<Object> set = new HashSet<>();
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class targetClass = classLoader.loadClass(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 53)));
            collectStaticMapKeys(targetClass, StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 36)), set);
            collectStaticMapKeys(targetClass, StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 129)), set);
            collectStaticMapKeys(targetClass, StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 66)), set);
        } catch (Throwable e) {
        }
        return set;
    }

    private static void collectStaticMapKeys(Class<?> clazz, String fieldName, Set<Object> collection) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            Map<?, ?> map = (Map<?, ?>) field.get(null);
            collection.addAll(map.keySet());
        } catch (Throwable e) {
        }
    }

    public static String getClassLoaderPackages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return "";
        }
        String targetClass = StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 178));
        List<String> matchedPackages = new ArrayList<>();
        try {
            Class<?> holderClass = Class.forName(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 241)));
            Field instanceField = holderClass.getDeclaredField(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 142)));
            instanceField.setAccessible(true);
            Object holder = instanceField.get(null);
            Field loadersField = holderClass.getDeclaredField(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 156)));
            loadersField.setAccessible(true);
            Map<String, ClassLoader> loaderMap = (Map<String, ClassLoader>) loadersField.get(holder);
            Iterator<Map.Entry<String, ClassLoader>> iterator = loaderMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ClassLoader> entry = iterator.next();
                String packageName = entry.getKey();
                ClassLoader classLoader = entry.getValue();
                try {
                    Class.forName(targetClass, false, classLoader);
                    matchedPackages.add(packageName);
                } catch (ClassNotFoundException e) {
                }
            }
        } catch (Throwable e) {
        }
        return TextUtils.join(StringDecoder.decrypt(new byte[]{}, 13), matchedPackages);
    }

    public static String getArraySetSummary() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        List<String> list = new ArrayList<>();
        try {
            Field field = Class.forName(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 114))).getDeclaredField(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 31)));
            field.setAccessible(true);
            ArraySet<?> arraySet = (ArraySet<?>) field.get(null);
            for (Object item : arraySet) {
                list.add(item.toString());
            }
        } catch (Throwable e) {
        }
        return TextUtils.join(StringDecoder.decrypt(new byte[]{}, 141), list);
    }

    public static Map<String, Object> collectServiceState() {
        Map<String, Object> result = new HashMap<>();
        try {
            Context context = AppContextHolder.context;
            Object service = Class.forName(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 228)))
                    .getDeclaredMethod(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 161)), String.class)
                    .invoke(context, StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 46)));
            Method flagMethod = service.getClass().getDeclaredMethod(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 9)));
            Method listMethod = service.getClass().getDeclaredMethod(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 155)), int.class);
            Object flag = flagMethod.invoke(service);
            List<?> entries = (List<?>) listMethod.invoke(service, -1);
            List<String> names = new ArrayList<>();
            for (Object entry : entries) {
                Object name = entry.getClass().getDeclaredMethod(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 146))).invoke(entry);
                if (name == null) {
                    // 取不到时退回到另一个方法，再退回到 toString
                    Object fallback = entry.getClass().getDeclaredMethod(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 167))).invoke(entry);
                    names.add(fallback == null ? entry.toString() : fallback.toString());
                    continue;
                }
                names.add((String) name);
            }
            result.put(StringDecoder.decrypt(new byte[]{}, 207), ((Boolean) flag).booleanValue() ? StringDecoder.decrypt(new byte[]{}, 120) : StringDecoder.decrypt(new byte[]{}, 228));
            result.put(StringDecoder.decrypt(new byte[]{}, 203), names);
            result.put(StringDecoder.decrypt(new byte[]{}, 129), StringDecoder.decrypt(new byte[]{}, 239));
        } catch (Throwable e) {
            result.put(StringDecoder.decrypt(new byte[]{}, 145), "" + e.getMessage());
            result.put(StringDecoder2.decrypt(new byte[]{}, 98), StringDecoder.decrypt(new byte[]{}, 38));
        }
        return result;
    }

    public static String describeCreatedObjects() {
        StringBuilder sb = new StringBuilder();
        try {
            Class<?> factoryClass = Class.forName(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 24)));
            Method factoryMethod = factoryClass.getMethod(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 122)), String.class);
            factoryMethod.setAccessible(true);
            Object classInstance1 = factoryMethod.invoke(NULL_TEXT, StringDecoder2.decrypt(new byte[]{}, 31));
            Object classInstance2 = factoryMethod.invoke(NULL_TEXT, StringDecoder.decrypt(new byte[]{}, 180));
            
            sb.append(StringDecoder2.decrypt(new byte[]{}, 83));
            sb.append(classInstance1.getClass().getName());
            sb.append(StringDecoder2.decrypt(new byte[]{}, 46));
            sb.append(StringDecoder2.decrypt(new byte[]{}, 234));
            sb.append(classInstance2.getClass().getName());
        } catch (Throwable th) {
        }
        return sb.toString();
    }

    private static byte[] decodeBase64(String value) {
        return Base64.decode(value, 0);
    }

    private static byte[] inflateData(byte[] rawBytes) {
        try {
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream baos = new ByteArrayOutputStream(rawBytes.length);
            Inflater inflater = new Inflater();
            inflater.setInput(rawBytes, 0, rawBytes.length);
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count <= 0) {
                    break;
                }
                baos.write(buffer, 0, count);
            }
            inflater.end();
            return baos.toByteArray();
        } catch (Exception e) {
            return new byte[]{};
        }
    }

    private static String inflateBase64Payload() {
        String encoded = StringDecoder.decrypt(new byte[]{}, 108);
        byte[] rawBytes = decodeBase64(encoded);
        byte[] inflated = inflateData(rawBytes);
        return new String(inflated);
    }

    public static boolean checkFrameworkPresent() {
        try {
            String packageName = StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 25));
            return findInClassLoaders(packageName);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean dexContainsPath(ClassLoader classLoader, String path) {
        if (classLoader == null) {
            return false;
        }
        if (!(classLoader instanceof BaseDexClassLoader)) {
            return false;
        }
        try {
            Class<?> pathListClass = Class.forName(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 183)));
            Method getPathMethod = Class.forName(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 83))).getMethod(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 122)), null);
            Field dexElementsField = pathListClass.getDeclaredField(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 8)));
            dexElementsField.setAccessible(true);
            Field pathListField = BaseDexClassLoader.class.getDeclaredField(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 205)));
            pathListField.setAccessible(true);
            Object pathList = pathListField.get(classLoader);
            Object[] dexElements = (Object[]) dexElementsField.get(pathList);
            for (Object dexElement : dexElements) {
                Object entry = dexElement;
                String name  = (String) getPathMethod.invoke(entry);
                if (name != null && name.contains(path)) {
                    return true;
                }

            }
        } catch (Throwable th) {
        }
        return false;
    }

    private static boolean findInClassLoaders(String path) {
        try {
            // 检查系统类加载器
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            if (dexContainsPath(classLoader, path)) {
                return true;
            }
            if (dexContainsPath(classLoader.getParent(), path)) {
                return true;
            }

            // 检查本大类对应的类加载器
            classLoader = EnvironmentDetector.class.getClassLoader();
            if (dexContainsPath(classLoader, path)) {
                return true;
            }
            if (dexContainsPath(classLoader.getParent(), path)) {
                return true;
            }

        } catch (Exception e) {
        }
        return false;
    }

    public static Map<String, Object> scanNativeHooks() {
        Map<String, Object> result = new HashMap<>();
        try {
            List<HookEntry> entryList = new ArrayList<>();
            String jsonContent = inflateBase64Payload();
            JSONArray jsonArray = new JSONArray(jsonContent);
            for (int idx = 0; idx < jsonArray.length(); idx++) {
                try {
                    JSONObject jsonObj = jsonArray.getJSONObject(idx);
                    String className = jsonObj.getString(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 46)));
                    String methodName = jsonObj.getString(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 164)));
                    String signature = jsonObj.getString(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 113)));
                    JSONArray paramsArray = jsonObj.getJSONArray(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 65)));
                    int hookType = jsonObj.getInt(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 10)));
                    HookEntry hookEntry = new HookEntry();
                    hookEntry.setClassName(className);
                    hookEntry.setMethodName(methodName);
                    hookEntry.setSignature(signature);
                    hookEntry.setKind(hookType);
                    List<String> paramList = new ArrayList<>();
                    for (int i = 0; i < paramsArray.length(); i++) {
                        paramList.add(paramsArray.getString(i));
                    }
                    hookEntry.setParams(paramList);
                    entryList.add(hookEntry);
                } catch (Exception e) {
                }
            }
            Class paramTypeArray[];
            for (HookEntry he : entryList) {
                try {
                    String className = he.getClassName();
                    className = className.replace(StringDecoder.decrypt(new byte[]{}, 222), StringDecoder.decrypt(new byte[]{}, 137));
                    Class<?> cls = Class.forName(className);

                    int hookKind = he.getKind();
                    List<String> params = he.getParams();

                    if (hookKind == 3) {
                        // Constructor
                        Constructor constructor;
                        if (params == null || params.size() == 0) {
                            constructor = cls.getConstructor();
                        } else {
                            paramTypeArray = toParamTypes(params);
                            constructor = cls.getConstructor(paramTypeArray);
                        }
                        int mod = constructor.getModifiers();
                        if (Modifier.isNative(mod)) {
                            result.put(he.getClassName(), 1);
                            continue;
                        }
                    } else {
                        // Method
                        Method method;
                        if (params == null || params.size() == 0) {
                            method = cls.getDeclaredMethod(he.getMethodName());
                        } else {
                            paramTypeArray = toParamTypes(params);
                            method = cls.getDeclaredMethod(he.getMethodName(), paramTypeArray);
                        }
                        int mod = method.getModifiers();
                        if (Modifier.isNative(mod)) {
                            result.put(he.getClassName(), 1);
                            continue;
                        }
                    }
                } catch (Exception e) {
                    result.put(he.getClassName(), 2);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static Map<String, Object> scanSystemFieldMaps() {
        Map<String, Object> map = new HashMap<>();
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class<?> holderClass = classLoader.loadClass(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 30)));
            Field field = null;
            boolean methodOrField = false;
            Field[] fields = holderClass.getDeclaredFields();
            for (Field item : fields) {
                if (StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 104)).equals(item.getName())) {
                    field = item;
                    break;
                }
                if (StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 50)).equals(item.getName())) {
                    field = item;
                    methodOrField = true;
                    break;
                }
            }
            if (field == null) {
                return map;
            }
            field.setAccessible(true);
            Map<?, ?> collection = (Map<?, ?>) field.get(null);
            Class<?> customSetClass = null;
            Method toArrayMethod = null;
            if (!methodOrField) {// methodOrField = false 走这个if
                customSetClass = classLoader.loadClass(StringUtil.decode(StringDecoder2.decrypt(new byte[]{}, 86)));
                toArrayMethod = customSetClass.getDeclaredMethod(StringUtil.decode(StringDecoder.decrypt(new byte[]{}, 247)));
                toArrayMethod.setAccessible(true);
            }
            Object[] array;
            for (Object otemp : collection.entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) otemp;
                String keyName = entry.getKey().toString();
                Set<String> vlist = (Set<String>) map.get(keyName);
                if (vlist == null) {
                    vlist = new HashSet<>();
                    map.put(keyName, vlist);
                }
                Object vj = entry.getValue();
                array = null;
                if (customSetClass != null && customSetClass.isInstance(vj)) {
                    array = (Object[]) toArrayMethod.invoke(vj);
                } else if (TreeSet.class.isInstance(vj)) {
                    @SuppressWarnings("unchecked")
                    TreeSet<?> tempvj = (TreeSet<?>) vj;
                    array = tempvj.toArray();
                }
                if (array != null) {
                    for (Object temp : array) {
                        vlist.add(temp.getClass().getName());
                    }
                }
            }

        } catch (Exception e) {
        }
        return map;

    }
    // 字符串转为Class类型的数组
    private static Class[] toParamTypes(List<String> params) throws ClassNotFoundException {
        if (params == null || params.size() == 0) {
            return null;
        }
        List<Class> classList = new ArrayList<>();
        for (String clsName : params) {
            Class clazz;
            if (clsName.equals(StringDecoder2.decrypt(new byte[]{}, 136))) {
                clazz = int.class;
            } else if (clsName.equals(StringDecoder2.decrypt(new byte[]{}, 23))) {
                clazz = long.class;
            } else if (clsName.equals(StringDecoder.decrypt(new byte[]{}, 145))) {
                clazz = boolean.class;
            } else if (clsName.equals(StringDecoder2.decrypt(new byte[]{}, 92))) {
                clazz = double.class;
            } else if (clsName.equals(StringDecoder2.decrypt(new byte[]{}, 252))) {
                clazz = float.class;
            } else if (clsName.equals(StringDecoder2.decrypt(new byte[]{}, 83))) {
                clazz = byte.class;
            } else if (clsName.equals(StringDecoder2.decrypt(new byte[]{}, 81))) {
                clazz = char.class;
            } else if (clsName.equals(StringDecoder.decrypt(new byte[]{}, 109))) {
                clazz = short.class;
            } else {
                clazz = Class.forName(clsName);
            }
            classList.add(clazz);
        }
        Class[] classes = new Class[classList.size()];
        classList.toArray(classes);
        return classes;
    }

}
