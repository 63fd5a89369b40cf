/*
 * Model listener that the battery-saving hook registers for power-save changes. On each change it
 * re-reads the power-save flag from the hook's power manager and calls proceed once the flag is
 * off.
 */
package app.startup.hooks;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemPowerManagerObservable;

import app.settings.ModelHolder;

public final class PowerSaveModeListener implements Model.Listener {
    public final BatterySavingHook host;

    public PowerSaveModeListener(BatterySavingHook batterySavingHook) {
        this.host = batterySavingHook;
    }

    @Override
    public final void onChanged() {
        BatterySavingHook.Companion companion = BatterySavingHook.constants;
        ModelHolder powerManager = this.host.powerManager;
        // A missing power manager or a missing model counts as power save off, so proceed is
        // called.
        boolean powerSaveMode = false;
        if (powerManager != null) {
            Model model = powerManager.getModel();
            if (model != null) {
                powerSaveMode = model.getBoolean(SystemPowerManagerObservable.PowerManagerAttribute.POWER_SAVE_MODE, false);
            }
        }
        if (!powerSaveMode) {
            BatterySavingHook.proceed(this.host);
        }
    }
}
