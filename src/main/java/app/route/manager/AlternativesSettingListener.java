/*
 * Keeps the settings manager's alternative-route fields in step with a preference value. The NONE
 * stop count turns alternatives off with a count of -1. Any other value, including a null result
 * for the key, turns them on and stores the count the manager derives from that value.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.StopCount;
import app.util.DebugFlags;

import java.util.Objects;

public final class AlternativesSettingListener implements PreferenceStore.PreferenceChangeListener {
  public final SettingsManagerImpl settingsManager;

  @Override
  public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
    SettingsManagerImpl manager = this.settingsManager;
    Objects.requireNonNull(manager);
    StopCount enumSettingOrNull = NavUtils.getEnumSettingOrNull(preferenceStore, key, StopCount.class);
    if (DebugFlags.DEBUG_UI) {
      String message = "number of alternatives: " + enumSettingOrNull;
    }
    if (enumSettingOrNull == StopCount.NONE) {
      manager.alternativesEnabled = false;
      manager.alternativesCount = -1;
      return;
    }
    manager.alternativesEnabled = true;
    manager.alternativesCount = manager.alternativesToCount(enumSettingOrNull);
  }

  public AlternativesSettingListener(SettingsManagerImpl settingsManagerImpl) {
    this.settingsManager = settingsManagerImpl;
  }
}
