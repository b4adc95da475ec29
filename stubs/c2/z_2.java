/*
 * Stand-in for the Kotlin standard library's map facade under its shrunk name: the call hands on
 * to kotlin.collections.MapsKt (an Iterable of kotlin.Pair to a Map).
 */
package c2;

import java.util.Map;

import kotlin.collections.MapsKt;

public class z_2 extends y_2 {
    public static Map g(Iterable iterable) {
        return MapsKt.toMap(iterable);
    }
}
