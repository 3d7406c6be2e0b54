package com.pelvatec.android.router.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RouteModules {

    private static final Map<String, BaseModule> modules = new ConcurrentHashMap<>();

    /**
     * Returns whatever module was previously stored under the same name, or null.
     */
    private static BaseModule register(BaseModule module, boolean autoGen) {
        module.autoGen = autoGen;
        synchronized (RouteModules.class) {
            return modules.put(module.getName(), module);
        }
    }

    public static BaseModule getModule(String moduleName) {
        BaseModule baseModule = modules.get(moduleName);
        if (baseModule == null) {
            synchronized (RouteModules.class) {
                // The second check under the lock keeps two threads from both creating and
                // registering the same module.
                baseModule = modules.get(moduleName);
                if (baseModule == null) {
                    try {
                        // generated module classes are looked up by name
                        String className = "com.pelvatec.android.router.core.RouteModules$$" + moduleName;
                        Class<?> clazz = Class.forName(className);
                        Object obj = clazz.newInstance();
                        baseModule = (BaseModule) obj;
                        register(baseModule, true);
                    } catch (Exception e) {
                        baseModule = null;
                    }
                }
            }
        }
        return baseModule;
    }
}
