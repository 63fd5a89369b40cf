/*
 * Reacts to changes of the permanent POI feature setting, which PoiController registers it for, by
 * recalculating the visible and map categories in poiRegistry.
 */
package app.alerts;

import app.settings.PreferenceStore;

public final class SettingsRefreshListener implements PreferenceStore.PreferenceChangeListener {

    public final PoiController owner;

    public SettingsRefreshListener(PoiController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSettingChanged(PreferenceStore store, String key) {
        this.owner.poiRegistry.updateVisibleCategories();
        this.owner.poiRegistry.updateMapCategories();
    }
}
