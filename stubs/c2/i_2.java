/*
 * Stand-in for the Kotlin standard library's collection facade under its shrunk name: each call
 * hands on to kotlin.collections.CollectionsKt.
 */
package c2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class i_2 {
    public static List c(Object... items) {
        return CollectionsKt.listOf(items);
    }

    public static List d(List list) {
        return CollectionsKt.optimizeReadOnlyList(list);
    }

    public static void e() {
        CollectionsKt.throwIndexOverflow();
    }
}
