/*
 * Click handler on the arrival panel that stores the current route location under a derived
 * display name. It runs only while the controller is active and no search is pending, and it marks
 * the search pending before storing. The name is taken from the first available of these: the
 * location's own name, the first part of its address label, its coordinates, or an empty string.
 * The name is adapted against the route's locations when there are any. Each context listener then
 * receives that name.
 */
package app.search.screen;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.screen.NavUtils;
import app.text.ClickListener;
import app.screens.NavTextUtils;
import app.nav.ui.NearestParkingSearchController;
import app.core.AddressFields;
import app.core.GeoPoint;
import app.core.Location2;

import java.util.Locale;

public final class RouteNameClickListener implements ClickListener {
    public final ArrivalPanelScreen owner;

    public RouteNameClickListener(ArrivalPanelScreen masterController) {
        this.owner = masterController;
    }

    @Override
    public final void onClick(View view) {
        NearestParkingSearchController controller = this.owner.arrivalController;
        Context context = view.getContext();
        // The pending flag stops repeated clicks. It is set before the storage-task check, so
        // later clicks are ignored until it is cleared.
        if (controller.mActive && !controller.mSearchPending) {
            Location2 location2 = controller.mCurrentRouteLocation;
            if (location2 != null) {
                controller.mSearchPending = true;
                if (controller.mLocationStorageTask != null) {
                    String name;
                    if (!TextUtils.isEmpty(location2.getName())) {
                        name = location2.getName();
                    } else {
                        AddressFields address = location2.getAddressFields();
                        Pair pair;
                        if (address != null && (pair = NavUtils.getAddressLabel(address)) != null
                                && !TextUtils.isEmpty((CharSequence) pair.first)) {
                            name = (String) pair.first;
                        } else {
                            GeoPoint point = location2.getCoordinate();
                            if (point != null) {
                                // E6 values are millionths of a degree; for example, 48137154 /
                                // 1E06 gives 48.137154, printed as "48.137154" to six places.
                                double latitude = point.getLatitudeE6() / 1E06;
                                double longitude = point.getLongitudeE6() / 1E06;
                                // The default locale decides the decimal separator, so some
                                // locales print commas instead of points.
                                name = String.format(Locale.getDefault(), "%.6f %.6f", Double.valueOf(latitude),
                                        Double.valueOf(longitude));
                            } else {
                                name = "";
                            }
                        }
                    }
                    // The name is only adjusted when the controller has route locations.
                    if (!NavUtils.isNullOrEmpty(controller.mRouteLocations)) {
                        name = NavTextUtils.getAutoPlaceName(context, name, controller.mRouteLocations);
                    }
                    // The location is stored under "/" with the final name.
                    controller.mLocationStorageTask.addLocation(location2, "/", name, null, new NearestParkingSearchController.LocationStorageCallbackAdapter(null));
                    // Every context listener gets the same final name, after addLocation has been
                    // called.
                    for (NearestParkingSearchController.ContextEventListener contextEventListener : controller.contextListeners) {
                        contextEventListener.onMessage(context, name);
                    }
                }
            }
        }
    }
}
