/*
 * On any preference change, whatever the key, re-runs the owning PoiController's extra category
 * search.
 */
package app.alerts;

import app.settings.PreferenceStore;

public final class SettingChangedListener implements PreferenceStore.PreferenceChangeListener {
    public final PoiController owner;

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        this.owner.searchExtraCategories();
    }

    public SettingChangedListener(PoiController poiController) {
        this.owner = poiController;
    }
}
