/*
 * Helpers for the router package: a default scheme read once from the app manifest, null-tolerant
 * equality, reduction of reflective types to raw classes, and removal of reserved keys from
 * parameter maps. The scheme lookup finds the running Application by calling hidden ActivityThread
 * methods through reflection, then reads the "scheme" meta-data entry. It falls back to a
 * placeholder when any step yields nothing.
 */
package com.pelvatec.android.router.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

class Utils {

    /**
     * Computed once when the class loads, so a later change to the meta-data is not picked up
     * within the same process.
     */
    static final String defaultScheme = resolveDefaultScheme();

    static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * 获取默认 scheme 。
     *
     * @return default scheme
     */
    private static String resolveDefaultScheme() {
        String scheme = readSchemeFromMetaData();
        if (TextUtils.isEmpty(scheme)) {
            // Used when the Application cannot be found, when the package lookup fails, or when
            // the entry is missing or empty.
            scheme = "[default_scheme]";
        }
        return scheme;
    }

    private static String readSchemeFromMetaData() {
        Application application = currentApplication();
        if (application == null) {
            return "";
        }

        String ret = "";
        try {
            String packageName = application.getPackageName();
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo applicationInfo =
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                ret = (String) applicationInfo.metaData.get("scheme");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取 type 对应的原始 Class 对象。
     *
     * @param type 传入的 Type （含泛型）
     * @return 参数化类型返回其原始类型；泛型数组返回对应的数组类型；
     * 类型变量返回 Object；通配符类型返回其第一个上界的原始类型。
     * @throws IllegalArgumentException if type is of any other kind or null.
     */
    static Class<?> toRawClass(Type type) {

        if (type instanceof Class) {
            return (Class<?>)type;

        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType)type;
            final Type rawType = parameterizedType.getRawType();
            if (!(rawType instanceof Class)) {
                throw new IllegalArgumentException();
            }
            return (Class<?>)rawType;

        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType)type).getGenericComponentType();
            // Arrays are rebuilt from the raw class of their component: List<String>[] gives
            // List[].class, and T[] gives Object[].class.
            return Array.newInstance(toRawClass(componentType), 0).getClass();

        } else if (type instanceof TypeVariable) {
            return Object.class;
        } else if (type instanceof WildcardType) {
            // An unbounded "?" or a "? super X" has Object as its upper bound, so it gives
            // Object.class; "? extends Number" gives Number.class.
            final Type upperBound = ((WildcardType)type).getUpperBounds()[0];
            return toRawClass(upperBound);

        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                + "GenericArrayType, but <" + type + "> is of type " + className);
        }
    }

    static Map<String, Object> filterParams(Map<String, Object> params) {
        // Works on a copy, so the caller's map is left unchanged; the null key is removed because
        // HashMap allows one.
        Map<String, Object> ret = new HashMap<>(params);
        ret.remove(null);
        ret.remove("__RouterId__");
        ret.remove(Router.Param.value);
        ret.remove("_AllParams_");

        return ret;
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object at = activityThreadClass.getMethod("currentActivityThread").invoke((Object[])null);
            return (Application)activityThreadClass.getMethod("getApplication").invoke(at);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
