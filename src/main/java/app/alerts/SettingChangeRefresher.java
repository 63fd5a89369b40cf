/*
 * Refreshes the traffic flow observer on every setting notification, whichever store or key
 * changed.
 */
package app.alerts;

import app.settings.PreferenceStore;

public final class SettingChangeRefresher implements PreferenceStore.PreferenceChangeListener {
    public final TrafficFlowObserver observer;

    public SettingChangeRefresher(TrafficFlowObserver trafficFlowObserver) {
        this.observer = trafficFlowObserver;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String str) {
        this.observer.refresh();
    }
}
