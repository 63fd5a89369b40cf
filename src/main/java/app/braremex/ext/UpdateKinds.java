/*
 * Empty marker interface nested inside an empty container interface.
 */
package app.braremex.ext;

public interface UpdateKinds {

    interface UpdateKind {}
}
