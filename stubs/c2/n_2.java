/*
 * Stand-in for the Kotlin standard library's collection facade under its shrunk name: the call
 * hands on to kotlin.collections.CollectionsKt.
 */
package c2;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public class n_2 extends j_2 {
    public static boolean g(Collection collection, Iterable iterable) {
        return CollectionsKt.addAll(collection, iterable);
    }
}
