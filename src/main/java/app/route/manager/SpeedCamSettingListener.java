/*
 * Watches one preference key. When the ReplaceFixedSpeedCamsWithMobile setting changes, it reads
 * the value from the position manager's own settings, defaulting to false, and passes it to the
 * position provider's setPaused. Changes to any other key are ignored.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.CurrentPositionManagerImpl;

import app.settings.PreferenceStore;

public final class SpeedCamSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final CurrentPositionManagerImpl positionManager;

    public SpeedCamSettingListener(CurrentPositionManagerImpl positionManager) {
        this.positionManager = positionManager;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferences, String key) {
        RouteManagerBase.ManagerRegistration registration = CurrentPositionManagerImpl.managerKey;
        // The new value comes from positionManager.settings, and the store passed to this method
        // is not read. A null key throws NullPointerException here.
        if (key.equals("com.obsatro.navui.settings.ReplaceFixedSpeedCamsWithMobile")) {
            positionManager.positionProvider.setPaused(positionManager.settings.getBoolean(
                    "com.obsatro.navui.settings.ReplaceFixedSpeedCamsWithMobile", false));
        }
    }
}
