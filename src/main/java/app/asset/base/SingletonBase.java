package app.asset.base;

import java.util.HashMap;
import java.util.Map;

public class SingletonBase {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized <T> T getInstance(Class<T> clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instances.put(clazz, instance);
        }
        return clazz.cast(instance);
    }
}
