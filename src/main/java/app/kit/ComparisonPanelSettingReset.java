/*
 * Releasable action that unsubscribes a preference change listener from the route comparison panel
 * setting key; RoutePlanningComponent tracks one so its setting listener is dropped when released.
 */
package app.kit;

import app.settings.PreferenceStore;
import app.util.Action;

public final class ComparisonPanelSettingReset implements Action {
    public final PreferenceStore preferenceStore;
    public final PreferenceStore.PreferenceChangeListener listener;

    public ComparisonPanelSettingReset(PreferenceStore preferenceStore, PreferenceStore.PreferenceChangeListener listener) {
        this.preferenceStore = preferenceStore;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        preferenceStore.removeListener(listener, "com.obsatro.navui.setting.feature.route_comparison_panel");
    }
}
