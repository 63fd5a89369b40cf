/*
 * Mirrors the route comparison panel feature setting into the camera policy's routeComparisonPanel
 * flag whenever that key changes.
 */
package app.map.defaultmap;

import app.settings.PreferenceStore;

public final class RouteComparisonSettingListener implements PreferenceStore.PreferenceChangeListener {
	public final CameraFocusPolicy planner;

	@Override
	public final void onSettingChanged(PreferenceStore store, String setting) {
		if (setting.equals("com.obsatro.navui.setting.feature.route_comparison_panel")) {
			// Reads the stored value with false passed as the default for a missing entry.
			this.planner.routeComparisonPanel = store.getBoolean("com.obsatro.navui.setting.feature.route_comparison_panel", false);
		}

	}

	public RouteComparisonSettingListener(CameraFocusPolicy planner) {
		this.planner = planner;
	}
}
