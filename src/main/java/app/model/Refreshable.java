/*
 * Type with a single no-argument refresh operation.
 */
package app.model;

public interface Refreshable {
    void refresh();
}
