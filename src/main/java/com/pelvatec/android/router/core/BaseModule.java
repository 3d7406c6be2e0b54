/*
 * Holds a module's routable methods in a map keyed by method name. Subclasses override
 * collectMethods, which the constructor calls once. Each collected method must report this module
 * as its owner, and its name must be unused. collectMethods runs inside the superclass
 * constructor, before any subclass field initializers have run. getMethod then resolves names at
 * call time, as IntellijCall and ParseOperateInterception do.
 */
package com.pelvatec.android.router.core;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseModule {
    private final String name;

    private final Map<String, MethodInfo> methods = new HashMap<>();

    /**
     * Package-private flag that defaults to false; in the code shown it is only read by toString.
     */
    boolean autoGen = false;

    BaseModule() {
        this(null);
    }

    @SuppressWarnings("unchecked")
    BaseModule(String name) {
        // With no explicit name, the class name is used, with the generated-class prefix removed.
        this.name = name == null ? resolveName() : name;
        List<MethodInfo> tmp = new ArrayList<>();
        collectMethods(tmp);
        Set<Type> constructorClasses = new HashSet<>();
        for (MethodInfo method : tmp) {
            if (method.getModule() != this) {
                throw new IllegalArgumentException("cannot add a method that not belongs to this module");
            }
            // Map.put returns the previous value, so a non-null result means two collected methods
            // share a name and construction fails.
            if (methods.put(method.getMethodName(), method) != null) {
                throw new IllegalArgumentException("duplicated method in module");
            }
            constructorClasses.add(method.getOwnerType());
        }
    }

    private String resolveName() {
        String name = getClass().getName();
        String generatedClassPrefix = "com.pelvatec.android.router.core.RouteModules$$";
        // Example: a class named "com.pelvatec.android.router.core.RouteModules$$Main" yields the
        // module name "Main"; any other class keeps its full name.
        if (name.startsWith(generatedClassPrefix)) {
            return name.substring(generatedClassPrefix.length());
        }
        return name;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns null for an unknown name; callers turn that into an IllegalArgumentException or an
     * ExceptionCallable.
     */
    public final synchronized MethodInfo getMethod(String name) {
        return methods.get(name);
    }

    /**
     * The default adds nothing, leaving the module with no methods.
     */
    protected void collectMethods(List<MethodInfo> methodInfos) {}

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder
                .append("Module@").append(Integer.toHexString(this.hashCode())).append(':')
                .append(this.name).append("(isAutoGen = ").append(this.autoGen).append(")\n");
        builder.append("Methods:\n");
        for (Map.Entry<String, MethodInfo> entry : methods.entrySet()) {
            builder.append(entry.getValue().toString()).append('\n');
        }
        return builder.toString();
    }
    
}
