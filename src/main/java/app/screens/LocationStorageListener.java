/*
 * Location search options that only hold three values given at construction: the owning places
 * list screen, a map element type and a storage key.
 */
package app.screens;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.map.defaultmap.MapElement.MapElementType;

public final class LocationStorageListener implements LocationStorageTask.LocationSearchOptions {
    public final MyPlacesListScreen owner;
    public final MapElementType locationGraph;
    public final String storageKey;

    public LocationStorageListener(MyPlacesListScreen owner, MapElementType locationGraph, String storageKey) {
        this.owner = owner;
        this.locationGraph = locationGraph;
        this.storageKey = storageKey;
    }
}
