/*
 * Turns a place lookup result into a single progress report for the listener held by a
 * SavedPlaceCallback, using the request index stored there.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.core.Location2;
import app.route.manager.LocationInfoManager;

import java.util.List;

public final class LocationListCallback implements LocationInfoManager.RouteSegmentCallback {

    public final SavedPlaceCallback owner;

    public LocationListCallback(SavedPlaceCallback savedPlaceCallback) {
        this.owner = savedPlaceCallback;
    }

    @Override
    public final void onSegmentsLoaded(int id, final List<Location2> locationList) {
        // An empty result reports null as the id, so the listener is still called once.
        if (!locationList.isEmpty()) {
            SavedPlaceCallback callbackOwner = owner;
            LocationInfoManager.RouteProgressListener progress = callbackOwner.callback;
            int requestIndex = callbackOwner.index;
            // Only the first location's id is reported and any further entries are ignored; the
            // element must be a Location2 for the cast.
            Object first = locationList.get(0);
            progress.onProgress(requestIndex, ((Location2)first).getId());
        } else {
            SavedPlaceCallback callbackOwner = owner;
            callbackOwner.callback.onProgress(callbackOwner.index, null);
        }
    }
}
