/*
 * Stand-in for the Kotlin standard library's map facade under its shrunk name; w_2 extends it.
 */
package c2;

public class a0_2 extends z_2 {
}
