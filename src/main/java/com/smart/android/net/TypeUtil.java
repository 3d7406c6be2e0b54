/*
 * Lets Gson parse generic envelopes whose type argument is known only at run time, by giving it a
 * hand-made ParameterizedType.
 */
package com.smart.android.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Builds generic types at run time, such as StdResponse&lt;User&gt; for Gson.
 */
public class TypeUtil {

    public static ParameterizedType parameterizedType(final Type raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // A clone is returned, so callers can't change the stored arguments through the
                // array.
                return args.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                // A null owner marks the raw type as top level.
                return null;
            }

            @Override
            public String toString() {
                return raw.getTypeName() + Arrays.toString(args);
            }
        };
    }
}
