/*
 * On any settings change, rereads the distance unit from the TimelineController's settings, stores
 * it on the controller and, when a unit is set, rebuilds the distance formatter. The formatter
 * uses the source kind of the last position that PositionUpdateListener2 recorded, when there is
 * one.
 */
package app.nav.ui;

import app.screen.NavUtils;
import route.overview.DistanceFormatterAdapter;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.DistanceUnit;
import app.util.DistanceFormatter;

/**
 * This class implements {@link PreferenceStore.PreferenceChangeListener}.
 */
public final class SettingChangeListener implements PreferenceStore.PreferenceChangeListener {

  public final TimelineController owner;

  public SettingChangeListener(TimelineController owner) {
    this.owner = owner;
  }

  /**
   * The key argument is not checked, so every change triggers the reread.
   */
  @Override
  public final void onSettingChanged(PreferenceStore settings, String key) {
    DistanceUnit uiDistanceUnit =
        NavUtils.getEnumSettingOrNull(owner.settings, "com.obsatro.navui.setting.Distance",
            DistanceUnit.class);

    // Stored even when null, in which case the existing formatter is left as it was.
    owner.distanceUnit = uiDistanceUnit;
    if (uiDistanceUnit != null) {
      DistanceFormatter.DistanceFormatterType type;
      if (owner.currentPosition != null) {
        type = DistanceFormatter.DistanceFormatterType.fromUnits(uiDistanceUnit,
            owner.currentPosition.getSourceKind());
      } else {
        // With no position yet, the formatter is built with a null source kind.
        type = DistanceFormatter.DistanceFormatterType.fromUnits(uiDistanceUnit, null);
      }
      owner.distanceFormatter = new DistanceFormatterAdapter(type);
    }
  }
}
