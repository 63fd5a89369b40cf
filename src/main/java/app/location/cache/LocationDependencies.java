/*
 * Immutable holder that bundles a route settings view and a location info manager so they are
 * passed around together.
 */
package app.location.cache;

import app.route.manager.LocationInfoManager;
import app.route.manager.RouteSettingsView;

import kotlin.jvm.internal.Intrinsics;

/********************************************************************************************************************
 * Holds the settings manager and the location info manager
 ********************************************************************************************************************/
public final class LocationDependencies {

    /********************************************************************************************************************
     * Fields
     ********************************************************************************************************************/
    // settings manager
    public final RouteSettingsView settingsManager;

    // location info manager
    public final LocationInfoManager locationInfoManager;

    /********************************************************************************************************************
     * Constructors
     ********************************************************************************************************************/
    public LocationDependencies(RouteSettingsView settingsManager, LocationInfoManager locationInfoManager) {
        // The Kotlin null checks make a null argument fail here with an exception naming the
        // parameter, instead of failing later at first use.
        Intrinsics.checkNotNullParameter(settingsManager, "settingsManager");
        Intrinsics.checkNotNullParameter(locationInfoManager, "locationInfoManager");
        // Both fields are final, so the pair cannot change after construction.
        this.settingsManager = settingsManager;
        this.locationInfoManager = locationInfoManager;
    }

}
