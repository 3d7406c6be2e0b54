/*
 * Exposes static entry points under one class name. Each forwards its arguments unchanged to the
 * static method of the same name on ArraysKt___ArraysKt or ArraysKt___ArraysJvmKt, and the class
 * itself extends ArraysKt___ArraysKt.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.List;

public final class ArraysKt extends ArraysKt___ArraysKt {
    public static char a(char[] chars) {
        return ArraysKt___ArraysKt.a(chars);
    }

    public static <T> List<T> a(T[] array) {
        return ArraysKt___ArraysJvmKt.a(array);
    }

    public static <T> boolean a(T[] array, T element) {
        return ArraysKt___ArraysKt.a(array, element);
    }

    public static Object[] a(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex,
            int mask, Object marker) {
        // The delegate's result is not used; the caller gets back the same destination array it
        // passed in.
        ArraysKt___ArraysJvmKt.a(source, destination, destinationOffset, startIndex, endIndex, mask, marker);
        return destination;
    }

    public static <T> T b(T[] array) {
        return ArraysKt___ArraysKt.b(array);
    }

    public static <T> List<T> c(T[] array, Comparator<? super T> comparator) {
        return ArraysKt___ArraysKt.c(array, comparator);
    }
}
