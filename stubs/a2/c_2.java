/*
 * Stand-in for the in-app billing library: a product; a() is its price, b() its id.
 */
package a2;

public class c_2 {
    private final String productId;
    private final String price;

    public c_2(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public String a() {
        return price;
    }

    public String b() {
        return productId;
    }
}
