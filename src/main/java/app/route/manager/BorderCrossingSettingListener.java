/*
 * Preference listener that reloads the manager's border-crossing avoidance level from an enum
 * setting whenever the key changes, then tells the manager's criteria listeners.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.DebugFlags;

public final class BorderCrossingSettingListener implements PreferenceStore.PreferenceChangeListener {
	public final SettingsManagerImpl manager;

	public BorderCrossingSettingListener(final SettingsManagerImpl manager) {
		this.manager = manager;
	}

	@Override public final void onSettingChanged(final PreferenceStore prefs, final String key) {
		final SettingsManagerImpl manager = this.manager;
		// The level is parsed against the SettingsConstants.RetryPolicy enum class.
		manager.avoidBorderCrossing = NavUtils.getEnumSettingOrNull(prefs, key, SettingsConstants.RetryPolicy.class);
		if (DebugFlags.DEBUG_UI) {
			final StringBuilder sb = new StringBuilder();
			sb.append("avoid border crossing level: ");
			sb.append(manager.avoidBorderCrossing);
		}
		// The notification comes after the field write, so listeners that read avoidBorderCrossing
		// see the new level.
		manager.notifyCriteriaListeners();
	}
}
