/*
 * Stand-in for the in-app billing library: the listener that the billing client reports to.
 */
package y1;

import java.util.List;

import a2.b_2;
import a2.c_2;

public interface l0_2 {
    /** The registered products were fetched. */
    void a(List<c_2> products);

    /** A billing error. */
    void b(k0_2 client, a2.a_2 error);

    /** A purchase was acknowledged. */
    void c(b_2 purchase);

    /** New purchases. */
    void d(List<b_2> purchases);

    /** The purchases the store knows of. */
    void e(List<b_2> purchases);

    /** A purchase was consumed. */
    void f(b_2 purchase);
}
