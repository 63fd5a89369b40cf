package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;

import app.safety.camera.SafetyLocation2;
import app.settings.PreferenceStore;
import app.settings.PreferenceStore.PreferenceChangeListener;
import app.settings.SettingsConstants;

/**
 * Reacts to the settings the route element manager registers for: the speed camera alert
 * settings (which cameras are shown) and the remaining-range setting (range tracking).
 */
public final class RouteElementSettingListener implements PreferenceChangeListener {

    public final RouteElementManagerImpl manager;

    public RouteElementSettingListener(RouteElementManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        boolean hasElements = false;
        // Alert keys and the traffic light and speed key refresh the current camera element; the
        // remaining-range key toggles range tracking; other keys do nothing.
        if (!SettingsConstants.SPEED_CAMERA_SETTINGS.contains(key) && !key.equals("com.obsatro.navui.settings.SafetyAlertsTrafficLightAndSpeed")) {
            if (key.equals("com.obsatro.navui.setting.remaining_range")) {
                if (manager.settings.getBoolean(key, false)) {
                    manager.routeManager.addSpeedLimitListener(manager.remainingRangeListener);
                } else {
                    manager.routeManager.removeSpeedLimitListener(manager.remainingRangeListener);
                    synchronized (manager.elementLock) {
                        // Cleared under the lock so readers never see a range after tracking
                        // stopped.
                        manager.remainingRangeElement = null;
                    }
                    manager.rebuildElementList();
                }
            }
        } else {
            int searchFrom = -1;
            synchronized (manager.elementLock) {
                SafetyLocation2 current = manager.currentElement;
                // A camera whose type is now hidden is dropped, and the next shown one is searched
                // from where it started.
                if (current != null && !manager.shouldShowElement(current)) {
                    manager.currentElement = null;
                    searchFrom = current.startRouteOffset;
                }
            }
            if (searchFrom >= 0) {
                // Rebuilds and notifies by itself when it finds a camera to show.
                manager.updateCurrentElement(searchFrom);
            }
            synchronized (manager.elementLock) {
                hasElements = manager.currentElement != null;
            }
            // With no current camera the list is rebuilt here, so a dropped camera disappears.
            if (!hasElements) {
                manager.rebuildElementList();
            }
        }
    }
}
