package app.nav.ui;

import app.data.Maybe;
import app.settings.PreferenceStore;

/**
 * Resets the cached value of the speed limit table when a setting changes.
 */
public final class UnitSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final SpeedCameraController target;

    public UnitSettingListener(SpeedCameraController target) {
        this.target = target;
    }

    /**
     * Any preference key clears the cached table, not only unit keys, so it is recomputed on the
     * next use.
     */
    @Override
    public final void onSettingChanged(PreferenceStore store, String key) {
        this.target.table.cachedValue = Maybe.NOTHING;
    }
}
