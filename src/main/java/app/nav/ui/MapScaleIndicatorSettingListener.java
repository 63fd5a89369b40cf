/*
 * Copies the map scale indicator preference into a MapScaleController whenever a preference
 * changes, then has the controller refresh its visibility.
 */
package app.nav.ui;

import java.util.Objects;

import app.settings.PreferenceStore;

public final class MapScaleIndicatorSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final MapScaleController mapScaleController;
    public final PreferenceStore preferenceStore;

    @Override
    public final void onSettingChanged(PreferenceStore preferences, String key) {
        final MapScaleController controller = this.mapScaleController;
        final PreferenceStore preferences_copy = this.preferenceStore;
        Objects.requireNonNull(controller);
        // Reads from the stored PreferenceStore rather than the callback argument, and does so for
        // any changed key. An unset preference yields false, which hides the scale.
        controller.mapScaleVisible = preferences_copy.getBoolean("com.obsatro.navui.setting.MapScaleIndicator", false);
        controller.updateVisibility();
    }

    public MapScaleIndicatorSettingListener(MapScaleController mapScaleController, PreferenceStore preferenceStore) {
        this.mapScaleController = mapScaleController;
        this.preferenceStore = preferenceStore;
    }
}
