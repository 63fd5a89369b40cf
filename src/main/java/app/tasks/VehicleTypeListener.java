/*
 * Settings listener that rebuilds the route elements manager's overrides only when the changed key
 * is the truck vehicle-type key.
 */
package app.tasks;

import app.settings.SettingsStore;

public final class VehicleTypeListener implements SettingsStore.SettingChangeListener {
    public final RouteElementsManager manager;

    public VehicleTypeListener(RouteElementsManager elementsManager) {
        this.manager = elementsManager;
    }

    @Override
    public final void onValueChanged(SettingsStore settingsStore, String key) {
        RouteElementsManager routeElementsManager = this.manager;
        // The constant is the receiver of equals, so a null key simply fails the match. Any other
        // key leaves the overrides untouched.
        if ("com.obsatro.navui.pubsub.vehicletype.truck".equals(key)) {
            // Clear, truck update and rebuild always run together, in this order, for each
            // matching change.
            routeElementsManager.clearOverrides();

            routeElementsManager.updateTruckOverrides();

            routeElementsManager.rebuildOverrides();
        }
    }
}
