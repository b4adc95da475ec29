/*
 * Stand-in for the in-app billing library: a purchase; c() is its product id.
 */
package a2;

public class b_2 {
    private final String productId;

    public b_2(String productId) {
        this.productId = productId;
    }

    public String c() {
        return productId;
    }
}
