/*
 * Stand-in for the Kotlin standard library's array facade under its shrunk name: the call
 * hands on to kotlin.collections.ArraysKt.
 */
package c2;

import kotlin.collections.ArraysKt;

public class d_2 {
    /**
     * copyInto with Kotlin's default-argument mask: bit 2 gives offset 0, bit 4 start 0 and
     * bit 8 end = the source's length.
     */
    public static Object[] c(Object[] source, Object[] destination, int offset, int start, int end, int flags, Object extra) {
        if ((flags & 2) != 0) offset = 0;
        if ((flags & 4) != 0) start = 0;
        if ((flags & 8) != 0) end = source.length;
        return ArraysKt.copyInto(source, destination, offset, start, end);
    }
}
