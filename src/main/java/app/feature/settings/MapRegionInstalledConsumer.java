/*
 * Rx consumer that writes each Boolean it receives to the presenter's settings store under the
 * map-region-installed key, so the stored flag follows the latest emitted value.
 */
package app.feature.settings;

import app.settings.PreferenceStore;

public final class MapRegionInstalledConsumer implements io.reactivex.functions.Consumer {
    public final MapRegionSettingsPresenter presenter;

    @Override
    public final void accept(Object it) {
        MapRegionSettingsPresenter owner = presenter;
        // Unboxing a null value throws NullPointerException before anything is written.
        boolean installed = (Boolean) it;
        PreferenceStore store = owner.settingsStore;
        store.putBoolean("com.obsatro.mobile.setting.MOBILE_IS_MAP_REGION_INSTALLED", installed);
    }

    public MapRegionInstalledConsumer(MapRegionSettingsPresenter presenter) {
        this.presenter = presenter;
    }
}
