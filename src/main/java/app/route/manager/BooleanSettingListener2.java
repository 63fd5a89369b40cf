/*
 * Preference listener that copies a boolean setting into the settings manager's
 * routeComparisonPanel field whenever the watched key changes.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.settings.PreferenceStore;

public final class BooleanSettingListener2 implements PreferenceStore.PreferenceChangeListener {
	public final SettingsManagerImpl manager;

	public BooleanSettingListener2(final SettingsManagerImpl manager) {
		this.manager = manager;
	}

	@Override public final void onSettingChanged(final PreferenceStore prefs, final String key) {
		final SettingsManagerImpl manager = this.manager;
		// False is the fallback passed to the store in case the key holds no value.
		final boolean b = prefs.getBoolean(key, false);
		manager.routeComparisonPanel = b;
	}
}
