/*
 * Resolves protocol strings into callables and runs them. open parses the text with protocolParser
 * into a RouteIntent, resolveIntent sends it through the added interceptors and then
 * ParseOperateInterception, and dispatch calls the result with a Context, mapping failures to -1.
 * Shared static state covers the replaceable parser, request code generator and parameter parser,
 * the interceptor list, and CallbackManager's callbacks keyed by request code, which deliverResult
 * reads. DefaultParamParser turns raw query strings into typed values by a method's declared
 * parameters.
 */
package com.pelvatec.android.router.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router {

    public static final ProtocolParser defaultProtocolParser = new ProtocolParser() {
        @Override
        public RouteIntent parse(String protocol) throws Exception {
            Uri uri = Uri.parse(protocol);
            String scheme = uri.getScheme();
            RouteIntent routeIntent = RouteIntent.createWithRawParams(uri.getHost(),
                    uri.getPath(),
                    QueryString.split(uri.getQuery()));
            // A protocol without a scheme keeps Utils.defaultScheme.
            if (!TextUtils.isEmpty(scheme)) {
                routeIntent.mScheme = scheme;
            }
            return routeIntent;
        }
    };

    public static final RequestCodeGenerator defaultRequestCodeGenerator = new RequestCodeGenerator() {

        private int nextCode = 0x1000;

        @Override
        public int generate(MethodInfo methodInfo) {
            // Returns the current code and then advances: after handing out 0xffff the counter
            // reaches 0x10000 and resets to 0x1000, so codes repeat every 0xF000 calls.
            int code = nextCode;
            if ((++nextCode) > 0xffff) {
                nextCode = 0x1000;
            }
            return code;
        }
    };

    /**
     * Package-level defaults that other classes in this package can swap; the getters return
     * whatever is current at call time.
     */
    static ProtocolParser protocolParser = defaultProtocolParser;
    static RequestCodeGenerator requestCodeGenerator = defaultRequestCodeGenerator;
    static ParamParser paramParser = DefaultParamParser.INSTANCE;
    static final List<ParseInterceptor> interceptors = new ArrayList<>();

    public static ParamParser getParamParser() {
        return paramParser;
    }

    public static RequestCodeGenerator getRequestCodeGenerator() {
        return requestCodeGenerator;
    }

    /**
     * Interceptors run in the order added, all before the ParseOperateInterception that
     * resolveIntent appends last.
     */
    public static void addInterceptor(ParseInterceptor interceptor) {
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        interceptors.add(interceptor);
    }

    public static int open(Context context, String protocol) {
        Callable<?> callable = resolve(protocol);
        return dispatch(context, callable);
    }

    /**
     * An ActivityCallable reports its own int result; any other callable yields 0 when call
     * returns normally. Each exception is printed and turned into -1.
     */
    private static int dispatch(Context context, Callable<?> callable) {
        if (callable instanceof ActivityCallable) {
            ActivityCallable activityCallable = (ActivityCallable) callable;
            try {
                return activityCallable.call(context);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            try {
                callable.call(context);
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

    }

    @SuppressWarnings("unchecked")
    public static <T extends Callable<?>> T resolve(String protocol) {
        try {
            // Exceptions from both parsing and resolveIntent land in this catch and come back as
            // an ExceptionCallable with the same message. The unchecked cast means a caller
            // expecting another Callable type gets a ClassCastException at its own assignment.
            RouteIntent routeIntent = protocolParser.parse(protocol);
            return resolveIntent(routeIntent);
        } catch (Exception e) {
            return (T) new ExceptionCallable(e, "Can't parse protocol, wrong protocol?");
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Callable<?>> T resolveIntent(RouteIntent routeIntent) {
        // A fresh copy per call, sized for the built-in interceptor, so later additions don't
        // change a chain already running; the chain starts at index 0.
        List<ParseInterceptor> interceptors = new ArrayList<>(Router.interceptors.size() + 1);
        interceptors.addAll(Router.interceptors);
        interceptors.add(new ParseOperateInterception());
        RealParseInterceptorChain interceptorChain = new RealParseInterceptorChain(0, interceptors, routeIntent);
        return (T) interceptorChain.proceed(routeIntent);
    }

    public static Callback deliverResult(int requestCode, Map<String, ?> result) {
        return deliverResult(requestCode, result, true);
    }

    public static Callback deliverResult(int requestCode, Map<String, ?> result, boolean remove) {
        // With remove true the callback is taken out, so a second delivery for the same code finds
        // nothing and returns null; with false it stays for further results.
        Callback callback = remove ? CallbackManager.remove(requestCode) : CallbackManager.get(requestCode);
        if (callback != null) {
            callback.onResult((Map) result);
        }
        return callback;
    }

    public @interface Param {
        String value = null;
    }

    public interface RequestCodeGenerator {
        int generate(MethodInfo methodInfo);
    }

    public interface ProtocolParser {
        RouteIntent parse(String protocol) throws Exception;
    }

    public interface ParamParser {

        Object convertValue(Type type, String name, Object value) throws Exception;

        Map<String, Object> parseParams(MethodInfo methodInfo, List<String> rawParams) throws Exception;
    }

    /**
     * SparseArray is not thread-safe, so each access locks on the class; append with a code
     * already present replaces its callback.
     */
    static class CallbackManager {
        private static final SparseArray<Callback> callbacks = new SparseArray<>();

        static void register(int requestCode, Callback callback) {
            synchronized (CallbackManager.class) {
                callbacks.append(requestCode, callback);
            }
        }

        static Callback remove(int requestCode) {
            synchronized (CallbackManager.class) {
                int idx = callbacks.indexOfKey(requestCode);
                if (idx >= 0) {
                    Callback callback = callbacks.valueAt(idx);
                    callbacks.removeAt(idx);
                    return callback;
                }
                return null;
            }
        }

        static Callback get(int requestCode) {
            synchronized (CallbackManager.class) {
                return callbacks.get(requestCode);
            }
        }
    }

    public static class DefaultParamParser implements ParamParser {

        public static final DefaultParamParser INSTANCE = new DefaultParamParser();

        protected static boolean isEmpty(Object string) {
            // Only null and zero-length text count as empty; any other object, such as a List, is
            // never empty.
            return string == null || string instanceof CharSequence && ((CharSequence) string).length() == 0;
        }

        protected long parseLong(String s) {
            // Strips a trailing .0 so text written as a double parses: 18.0 gives 18, while 18.5
            // still throws NumberFormatException.
            if (s.endsWith(".0")) {
                s = s.substring(0, s.length() - 2);
            }
            return Long.parseLong(s);
        }

        protected static Class<?> getRawClass(Type type) {
            return Utils.toRawClass(type);
        }

        protected Boolean parseBoolean(String argument) {
            // Accepts true, 1, yes and false, 0, no in any letter case, so YES gives true;
            // anything else throws IllegalArgumentException.
            if ("true".equalsIgnoreCase(argument) || "1".equalsIgnoreCase(argument) || "yes".equalsIgnoreCase(argument)) {
                return true;
            } else if ("false".equalsIgnoreCase(argument) || "0".equalsIgnoreCase(argument) || "no".equalsIgnoreCase(argument)) {
                return false;
            }
            throw new IllegalArgumentException("cannot parse to Boolean");
        }

        @Override
        public Object convertValue(Type type, String name, Object value) {
            // 以下进行参数类型转换, 尊循以下规则:
            // 1. String[], int[], long[], float[], double[], boolean[] 这些类型,
            // 由参数值列表逐个转换成数组
            //
            // 2. List, Map 等其他类型, 保持原值不做转换
            //
            // 3. String, int, boolean, long, float, double 这些标准类型,
            // 放在协议参数中正常的key-value

            Class<?> rawTypeClass = getRawClass(type);

            // Types match by identity, so only the exact classes listed take these branches. Empty
            // text turns boxed and primitive numbers and booleans into null. The int branch parses
            // a long and narrows it, so 4294967297 becomes 1.
            if (type == String.class) {
                value = value.toString();
            } else if (type == boolean.class || type == Boolean.class) {
                value = !isEmpty(value) ? parseBoolean(value.toString()) : null;
            } else if (type == int.class || type == Integer.class) {
                value = !isEmpty(value) ? (int) parseLong(value.toString()) : null;
            } else if (type == long.class || type == Long.class) {
                value = !isEmpty(value) ? parseLong(value.toString()) : null;
            } else if (type == float.class || type == Float.class) {
                value = !isEmpty(value) ? Float.valueOf(value.toString()) : null;
            } else if (type == double.class || type == Double.class) {
                value = !isEmpty(value) ? Double.valueOf(value.toString()) : null;
            } else if (type == String[].class) {
                // From here the array branches expect a List of strings, and a single String fails
                // the cast. Unlike parseLong, Integer.valueOf and Long.valueOf below reject 1.0.
                value = ((List) value).toArray(new String[0]);
            } else if (type == int[].class) {
                List<String> stringList = (List<String>) value;
                int len = stringList.size();
                int[] array = new int[len];
                for (int i = 0; i < len; i++) {
                    array[i] = Integer.valueOf(stringList.get(i));
                }
                value = array;
            } else if (type == long[].class) {
                List<String> stringList = (List<String>) value;
                int len = stringList.size();
                long[] array = new long[len];
                for (int i = 0; i < len; i++) {
                    array[i] = Long.valueOf(stringList.get(i));
                }
                value = array;
            } else if (type == float[].class) {
                List<String> stringList = (List<String>) value;
                int len = stringList.size();
                float[] array = new float[len];
                for (int i = 0; i < len; i++) {
                    array[i] = Float.valueOf(stringList.get(i));
                }
                value = array;
            } else if (type == double[].class) {
                List<String> stringList = (List<String>) value;
                int len = stringList.size();
                double[] array = new double[len];
                for (int i = 0; i < len; i++) {
                    array[i] = Double.valueOf(stringList.get(i));
                }
                value = array;
            } else if (type == boolean[].class) {
                List<String> stringList = (List<String>) value;
                int len = stringList.size();
                boolean[] array = new boolean[len];
                for (int i = 0; i < len; i++) {
                    array[i] = parseBoolean(stringList.get(i));
                }
                value = array;
            } else if (rawTypeClass == List.class || rawTypeClass == Map.class) {

            } else if (rawTypeClass == type) {
                if (rawTypeClass.isInstance(value)) {
                    return value;
                }
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Map<String, Object> parseParams(MethodInfo methodInfo, List<String> rawParams) throws Exception {
            // Starts from every query key, so keys the method doesn't declare stay in the result
            // as parsed. Each declared parameter is then checked: a missing required one throws, a
            // missing optional one or a null value is left alone, and the rest go through
            // convertValue.
            Map<String, Object> params = QueryString.parse(rawParams, true);

            List<MethodInfo.ParamInfo> paramInfos = methodInfo.getParams();
            for (MethodInfo.ParamInfo paramInfo : paramInfos) {
                Type type = paramInfo.getType();
                String name = paramInfo.getName();
                // && binds tighter than ||: this skips a Context parameter with an empty name, and
                // any name wrapped in double underscores such as __RouterId__, leaving those
                // values unconverted.
                if (type == Context.class && isEmpty(name) || name.startsWith("__") && name.endsWith("__")) {
                    continue;
                }
                if ("_AllParams_".equals(name)) {
                    params.put("_AllParams_", new HashMap<String, String>());
                    continue;
                }
                if (!params.containsKey(name)) {
                    if (paramInfo.isOptional()) {
                        continue;
                    }
                    throw new IllegalArgumentException("lack of necessary param: " + name);
                }
                Object value = params.get(name);
                if (value == null) {
                    continue;
                }
                Object convertedValue = convertValue(type, name, value);
                // Written back only when conversion gave a different object; a String parameter
                // whose value is already a String comes back as the same object and needs no
                // write.
                if (convertedValue != value) {
                    params.put(name, convertedValue);
                }
            }
            return params;
        }
    }
}
