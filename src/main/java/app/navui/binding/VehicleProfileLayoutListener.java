/*
 * Global layout listener that reads the vehicle profile root view's position on screen after each
 * layout pass. When its top lies above the screen, it asks the view to fit its height to the
 * display.
 */
package app.navui.binding;

import android.view.View;
import android.view.ViewTreeObserver;

import com.obsatro.navui.sigviewkit.SigVehicleProfileView;

import app.util.DebugFlags;

import java.util.Objects;

public final class VehicleProfileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SigVehicleProfileView view;


    public VehicleProfileLayoutListener(SigVehicleProfileView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        SigVehicleProfileView receiver = this.view;
        int INIT_MARKER = SigVehicleProfileView.INIT_MARKER;
        SigVehicleProfileView view = receiver;
        Objects.requireNonNull(view);
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        int[] screenLocation = new int[]{0, 0};
        View v = view.rootView;
        v.getLocationOnScreen(screenLocation);
        if (DebugFlags.DEBUG_UI) {
            int x = screenLocation[0];
            int y = screenLocation[1];
        }
        // content pushed above the top of the screen
        if (screenLocation[1] < 0) {
            // For example, a y of -40 triggers the adjustment, while 0 or above does not; each
            // later layout pass checks again.
            view.adjustHeightToDisplay();
        }
    }
}
