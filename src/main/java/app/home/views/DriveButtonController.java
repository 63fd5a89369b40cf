/*
 * Shows or hides the drive button view, found through the master transition controller, from a
 * local visibility flag plus three attributes of the home view model. The constructor adds a fade
 * and a top slide for the button to the master controller's shared transitions list. setVisible
 * and updateButtonVisibility then re-evaluate visibility, resetting those transitions first.
 * Nothing happens until the model field is assigned, so a caller must set model and then call
 * updateButtonVisibility, for example through UpdateButtonVisibilityRef.
 */
package app.home.views;

import android.view.Gravity;
import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

import app.navview.NavigationMode;
import app.passenger.home.BaseTransitionController;
import d.a.a.j.slide.SlideFadeTransition;
import d.a.a.j.slide.SlideTransition;
import app.screen.NavUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DriveButtonController {
    public final View driveButtonView;

    /**
     * Assigned from outside; while it is null, updateButtonVisibility returns without touching the
     * view.
     */
    public Model<NavHomeView.HomeViewAttribute> model;
    public final BaseTransitionController<Model<NavHomeView.HomeViewAttribute>> masterViewController;
    /**
     * Caller-controlled gate that is combined with the model attributes; it starts true, so only
     * the model decides until setVisible(false) is called.
     */
    public boolean visible;

    public DriveButtonController(Context context, BaseTransitionController<Model<NavHomeView.HomeViewAttribute>> masterViewController) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(masterViewController, "masterViewController");
        this.masterViewController = masterViewController;
        View findView = masterViewController.findView(R.id.navui_driveButton);
        Intrinsics.checkNotNullExpressionValue(findView, "masterViewController.fin…d(R.id.navui_driveButton)");
        this.driveButtonView = findView;
        this.visible = true;
        SlideFadeTransition slideFadeTransition = new SlideFadeTransition();
        // The duration comes from a theme attribute, with 0 passed as the fallback; the slide
        // below reads its duration the same way.
        slideFadeTransition.setDuration(NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlFadeInDuration, 0));
        slideFadeTransition.addTarget(R.id.navui_driveButton);
        Intrinsics.checkNotNullExpressionValue(slideFadeTransition, "NavFade()\n            .s…t(R.id.navui_driveButton)");
        SlideTransition slideTransition = new SlideTransition(Gravity.TOP);
        slideTransition.setDuration(NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlSlideInDuration, 0));
        slideTransition.addTarget(R.id.navui_driveButton);
        Intrinsics.checkNotNullExpressionValue(slideTransition, "NavSlide(Gravity.TOP)\n  …t(R.id.navui_driveButton)");
        masterViewController.transitions.add(slideFadeTransition);
        masterViewController.transitions.add(slideTransition);
    }

    /**
     * Re-evaluates only when the flag actually changes, so repeated calls with the same value are
     * ignored.
     */
    public final void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            updateButtonVisibility();
        }
    }

    public final void updateButtonVisibility() {
        Model<NavHomeView.HomeViewAttribute> model = this.model;
        if (model != null) {
            this.masterViewController.resetTransitions();
            // All four conditions must hold. For example, drive active true and track join choice
            // true gives GONE, which keeps this button and the join choice view from showing
            // together. Indices 0 and 1 must match the order in
            // ViewVisibilityProperties.properties.
            if (this.visible && ViewVisibilityProperties.driveButtonActiveProp.getValue(model, ViewVisibilityProperties.properties[0]) && !ViewVisibilityProperties.trackRouteJoinViewVisibleProp.getValue(model, ViewVisibilityProperties.properties[1]) && NavigationMode.NAVIGATION == model.getEnum(NavHomeView.HomeViewAttribute.SCREEN_MODE)) {
                this.driveButtonView.setVisibility(View.VISIBLE);
                this.driveButtonView.setFocusable(true);
                // Focus is enabled and requested each time the button is shown, and the return
                // skips the hide branch below.
                this.driveButtonView.requestFocus();
                return;
            }
            this.driveButtonView.setVisibility(View.GONE);
            // A hidden button gives up its focus so that focus does not stay on a GONE view.
            this.driveButtonView.clearFocus();
        }
    }
}
