/*
 * Handles parking search results for the owner's route-element map. It swaps in the new collection
 * for the given category and runs execute on each element of the collection it replaced. If
 * changeRoute is set, it refreshes the pending route's parking figures. It then always rebuilds
 * the route elements and notifies collection listeners. In this method the map and the pending
 * route are touched only inside the owner's lock, while the replaced elements, the rebuild and the
 * notification run outside it.
 */
package app.tasks;

import java.util.Collection;

import app.core.PoiAttributes;
import app.core.Place2.PlaceCategory;
import app.route.elements.PoiRouteElement;
import app.route.manager.PoiSearchRequest;
import app.poi.detail.ParkingDetails;

public final class ParkingUpdateListener implements PoiSearchRequest.SearchResultHandler {

    public final RouteElementsManager owner;

    public ParkingUpdateListener(final RouteElementsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onParkingUpdate(final PlaceCategory category, final Collection parkings,
            final boolean changeRoute) {
        final RouteElementsManager t = owner;
        Collection<PoiRouteElement> eles = null;
        synchronized (t.lock) {
            // An empty result removes the category's entry instead of storing an empty collection,
            // so later lookups return null for that category.
            eles = t.routeElementsByType.remove(category);
            if (!parkings.isEmpty()) {
                t.routeElementsByType.put(category, parkings);
            }
        }
        // eles is null when the category had no earlier entry. The replaced elements are executed
        // after the lock is released.
        if (eles != null) {
            for (final PoiRouteElement ele : eles) {
                ele.routeElement.execute();
            }
        }
        // When changeRoute is false, the pending route keeps its previous figures.
        if (changeRoute) {
            synchronized (t.lock) {
                boolean hasAvailability = false;
                int availableSpotsTotal = 0;
                int count = 0;
                // Truck branch, taken only when both the promote-truck-parking setting and the
                // truck vehicle-type preference are true (each defaults to false). It only counts
                // truck parkings and never sets hasAvailability, so endValue becomes
                // Long.MIN_VALUE.
                if (t.settings.getBoolean("com.obsatro.navui.setting.feature.promote_truck_parking", false) &&
                        t.preferences.getBoolean("com.obsatro.navui.pubsub.vehicletype.truck", false)) {
                    final Collection<PoiRouteElement> elements = t.routeElementsByType.get(PlaceCategory.TRUCK_PARKING);
                    if (elements != null) {
                        count = elements.size();
                    }
                }
                else {
                    final Collection<PoiRouteElement> elements = t.routeElementsByType.get(PlaceCategory.GENERAL_PARKING);
                    if (elements != null) {
                        for (final PoiRouteElement ele : elements) {
                            count++;
                            final PoiAttributes attrs = ele.getPoiAttributes();
                            // Integer.MIN_VALUE marks a parking without a spot figure. Such
                            // parkings add to count but not to the sum. attrs is cast to
                            // ParkingDetails without a check.
                            if (attrs != null && ((ParkingDetails) attrs).availableSpots != Integer.MIN_VALUE) {
                                availableSpotsTotal += ((ParkingDetails) attrs).availableSpots;
                                hasAvailability = true;
                            }
                        }
                    }
                }
                if (t.pendingRoute != null) {
                    // Example: general parkings with 5, Integer.MIN_VALUE and 2 free spots give
                    // startValue 3 and endValue 7. No parkings give Long.MIN_VALUE for both. A
                    // negative sum, such as one wrapped by int overflow, also sets endValue to
                    // Long.MIN_VALUE.
                    t.pendingRoute.startValue = count == 0 ? Long.MIN_VALUE : (long) count;
                    t.pendingRoute.endValue = hasAvailability && availableSpotsTotal >= 0 ?
                            availableSpotsTotal : Long.MIN_VALUE;
                }
            }
        }
        // Runs whether or not changeRoute was set, and even when nothing was replaced.
        t.rebuildRouteElements();
        t.notifyRouteCollectionListeners();
    }
}
