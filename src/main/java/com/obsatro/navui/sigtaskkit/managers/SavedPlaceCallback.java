/*
 * Acts on the outcome of a SavePlaceTask: when the save succeeds, it asks the wrapped manager to
 * find the saved place by its id, and a LocationListCallback then reports that place's location id
 * to the caller's progress listener.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.welnenix.userprofile.SavedPlace;

import app.route.manager.LocationInfoManager;
import app.savedplaces.operation.SavePlaceTask;

public final class SavedPlaceCallback implements SavePlaceTask.SaveListener {

    public final ClLocationInfoManagerImpl owner;
    public final LocationInfoManager.RouteProgressListener callback;
    public final int index;

    public SavedPlaceCallback(ClLocationInfoManagerImpl clLocationInfoManagerImpl, LocationInfoManager.RouteProgressListener callback, int index) {
        this.owner = clLocationInfoManagerImpl;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onSaved(boolean isOk, SavedPlace place) {
        // A failed save sends nothing, so the progress listener gets no call for this request.
        if (isOk) {
            // The eventual report uses the index stored in this object, not the value passed to
            // replaceRoute.
            LocationInfoManagerImpl manager = owner.decoratedManager;
            // Look the saved place up again to report its location id.
            manager.replaceRoute(place.getId(), new LocationListCallback(this), 1);
        }
    }
}
