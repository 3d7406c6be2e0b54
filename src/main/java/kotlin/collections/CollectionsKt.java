/*
 * Gathers static entry points under one class name, each forwarding its arguments to the
 * same-named static method on one of five helpers: CollectionsKt___CollectionsKt,
 * CollectionsKt__CollectionsKt, CollectionsKt__IterablesKt, CollectionsKt__CollectionsJVMKt or
 * CollectionsKt__MutableCollectionsKt. Overloads share short names and differ only in parameter
 * types, so which helper a call reaches depends on whether it passes an Iterable, a List, a
 * Collection, a single element or varargs.
 */
package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    public static <T> int a(Iterable<? extends T> iterable, int defaultValue) {
        return CollectionsKt__IterablesKt.a(iterable, defaultValue);
    }

    public static <T> ArrayList<T> a(T... elements) {
        return CollectionsKt__CollectionsKt.a(elements);
    }

    public static <T> List<T> a() {
        return CollectionsKt__CollectionsKt.a();
    }

    public static <T> List<T> a(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.a(iterable);
    }

    /**
     * A call with exactly one argument binds here rather than to the varargs overload, since Java
     * tries fixed-arity methods first.
     */
    public static <T> List<T> a(T element) {
        return CollectionsKt__CollectionsJVMKt.a(element);
    }

    public static <T> boolean a(Collection<? super T> collection, Iterable<? extends T> iterable) {
        return CollectionsKt__MutableCollectionsKt.a(collection, iterable);
    }

    public static <T> T b(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.b(iterable);
    }

    public static <T> List<T> b(List<? extends T> list) {
        return CollectionsKt__CollectionsKt.b(list);
    }

    public static <T> List<T> b(T... elements) {
        return CollectionsKt__CollectionsKt.b(elements);
    }

    public static void b() {
        CollectionsKt__CollectionsKt.b();
        // Throwing null raises a NullPointerException once the delegate returns, so this method
        // never completes normally.
        throw null;
    }

    public static <T> T c(List<? extends T> list) {
        return CollectionsKt___CollectionsKt.c(list);
    }

    public static <T> List<T> c(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.c(iterable);
    }

    public static <T> T d(List<? extends T> list) {
        return CollectionsKt___CollectionsKt.d(list);
    }

    public static <T> T e(List<? extends T> list) {
        return CollectionsKt___CollectionsKt.e(list);
    }

    public static <T> Set<T> e(Iterable<? extends T> iterable) {
        return CollectionsKt___CollectionsKt.e(iterable);
    }
}
