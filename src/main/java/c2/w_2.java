package c2;

import java.util.Map;

public final class w_2 extends a0_2 {
    /**
     * Forwards to y_2.a and z_2.g without change.
     */
    public static int a(int i) {
        return y_2.a(i);
    }

    public static Map g(Iterable iterable) {
        return z_2.g(iterable);
    }
}
