/*
 * Declares an item that exposes a place, its index state, and title and subtitle text.
 */
package app.search3;

import app.core.Place2;

public interface IndexableItem {

    Place2 getLocation();

    IndexState getIndexState();

    String getTitle();

    String getSubtitle();

}
