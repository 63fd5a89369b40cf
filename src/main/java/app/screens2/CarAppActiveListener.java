/*
 * Closes the screen it was built with once the car-app-active boolean setting becomes false, and
 * ignores every other key. As a settings change listener it sees each changed key in
 * onValueChanged.
 */
package app.screens2;

import app.settings.SettingsStore;
import app.util.DebugFlags;
import kotlin.jvm.internal.Intrinsics;

public final class CarAppActiveListener implements SettingsStore.SettingChangeListener {
    public final MivaRaScreenImpl screen;

    public CarAppActiveListener(MivaRaScreenImpl mivaRaScreenImpl) {
        this.screen = mivaRaScreenImpl;
    }

    @Override
    public final void onValueChanged(SettingsStore settingsStore, String key) {
        if (DebugFlags.DEBUG_UI) {
            settingsStore.getBoolean("com.obsatro.mobile.pubsub.CAR_APP_ACTIVE", false);
        }
        if (Intrinsics.areEqual(key, "com.obsatro.mobile.pubsub.CAR_APP_ACTIVE")) {
            // A missing value reads as false, so removing the key also closes the screen.
            boolean currentState = settingsStore.getBoolean("com.obsatro.mobile.pubsub.CAR_APP_ACTIVE", false);
            if (!currentState) this.screen.close();
        }
    }
}
