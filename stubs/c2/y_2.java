/*
 * Stand-in for the Kotlin standard library's map facade under its shrunk name: the call hands on
 * to kotlin.collections.MapsKt.
 */
package c2;

import kotlin.collections.MapsKt;

public class y_2 {
    public static int a(int i) {
        return MapsKt.mapCapacity(i);
    }
}
