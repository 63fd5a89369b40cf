/*
 * Reacts to preference changes that affect the owner's route-element overrides. Timeline override
 * keys restart the matching active searches, the two truck promotion keys rebuild all overrides,
 * and any other key is ignored.
 */
package app.tasks;

import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.route.manager.PoiSearchRequest;

public final class SettingChangeListener implements PreferenceStore.PreferenceChangeListener {

    public final RouteElementsManager owner;

    public SettingChangeListener(final RouteElementsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSettingChanged(final PreferenceStore prefs, final String key) {
        final RouteElementsManager t = owner;
        if (SettingsConstants.TIMELINE_OVERRIDE_KEYS.contains(key)) {
            for (final PoiSearchRequest req : t.activeOverrides) {
                final boolean show = t.settings.getBoolean(key, false);
                // A request matches when its search query equals the changed key. The setting,
                // defaulting to false, selects startSearch when true and startSearchAndNotify when
                // false.
                if (req.searchParams.query.equals(key)) {
                    if (show) {
                        req.startSearch();
                    }
                    else {
                        req.startSearchAndNotify();
                    }
                }
            }
        }
        else if ("com.obsatro.navui.setting.feature.promote_truck_stops".equals(key)
                || "com.obsatro.navui.setting.feature.promote_truck_parking".equals(key)) {
            // The overrides are cleared, then re-derived from the truck settings, then rebuilt, in
            // that order.
            t.clearOverrides();
            t.updateTruckOverrides();
            t.rebuildOverrides();
        }
    }
}
