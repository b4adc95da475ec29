/*
 * Stand-in for the in-app billing library: whether a product is purchased.
 */
package z1;

public enum b_2 {
    YES,
    NO,
    PURCHASED_PRODUCTS_NOT_FETCHED_YET
}
