/*
 * Mirrors the route comparison panel setting, inverted, into comparisonPanelDisabled; a missing
 * setting reads as false, so the panel then counts as disabled. The setting name argument is
 * ignored.
 */
package app.kit;

import app.settings.PreferenceStore;

public final class RouteComparisonSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final RoutePlanningComponent component;

    public RouteComparisonSettingListener(RoutePlanningComponent component) {
        this.component = component;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String setting) {
        component.comparisonPanelDisabled = !preferenceStore.getBoolean("com.obsatro.navui.setting.feature.route_comparison_panel",
            false);
    }
}
