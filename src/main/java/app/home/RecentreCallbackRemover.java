/*
 * Action that, when executed, detaches a recentre click callback from the waypoint-reordering view
 * model held by a WaypointRecentreController.
 */
package app.home;

import androidx.annotation.NonNull;
import app.util.Action;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavWaypointReorderingView;
import kotlin.jvm.internal.Intrinsics;

public final class RecentreCallbackRemover implements Action {
    @NonNull
    public final WaypointRecentreController controller;
    @NonNull
    public final Model.Callback2 callback;

    public RecentreCallbackRemover(WaypointRecentreController waypointRecentreController, Model.Callback2 callback) {
        this.controller = waypointRecentreController;
        this.callback = callback;
    }

    public final void execute() {
        Model<NavWaypointReorderingView.WaypointReorderingProperty> model = this.controller.waypointReorderingViewModel;
        // If the controller's model field is still null, this throws
        // UninitializedPropertyAccessException, so execute must run only after
        // waypointReorderingViewModel has been assigned. The following throw null is never
        // reached, because that call always throws.
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("waypointReorderingViewModel");
            throw null;
        }

        model.removeModelCallback(
                NavWaypointReorderingView.WaypointReorderingProperty.RECENTRE_BUTTON_CLICK_LISTENER, this.callback);
    }
}
