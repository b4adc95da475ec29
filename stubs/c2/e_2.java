/*
 * Stand-in for the Kotlin standard library's array facade under its shrunk name: each call
 * hands on to kotlin.collections.ArraysKt.
 */
package c2;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.ArraysKt;

public class e_2 extends d_2 {
    public static char e(char[] chars) {
        return ArraysKt.single(chars);
    }

    public static Object f(Object[] array) {
        return ArraysKt.singleOrNull(array);
    }

    public static List h(Object[] array, Comparator comparator) {
        return ArraysKt.sortedWith(array, comparator);
    }
}
