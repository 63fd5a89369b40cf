/*
 * Shows or acts on a resolved location; previewing and route planning both implement it.
 */
package app.locationsearch;

import app.core.Location2;

public interface LocationDisplay {
    void display(Location2 location2);
}
