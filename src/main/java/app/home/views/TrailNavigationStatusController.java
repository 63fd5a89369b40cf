/*
 * Shows or hides the trail navigation status view from a local flag plus two model attributes. The
 * constructor adds a fade and a slide for the view to the master controller's shared transitions
 * list. The controller also holds the last seen status mode and an optional status view, which
 * StartAnimationRef reads and updates to hide that view when the mode changes. As with the other
 * controllers, model must be assigned before updateVisibility does anything.
 */
package app.home.views;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavTrailNavigationStatusView;

import app.navview.NavigationMode;
import app.navview.Visibility2;
import app.passenger.home.BaseTransitionController;
import d.a.a.j.slide.SlideFadeTransition;
import d.a.a.j.slide.SlideTransition;
import app.settings.SettingsConstants.AutoEngageState;
import app.screen.NavUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TrailNavigationStatusController {

    public Model<NavHomeView.HomeViewAttribute> model;
    public final BaseTransitionController<?> masterViewController;

    /**
     * Starts null; StartAnimationRef fills it with the model's current mode on its first call.
     */
    public AutoEngageState statusMode;
    /**
     * Assigned from outside and may stay null; StartAnimationRef checks for null before hiding it.
     */
    public NavTrailNavigationStatusView statusView;
    public final View view;
    public boolean visible;

    public TrailNavigationStatusController(Context context, BaseTransitionController<?> masterViewController) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(masterViewController, "masterViewController");
        this.masterViewController = masterViewController;
        this.visible = true;
        View findView = masterViewController.findView(R.id.navui_trailNavigationStatus);
        Intrinsics.checkNotNullExpressionValue(findView, "masterViewController.fin…ui_trailNavigationStatus)");
        this.view = findView;
        SlideFadeTransition slideFadeTransition = new SlideFadeTransition();
        slideFadeTransition.setDuration(NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlFadeInDuration, 0));
        slideFadeTransition.addTarget(R.id.navui_trailNavigationStatus);
        Intrinsics.checkNotNullExpressionValue(slideFadeTransition, "NavFade()\n            .s…ui_trailNavigationStatus)");
        SlideTransition slideTransition = new SlideTransition(5);
        slideTransition.setDuration(NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlSlideInDuration, 0));
        slideTransition.addTarget(R.id.navui_trailNavigationStatus);
        Intrinsics.checkNotNullExpressionValue(slideTransition, "NavSlide(Gravity.RIGHT)\n…ui_trailNavigationStatus)");
        masterViewController.transitions.add(slideFadeTransition);
        masterViewController.transitions.add(slideTransition);
    }

    /**
     * Calls that repeat the current value do nothing.
     */
    public final void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            updateVisibility();
        }
    }

    public final void updateVisibility() {
        Model<NavHomeView.HomeViewAttribute> model = this.model;
        if (model != null) {
            this.masterViewController.resetTransitions();
            boolean show = true;
            // The casts expect TRAIL_NAVIGATION_STATUS_VISIBILITY to hold a Visibility2 and
            // SCREEN_MODE to hold a NavigationMode; any other type there fails the cast. The view
            // is visible only when the flag is true, the visibility attribute is VISIBLE and the
            // mode is NAVIGATION.
            boolean shouldShow = this.visible && Visibility2.VISIBLE == ((Visibility2) model.getEnum(NavHomeView.HomeViewAttribute.TRAIL_NAVIGATION_STATUS_VISIBILITY)) && NavigationMode.NAVIGATION == ((NavigationMode) model.getEnum(NavHomeView.HomeViewAttribute.SCREEN_MODE));
            View targetView = this.view;
            if (!shouldShow) {
                show = false;
            }
            targetView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
