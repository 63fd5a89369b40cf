package app.nav.ui;

import android.view.View;

import app.screen.util.ScreenUtilKt;
import app.text.ClickListener;

/**
 * The home screen's drive button: drives the planned A-to-B route from the current position, as
 * the map context popup's "Drive this route" item does, by turning its departure point into the
 * first waypoint.
 */
public final class DriveButtonClickListener implements ClickListener {
    public final DriveButtonController controller;

    public DriveButtonClickListener(DriveButtonController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.appContext.resolveItem(ScreenUtilKt.convertDeparturePointUri()).isEnabled();
    }
}
