/*
 * Opens the EV charging modes screen, addressed by its simple class name, from the vehicle profile
 * screen after setting the owner's subScreenOpened flag.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.appkit.EvChargingModesScreen;

import app.text.ClickListener;

public final class EvChargingClickListener implements ClickListener {
    public final VehicleProfileScreen owner;

    public EvChargingClickListener(VehicleProfileScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.subScreenOpened = true;
        owner.openScreen(EvChargingModesScreen.class.getSimpleName());
    }
}
