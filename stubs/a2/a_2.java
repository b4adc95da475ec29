/*
 * Stand-in for the in-app billing library: an error report; a() is its type.
 */
package a2;

public class a_2 {
    private final z1.a_2 error;

    public a_2(z1.a_2 error) {
        this.error = error;
    }

    public z1.a_2 a() {
        return error;
    }
}
