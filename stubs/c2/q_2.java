/*
 * Stand-in for the Kotlin standard library's collection facade under its shrunk name: each call
 * hands on to kotlin.collections.CollectionsKt.
 */
package c2;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public class q_2 extends n_2 {
    public static List i(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static Set l(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
