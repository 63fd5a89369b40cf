/*
 * A bound no-argument callback on a TrailNavigationStatusController that follows the trail
 * navigation status mode in the model and hides the status view when that mode changes. It does
 * nothing while the controller's model is null and always returns Unit.
 */
package app.home.views;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavTrailNavigationStatusView;

import app.settings.SettingsConstants.AutoEngageState;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class StartAnimationRef extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public StartAnimationRef(TrailNavigationStatusController trailNavigationStatusController) {
        super(0, trailNavigationStatusController, TrailNavigationStatusController.class, "startAnimation", "startAnimation()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        TrailNavigationStatusController trailNavigationStatusController = (TrailNavigationStatusController) this.receiver;
        Model<NavHomeView.HomeViewAttribute> model = trailNavigationStatusController.model;
        if (model != null) {
            AutoEngageState state = (AutoEngageState) model.getEnum(NavHomeView.HomeViewAttribute.TRAIL_NAVIGATION_STATUS_MODE);
            // Example: with stored mode null and model mode A, A is stored and nothing is hidden.
            // A later call with B stores B and hides the view. A null mode from the model leaves
            // the stored mode unchanged.
            if (trailNavigationStatusController.statusMode == null) {
                trailNavigationStatusController.statusMode = state;
            }
            if (!(state == null || state == trailNavigationStatusController.statusMode)) {
                trailNavigationStatusController.statusMode = state;
                NavTrailNavigationStatusView navTrailNavigationStatusView = trailNavigationStatusController.statusView;
                if (navTrailNavigationStatusView != null) {
                    navTrailNavigationStatusView.hide();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
