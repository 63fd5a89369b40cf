package app.search.controller;

import app.core.GeoPoint;

/**
 * Callbacks from the search view to its host.
 */
public interface SearchViewCallbacks {
    void onSearchCleared();
    void onDismissed();
    void onAddressShown();
    void onAddressHidden();
    void onRouteRequested();
    void onViewModelChanged(GeoPoint targetPoint);
}
