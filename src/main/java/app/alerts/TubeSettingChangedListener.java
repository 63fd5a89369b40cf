/*
 * On any preference change, whatever the key, asks the owning PoiController's registry to
 * recompute which categories are visible.
 */
package app.alerts;

import app.settings.PreferenceStore;

public final class TubeSettingChangedListener implements PreferenceStore.PreferenceChangeListener {
    public final PoiController owner;

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        this.owner.poiRegistry.updateVisibleCategories();
    }

    public TubeSettingChangedListener(PoiController poiController) {
        this.owner = poiController;
    }
}
