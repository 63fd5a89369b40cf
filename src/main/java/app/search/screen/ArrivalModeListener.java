/*
 * Reacts to route-segment updates for an ArrivalPanelScreen. It redraws the direction images only
 * when the destination direction differs from the one stored on the screen. It then stores the new
 * mode on the screen, so the next call compares against it.
 */
package app.search.screen;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.Location2;
import app.core.value.ArrivalMode;
import app.util.DebugFlags;

public final class ArrivalModeListener implements CurrentRouteTask.RouteSegmentListener {
    public final ArrivalPanelScreen owner;

    public ArrivalModeListener(ArrivalPanelScreen masterController) {
        this.owner = masterController;
    }

    @Override
    public final void onSegment(ArrivalMode arrivalMode, Location2 location2) {
        ArrivalPanelScreen owner = this.owner;
        // The debug string is built only when info logging is enabled.
        if (DebugFlags.INFO_ENABLED) {
            String s = "onArrivalModeChanged(), arrivalMode: " + arrivalMode + ", destinationLocation2: " + location2;
        }
        // A screen with no stored mode, hidden or shown, applies at once; otherwise
        // the kinds are compared.
        if (owner.arrivalMode == null || arrivalMode.destinationDirection != owner.arrivalMode.destinationDirection) {
            // Images are drawn from the screen's own model, so the caller needs no view reference.
            owner.applyDirectionImages(owner.screenModel, arrivalMode.destinationDirection);
        }
        // Stored after the comparison and on every call, even when nothing was redrawn, so the
        // comparison always sees the previous update.
        owner.arrivalMode = arrivalMode;
    }
}
