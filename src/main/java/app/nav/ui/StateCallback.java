/*
 * Callback interface that reports a state change for a place category, together with a boolean
 * flag.
 */
package app.nav.ui;

import app.core.Place2.PlaceCategory;

public interface StateCallback {
    void onStateChanged(PlaceCategory placeCategory, boolean flag);
}
