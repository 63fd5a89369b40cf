/*
 * Shows the waypoint reordering toast overlay while the gray overlay flag is true and removes it
 * from the layout otherwise, checked again on every model change.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigWaypointReorderingView;
import com.obsatro.navui.viewkit.NavWaypointReorderingView;

public final class WaypointOverlayUpdater implements Model.Listener {
    public final SigWaypointReorderingView view;

    public WaypointOverlayUpdater(SigWaypointReorderingView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // A missing flag defaults to false, which gives GONE, so the overlay takes no space
        // instead of only being invisible.
        this.view.toastOverlay.setVisibility(this.view.modelReader.getBoolean(
            NavWaypointReorderingView.WaypointReorderingProperty.SHOW_GRAY_OVERLAY, false) ? View.VISIBLE : View.GONE);
    }
}
