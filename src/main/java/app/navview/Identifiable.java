/*
 * Exposes an item's string id, its integer order and its text.
 */
package app.navview;

public interface Identifiable {
    String getId();

    int getOrder();

    String getText();
}
