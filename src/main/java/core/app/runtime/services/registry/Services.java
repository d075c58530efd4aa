package core.app.runtime.services.registry;

import android.util.SparseArray;

import com.seltalor.ServiceRegistry;

public final class Services {

    private static final StringDecoder3[] registries = {new ServiceRegistry()};

    public static <T> T get(Class<T> service) {
        for (StringDecoder3 registry : registries) {
            SparseArray<Object> impls = registry.getRegistry().get(service);
            if (impls != null && impls.size() > 0) {
                return service.cast(impls.valueAt(0));
            }
        }
        return null;
    }
}
