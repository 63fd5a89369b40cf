/*
 * Handles the vehicle profile screen's continue directive: only the navui_directive_continue_id
 * value marks the profile as applied and calls applyChangedMeasures, and when that returns false
 * it navigates to the location with the arguments captured at construction.
 */
package app.screens;

import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;

import app.text.IntValueListener;

public class DirectiveContinueListener implements IntValueListener {

    public final VehicleProfileScreen2 screen;

    public final Bundle arguments;

    public DirectiveContinueListener(final VehicleProfileScreen2 screen, final Bundle arguments) {
        this.screen = screen;
        this.arguments = arguments;
    }

    @Override
    public void onIntValue(final int value) {
        if (value == R.id.navui_directive_continue_id) {
            screen.profileApplied = true;
            if (!screen.applyChangedMeasures()) {
                VehicleProfileScreen2.navigateToLocation(screen, arguments);
            }
        }
    }
}
