/*
 * Reacts to preference changes for a BrareMexController. When the changed key now reads true and
 * the controller can start an update, it switches the controller to the strategy from
 * createOtherRegions.
 */
package app.mapupdate;

import app.settings.PreferenceStore;

public final class SettingChangeListener implements PreferenceStore.PreferenceChangeListener {
    public final BrareMexController owner;

    public SettingChangeListener(BrareMexController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        BrareMexController brareMexController = this.owner;
        // A value of false, or a controller that cannot start, leaves the strategy unchanged, so
        // this listener only ever moves toward the other-regions strategy.
        if (brareMexController.settings.getBoolean(key, false) && brareMexController.canStartUpdate()) {
            brareMexController.setStrategy(brareMexController.strategyFactory.createOtherRegions());
        }
    }
}
