package c2;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class g_2 extends q_2 {
    /**
     * Each method forwards unchanged to the named helper class.
     */
    public static List c(Object... items) {
        return i_2.c(items);
    }

    public static List d(List list) {
        return i_2.d(list);
    }

    public static void e() {
        i_2.e();
    }

    public static int f(Iterable iterable, int i) {
        return j_2.f(iterable, i);
    }

    public static boolean g(Collection collection, Iterable iterable) {
        return n_2.g(collection, iterable);
    }

    public static List i(Iterable iterable) {
        return q_2.i(iterable);
    }

    public static Set l(Iterable iterable) {
        return q_2.l(iterable);
    }
}
