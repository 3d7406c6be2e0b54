/*
 * Holds one route target (scheme, module name and method name) with parameters kept either as raw
 * query strings or as a ready map, never both. Router's default parser builds it with
 * createWithRawParams from an android Uri and then overwrites mScheme. toString turns an instance
 * back into a protocol string, parsing raw parameters through QueryString before building the
 * query.
 */
package com.pelvatec.android.router.core;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 协议格式:             [scheme]://[module]/[method]
 * <p>
 * 样例1: app://moduleName/methodName
 * <p>
 * 样例2: app://moduleName/methodName?id=1&age=18
 * 解析结果:
 * scheme: app
 * module: moduleName
 * method: methodName
 * params: id=1,age=18
 */

public final class RouteIntent implements Serializable {
    /**
     * Both constants act as identity markers: the constructor compares rawParams to EMPTY_LIST by
     * reference, so only this exact instance selects map mode, while any other list, even an empty
     * one, selects raw mode.
     */
    private static final List EMPTY_LIST = Collections.EMPTY_LIST;
    private static final Map EMPTY_MAP = Collections.EMPTY_MAP;

    final private List<String> mRawParams = new ArrayList<>();//参数原始字符串
    final private Map<String, Object> mParams = new HashMap<>();//协议参数
    /**
     * Package-private so Router's default parser can replace the default with the Uri's scheme
     * after construction.
     */
    String mScheme = Utils.defaultScheme;

    private final String mModuleName;//模块名
    private final String mMethodName;//方法名
    private final boolean mIsRawParams;

    /**
     * Entries are copied into the instance's own collections; a null list or map leaves that
     * collection empty, and a null rawParams still counts as raw mode.
     */
    private RouteIntent(String moduleName, String methodName, List<String> rawParams, Map<String, Object> params) {
        mModuleName = moduleName;
        mMethodName = methodName;
        if (rawParams != null) {
            mRawParams.addAll(rawParams);
        }
        if (params != null) {
            mParams.putAll(params);
        }
        mIsRawParams = rawParams != EMPTY_LIST;
    }

    public static RouteIntent createWithParams(String moduleName, String methodName, Map<String, Object> params) {
        return new RouteIntent(moduleName, methodName, EMPTY_LIST, params);
    }

    public static RouteIntent createWithRawParams(String module, String method, List<String> rawParams) {
        return new RouteIntent(module, method, rawParams, EMPTY_MAP);
    }

    public String getMethodName() {
        return mMethodName;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public List<String> getRawParams() {
        return mRawParams;
    }

    public String getScheme() {
        return mScheme;
    }

    public boolean hasParams() {
        // Checks only the collection of the active mode, so createWithParams with an empty map
        // gives false.
        return mIsRawParams ? mRawParams.size() > 0 : mParams.size() > 0;
    }

    public boolean isRawParams() {
        return mIsRawParams;
    }

    @Override
    public String toString() {
        return toString(this);
    }

    public static String toString(RouteIntent routeIntent) {
        String scheme = routeIntent.getScheme();
        String moduleName = routeIntent.getModuleName();
        String methodName = routeIntent.getMethodName();
        if (TextUtils.isEmpty(moduleName) && TextUtils.isEmpty(methodName)) {
            return "[空协议]";
        }
        StringBuilder builder = new StringBuilder(533);
        Map<String, Object> map = QueryString.newMap();
        builder.append(scheme).append("://")
                .append(moduleName).append(methodName);
        if (!routeIntent.hasParams()) {
            return builder.toString();
        }
        Map<String, Object> params = routeIntent.isRawParams() ?
                QueryString.parse(routeIntent.getRawParams(), true) :
                routeIntent.getParams();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A key already present with an equal value is skipped; the same key with a different
            // value throws IllegalArgumentException.
            if (map.containsKey(entry.getKey())) {
                if (Utils.objectsEqual(map.get(entry.getKey()), entry.getValue())) {
                    continue;
                }
                throw new IllegalArgumentException("类型错误: " + entry.getKey());
            }
            map.put(entry.getKey(), entry.getValue());
        }
        return builder.toString() + "?" + QueryString.buildQuery(map, null);
    }

}
