package core.app.runtime.services.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface StringDecoder3 {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
