package c2;

import java.util.Comparator;
import java.util.List;

/**
 * Each forwarder keeps the Kotlin semantics, including its exceptions for bad ranges or sizes.
 */
public final class ArraysKt {
    /**
     * copyInto with Kotlin's default-argument mask: bit 2 gives offset 0, bit 4 start 0 and bit 8
     * end = the source's length.
     */
    public static Object[] copyInto$default(Object[] source, Object[] destination, int offset, int start, int end, int flags, Object extra) {
        if ((flags & 2) != 0) offset = 0;
        if ((flags & 4) != 0) start = 0;
        // With bit 8 the whole source is copied, so the destination needs source.length free slots
        // from the offset or copyInto throws.
        if ((flags & 8) != 0) end = source.length;
        return kotlin.collections.ArraysKt.copyInto(source, destination, offset, start, end);
    }

    /**
     * Thin forwarders to the kotlin.collections.ArraysKt implementations.
     */
    public static char single(char[] chars) {
        return kotlin.collections.ArraysKt.single(chars);
    }

    /**
     * Null for an empty array and for more than one element.
     */
    public static Object singleOrNull(Object[] array) {
        return kotlin.collections.ArraysKt.singleOrNull(array);
    }

    public static List sortedWith(Object[] array, Comparator comparator) {
        return kotlin.collections.ArraysKt.sortedWith(array, comparator);
    }
}
