/*
 * Action that, when executed, unregisters one preference-change callback from the owner's settings
 * store for every key in DistanceSpeedSettings.SETTING_KEYS. Owner and callback are fixed at
 * construction, so each instance removes exactly that one callback.
 */
package app.nav.ui;

import app.navigation.guidance.DistanceSpeedSettings;
import app.settings.PreferenceStore;
import app.util.Action;

public final class StateSetter implements Action {

    public final SpeedCameraController owner;

    public final PreferenceStore.PreferenceChangeListener callback;

    public StateSetter(SpeedCameraController owner, PreferenceStore.PreferenceChangeListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        this.owner.settings.removeListeners(this.callback, DistanceSpeedSettings.SETTING_KEYS);
    }
}
