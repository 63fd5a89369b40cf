/*
 * Runs a contact search for the visible map area between two corner points. It stores the area's
 * size and box on the owning layer, drops contact pins outside the box, and, when the map model is
 * active, starts a location search. The started search is kept as a pending request so
 * SearchResultCallback can cancel it later.
 */
package app.flow;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.GeoPoint;
import app.core.result.RouteRequest;
import d.a.a.q0.functional.Lists;
import app.util.BoundingBox;
import app.util.ResourcePair;

import java.util.List;

public final class LocationSearchRunnable implements Runnable {
    public final PromptHost.PositionListener owner;
    public final GeoPoint startPoint;
    public final GeoPoint endPoint;

    public LocationSearchRunnable(PromptHost.PositionListener positionListener, GeoPoint startPoint, GeoPoint endPoint) {
        this.owner = positionListener;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    @Override
    public final void run() {
        PromptHost.PositionListener positionListener = this.owner;
        GeoPoint startPoint = this.startPoint;
        GeoPoint endPoint = this.endPoint;
        // Size is the larger of the latitude and longitude spans in E6 units. For example,
        // latitudes 52000000 and 52100000 with longitudes 4000000 and 4300000 give max(100000,
        // 300000) = 300000.
        positionListener.layer.searchBudget = Math.max(Math.abs(startPoint.getLatitudeE6() - endPoint.getLatitudeE6()), Math.abs(startPoint.getLongitudeE6() - endPoint.getLongitudeE6()));
        positionListener.layer.positionFilter = new BoundingBox(startPoint, endPoint);
        PromptHost contactPinLayer = positionListener.layer;
        // Visible area too large for a contact search: clear the contacts instead
        if (contactPinLayer.searchBudget > 250000) {
            // With the example's 300000 this branch runs; the box stored above stays set even
            // though no search starts.
            contactPinLayer.clearContacts();
            return;
        }
        BoundingBox positionFilter = contactPinLayer.positionFilter;
        List<PromptHost.Contact> filter = Lists.filter(contactPinLayer.contacts, new ContactsExclusionFilter(positionFilter));
        // Markers of outside-box contacts are removed from the map before those contacts leave the
        // list, so no pin is left on the map without its entry.
        for (PromptHost.Contact pinEntry : filter) {
            contactPinLayer.mapLayer.removeMarker(pinEntry.pin);
        }
        contactPinLayer.contacts.removeAll(filter);
        contactPinLayer.contactAdapter.clear();
        if (contactPinLayer.mapModel.isActive()) {
            LocationSearchTask locationSearchTask = contactPinLayer.mapModel.getTask(LocationSearchTask.class);
            RouteRequest build = locationSearchTask.newSearchBuilder().build();
            locationSearchTask.release();
            ResourcePair locationSearchArgument = new ResourcePair(startPoint, endPoint);
            PromptHost layer = positionListener.layer;
            layer.searchResultsLayer.startSearch(build, null, locationSearchArgument, layer.contactAdapter, null, layer.searchListener);
            positionListener.layer.pendingRequest = new SearchResultCallback(positionListener, build);
        }
    }
}
