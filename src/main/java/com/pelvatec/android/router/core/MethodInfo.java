/*
 * Abstract description of one routable method: its owning module, owner type, return type, name
 * and ordered parameter descriptors. Subclasses implement invoke, which receives arguments as a
 * name-to-value map. BaseModule checks getModule and getMethodName when registering. toString
 * renders a readable signature.
 */
package com.pelvatec.android.router.core;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class MethodInfo {
    private final BaseModule module;

    private final List<ParamInfo> paramInfos;

    private final Type ownerType;

    private final Type returnType;

    private final String methodName;

    public MethodInfo(BaseModule module, Class ownerClass, boolean noUse, Class returnClass, String methodName, ParamInfo... paramInfos) {
        this(module, (Type) ownerClass, noUse, (Type) returnClass, methodName, paramInfos);
    }

    public MethodInfo(BaseModule module, Type ownerType, boolean noUse, Type returnType, String methodName, ParamInfo... paramInfos) {
        this.module = module;
        this.ownerType = ownerType;
        this.returnType = returnType;
        this.methodName = methodName;
        // A null varargs array becomes ParamInfo.EMPTY, and the list is wrapped unmodifiable, so
        // getParams callers cannot add or remove descriptors.
        this.paramInfos = Collections.unmodifiableList(
                Arrays.asList(paramInfos == null ? ParamInfo.EMPTY : paramInfos));
    }

    public abstract Object invoke(Map<String, Object> params);

    public final Type getOwnerType() {
        return ownerType;
    }

    public final List<ParamInfo> getParams() {
        return paramInfos;
    }

    /**
     * Linear search with case-sensitive equals, returning the first match; a null name matches
     * nothing because ParamInfo names are never null.
     */
    public ParamInfo findParam(String name) {
        for (int i = 0, size = paramInfos.size(); i < size; ++ i) {
            if (paramInfos.get(i).getName().equals(name)) {
                return paramInfos.get(i);
            }
        }
        return null;
    }

    public final BaseModule getModule() {
        return module;
    }

    public final String getMethodName() {
        return methodName;
    }

    /**
     * Describes one parameter by name, reflective type and optional flag; the name is what
     * withParam and the param parser match map keys against.
     */
    public static final class ParamInfo {

        public static final ParamInfo[] EMPTY = new ParamInfo[0];

        private final String name;

        private final Type type;

        private final boolean optional;

        public ParamInfo(String name, Type type, boolean optional) {
            // A null name is stored as "", which keeps getName non-null for findParam and
            // toString.
            this.name = name == null ? "" : name;
            this.type = type;
            this.optional = optional;
        }

        public ParamInfo(String name, Class type, boolean optional) {
            this(name, (Type) type, optional);
        }

        public boolean isOptional() {
            return optional;
        }

        public String getName() {
            return name;
        }

        public Type getType() {
            return type;
        }

        @Override
        public String toString() {
            String typeName = simpleTypeName(type);
            // When the name is empty, the simple type name is lowercased with dots replaced by
            // underscores; an optional unnamed String parameter prints as "@IsOptional String
            // string".
            return (optional ? "@IsOptional " : "") + typeName + ' ' + (name.length() == 0 ? typeName.replace('.', '_').toLowerCase(Locale.US) : name);
        }
    }

    /**
     * Classes print their fully qualified name; other Type implementations fall back to their own
     * toString.
     */
    private static String typeName(Type type) {
        if (type instanceof Class) {
            return ((Class) type).getName();
        } else {
            return type.toString();
        }
    }

    /**
     * For non-Class types, everything after the last dot of the toString text is kept.
     */
    private static String simpleTypeName(Type type) {
        if (type instanceof Class) {
            return ((Class) type).getSimpleName();
        } else {
            String name = type.toString();
            int pos = name.lastIndexOf('.');
            if (pos >= 0) {
                return name.substring(pos + 1);
            } else {
                return name;
            }
        }
    }

    @Override
    public String toString() {

        StringBuilder buffer = new StringBuilder();

        buffer.append('@').append(module.getName()).append('(')
                .append(typeName(ownerType))
                .append(")\n");

        buffer.append(simpleTypeName(returnType)).append(' ').append(methodName).append('(');

        for (ParamInfo paramInfo : paramInfos) {
            buffer.append(paramInfo.toString()).append(',');
        }

        // Removes the trailing comma left by the loop. Example: module "Main", owner a.b.Foo,
        // return void, method open with (int id) and an optional unnamed String gives
        // "@Main(a.b.Foo)\nvoid open(int id,@IsOptional String string);".
        if (paramInfos.size() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }

        buffer.append(");");

        return buffer.toString();

    }

}
