package c2;

import java.util.Map;

public final class MapsKt {
    /**
     * Forwards to kotlin.collections.MapsKt.mapCapacity and toMap without change.
     */
    public static int mapCapacity(int i) {
        // Sizes a hash map to hold i entries without rehashing: 3 gives 3 / 0.75 + 1 = 5.
        return kotlin.collections.MapsKt.mapCapacity(i);
    }

    public static Map toMap(Iterable iterable) {
        return kotlin.collections.MapsKt.toMap(iterable);
    }
}
