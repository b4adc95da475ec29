package c2;

import java.util.Comparator;
import java.util.List;

public final class a_2 extends e_2 {
    /**
     * Forwards all arguments unchanged to d_2.c.
     */
    public static Object[] c(Object[] source, Object[] destination, int offset, int start, int end, int flags, Object extra) {
        return d_2.c(source, destination, offset, start, end, flags, extra);
    }

    /**
     * Thin forwarders to the e_2 implementations.
     */
    public static char e(char[] chars) {
        return e_2.e(chars);
    }

    public static Object f(Object[] array) {
        return e_2.f(array);
    }

    public static List h(Object[] array, Comparator comparator) {
        return e_2.h(array, comparator);
    }
}
