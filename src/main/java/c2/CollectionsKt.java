/*
 * Groups the Kotlin standard library's list, set and size helpers behind static methods in this
 * package, so callers here need no direct import of the Kotlin collection functions.
 */
package c2;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class CollectionsKt {
    /**
     * Each method forwards unchanged to kotlin.collections.CollectionsKt.
     */
    public static List listOf(Object... items) {
        return kotlin.collections.CollectionsKt.listOf(items);
    }

    public static List optimizeReadOnlyList(List list) {
        return kotlin.collections.CollectionsKt.optimizeReadOnlyList(list);
    }

    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    public static int collectionSizeOrDefault(Iterable iterable, int i) {
        // The Kotlin function returns a Collection's own size and falls back to i only for other
        // Iterables.
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, i);
    }

    public static boolean addAll(Collection collection, Iterable iterable) {
        return kotlin.collections.CollectionsKt.addAll(collection, iterable);
    }

    public static List toList(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toSet(iterable);
    }
}
