/*
 * Groups static entry points under one class name. Each passes its arguments straight to the
 * same-named static method on SequencesKt___SequencesKt or SequencesKt__SequencesKt, and the class
 * extends SequencesKt___SequencesKt.
 */
package kotlin.sequences;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SequencesKt extends SequencesKt___SequencesKt {
    /**
     * Callers must handle the IOException declared here. All nine arguments are forwarded in order
     * without change, and the delegate's string is returned as is.
     */
    public static String a(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1 transform, int mask, Object marker) throws IOException {
        return SequencesKt___SequencesKt.a(sequence, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static <T> Sequence<T> a(Iterator<? extends T> iterator) {
        return SequencesKt__SequencesKt.a(iterator);
    }

    public static <T, R> Sequence<R> a(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return SequencesKt___SequencesKt.a(sequence, transform);
    }

    public static <T> Iterable<T> b(Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.b(sequence);
    }

    public static <T> List<T> c(Sequence<? extends T> sequence) {
        return SequencesKt___SequencesKt.c(sequence);
    }
}
