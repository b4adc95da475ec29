/*
 * Holds two integer resource identifiers as shared public constants.
 */
package app.ids;

public final class ResourceIds {
    public static final int firstResourceId = 2131361794;
    public static final int secondResourceId = 2131361814;
}
