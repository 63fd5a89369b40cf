/*
 * Opens the EV constant-speed consumption screen from the vehicle profile fragment on click,
 * addressing it by that screen class's simple name.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.appkit.EvConstantSpeedConsumptionsScreen;

import app.text.ClickListener;

public final class EvConsumptionClickListener implements ClickListener {
    public final VehicleProfileFragment screen;

    /**
     * @see ClickListener#onClick(View)
     */
    @Override
    public final void onClick(View v) {
        final VehicleProfileFragment screen = this.screen;
        // The flag is raised before openScreen is called, so it is already set while the
        // sub-screen opens.
        screen.subScreenOpened = true;
        screen.openScreen(EvConstantSpeedConsumptionsScreen.class.getSimpleName());
    }

    public EvConsumptionClickListener(VehicleProfileFragment screen) {
        this.screen = screen;
    }
}
