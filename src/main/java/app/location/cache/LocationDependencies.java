package app.location.cache;

import app.route.manager.LocationInfoManager;
import app.route.manager.RouteSettingsView;

import o0.v.c.k;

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
        // Both arguments are checked before any field is set, so a null never ends up stored in
        // either field.
        k.e(settingsManager, "settingsManager");
        k.e(locationInfoManager, "locationInfoManager");
        this.settingsManager = settingsManager;
        this.locationInfoManager = locationInfoManager;
    }

}
