/*
 * Reads one feature flag for hiding leaf regions from the preference store, once at construction,
 * and falls back to false when the flag is unset.
 */
package app.map.sigupdate;

import app.settings.PreferenceStore;

public class MapSettings {

    public final boolean hideLeafRegions;

    public MapSettings(PreferenceStore settings) {
        hideLeafRegions =
              settings.getBoolean("com.obsatro.navui.setting.feature.iq_maps.HideLeafRegions", false);
    }
}
