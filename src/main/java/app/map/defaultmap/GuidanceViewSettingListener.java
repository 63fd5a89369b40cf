/*
 * Moves the camera back to its default view when the guidance view setting changes while the
 * camera is free.
 */
package app.map.defaultmap;

import app.settings.PreferenceStore;

public final class GuidanceViewSettingListener implements PreferenceStore.PreferenceChangeListener {
	public final CameraFocusPolicy planner;

	@Override
	public final void onSettingChanged(PreferenceStore store, String setting) {
		// Other keys, and changes made while the camera is not free, are ignored.
		if (setting.equals("com.obsatro.navui.setting.GuidanceView") && this.planner.isFreeCamera()) {
			this.planner.applyDefaultCamera();
		}

	}

	public GuidanceViewSettingListener(CameraFocusPolicy planner) {
		this.planner = planner;
	}
}
