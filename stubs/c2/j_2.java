/*
 * Stand-in for the Kotlin standard library's collection facade under its shrunk name: the call
 * hands on to kotlin.collections.CollectionsKt.
 */
package c2;

import kotlin.collections.CollectionsKt;

public class j_2 extends i_2 {
    public static int f(Iterable iterable, int i) {
        return CollectionsKt.collectionSizeOrDefault(iterable, i);
    }
}
