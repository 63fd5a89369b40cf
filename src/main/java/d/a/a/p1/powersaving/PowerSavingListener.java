/*
 * Passes preference changes to PowerSavingController: reads the changed key as a SupportLevel,
 * stores it in powerMode with NONE standing in for null, and reapplies the frame caps.
 */
package d.a.a.p1.powersaving;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SupportLevel;

public final class PowerSavingListener implements PreferenceStore.PreferenceChangeListener {
    public final PowerSavingController controller;

    public PowerSavingListener(PowerSavingController powersavingcontroller) {
        controller = powersavingcontroller;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferencestore, String key) {
        PowerSavingController controller = this.controller;
        SupportLevel supportLevel = NavUtils.getEnumSettingOrNull(preferencestore, key, SupportLevel.class);
        controller.powerMode = supportLevel;
        // Replaces the null just assigned, so powerMode is never null when updateFrameCap runs.
        if (supportLevel == null) {
            controller.powerMode = SupportLevel.NONE;
        }
        controller.updateFrameCap();
    }
}
