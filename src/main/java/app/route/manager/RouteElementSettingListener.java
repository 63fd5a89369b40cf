package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;

import app.route.elements.RouteElementSet;
import app.settings.PreferenceStore;
import app.settings.PreferenceStore.PreferenceChangeListener;
import app.settings.SettingKeys;

public final class RouteElementSettingListener implements PreferenceChangeListener {

    public final RouteElementManagerImpl manager;

    public RouteElementSettingListener(RouteElementManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        boolean hasElements = false;
        // Alert keys and the traffic light and speed key refresh route elements; the
        // remaining-range key toggles range tracking; other keys do nothing.
        if (!SettingKeys.ALERT_KEYS.contains(key) && !key.equals("com.obsatro.navui.settings.SafetyAlertsTrafficLightAndSpeed")) {
            if (key.equals("com.obsatro.navui.setting.remaining_range")) {
                if (manager.settings.getBoolean(key, false)) {
                    manager.vehicleProvider.addRangeListener(manager.rangeListener);
                } else {
                    manager.vehicleProvider.removeRangeListener(manager.rangeListener);
                    synchronized (manager.lock) {
                        // Cleared under the lock so readers never see a range after tracking
                        // stopped.
                        manager.remainingRange = null;
                    }
                    manager.notifyRouteElementsChanged();
                }
            }
        } else {
            synchronized (manager.lock) {
                RouteElementSet activeElements = manager.activeElements;
                // Stale elements are dropped first so the update rebuilds them instead of keeping
                // them.
                if (activeElements != null && !manager.isStillValid(activeElements)) {
                    manager.activeElements = null;
                    manager.updateRouteElements(manager.currentRoute);
                    if (manager.activeElements != null) {
                        hasElements = true;
                    }
                } else {
                    manager.updateRouteElements(manager.currentRoute);
                    if (manager.activeElements != null) {
                        hasElements = true;
                    }
                }
            }
            // Listeners are told directly only when no elements result, presumably since an update
            // producing elements reports on its own.
            if (!hasElements) {
                manager.notifyRouteElementsChanged();
            }
        }
    }
}
