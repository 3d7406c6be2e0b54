package com.smart.android.globalpool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named pools of shared objects, one object per class in each pool (e.g. the Retrofit of one
 * host). The default pool has no name.
 */
public class GlobalPool {

    private static final String DEFAULT = "";
    private static final Map<String, GlobalPool> POOLS = new HashMap<>();

    private final Map<Class<?>, Object> objects = new ConcurrentHashMap<>();

    private GlobalPool() {
    }

    public static synchronized GlobalPool getPool(String name) {
        GlobalPool pool = POOLS.get(name);
        if (pool == null) {
            pool = new GlobalPool();
            POOLS.put(name, pool);
        }
        return pool;
    }

    public static GlobalPool getDefaultPool() {
        return getPool(DEFAULT);
    }

    /** The object of this class in the pool, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> clazz) {
        return (T) objects.get(clazz);
    }

    /** Keeps the object under its class, in place of any earlier one. */
    public void put(Object object) {
        objects.put(object.getClass(), object);
    }
}
