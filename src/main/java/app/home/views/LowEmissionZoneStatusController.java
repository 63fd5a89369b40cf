/*
 * Shows or hides the low emission zone status container inside a master transition controller. The
 * constructor finds the container and registers a fade and a right slide transition aimed at it
 * with the master controller. It also sets up the model-backed visibility rule. updateVisibility
 * combines the enabled flag, that rule and the screen mode, and does nothing until the public
 * model field is assigned. setEnabled reruns it only when the flag actually changes.
 */
package app.home.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavLowEmissionZoneStatusView;

import app.model.AttributeDelegate;
import app.navview.NavigationMode;
import app.passenger.home.BaseTransitionController;
import d.a.a.j.slide.SlideFadeTransition;
import d.a.a.j.slide.SlideTransition;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.screen.util.ScreenUtilKt;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Handles the low emission zone status UI element.
 *
 */
public final class LowEmissionZoneStatusController {
    /**
     * Property descriptor passed to visibilityRule.getValue as its property argument; index 0 is
     * the only entry.
     */
    public static final KProperty[] delegates;
    public NavLowEmissionZoneStatusView statusView;
    public final BaseTransitionController<?> masterController;
    public final View statusContainer;
    public Model<NavHomeView.HomeViewAttribute> model;
    /**
     * Starts true, so once a model is set the rule and screen mode alone decide visibility.
     */
    public boolean enabled;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl isVisibleProperty = new PropertyReference1Impl(LowEmissionZoneStatusController.class, "isVisible", "isVisible(Lcom/obsatro/navui/core/Model;)Z", 0);
        properties[0] = Reflection.property1(isVisibleProperty);
        delegates = properties;
    }

    public LowEmissionZoneStatusController(final Context context, final BaseTransitionController<?> masterViewController) {
        this.masterController = masterViewController;
        View lowEmissionZoneStatus = masterViewController.findView(R.id.navui_lowEmissionZoneStatus);
        // Throws NullPointerException at construction if the master controller has no view with
        // this id, instead of failing later in updateVisibility.
        Intrinsics.checkNotNullExpressionValue(lowEmissionZoneStatus, "masterViewController.fin…ui_lowEmissionZoneStatus)");
        this.statusContainer = lowEmissionZoneStatus;
        this.enabled = true;
        SlideFadeTransition fadeTransition = new SlideFadeTransition();
        // Both durations come from theme attributes and fall back to 0 when the attribute is
        // missing.
        fadeTransition.setDuration(NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlFadeInDuration, 0));
        fadeTransition.addTarget(R.id.navui_lowEmissionZoneStatus);
        Intrinsics.checkNotNullExpressionValue(fadeTransition, "NavFade()\n            .s…ui_lowEmissionZoneStatus)");
        SlideTransition slideRightTransition = new SlideTransition(Gravity.RIGHT);
        slideRightTransition.setDuration(NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlSlideInDuration, 0));
        slideRightTransition.addTarget(R.id.navui_lowEmissionZoneStatus);
        Intrinsics.checkNotNullExpressionValue(slideRightTransition, "NavSlide(Gravity.RIGHT)\n…ui_lowEmissionZoneStatus)");

        masterViewController.transitions.add(fadeTransition);
        masterViewController.transitions.add(slideRightTransition);
        // The rule reads LOW_EMISSION_ZONE_STATUS_VISIBILITY from whichever model is passed to
        // getValue, with false as the default.
        this.visibilityRule = ScreenUtilKt.createModelAttribute(NavHomeView.HomeViewAttribute.LOW_EMISSION_ZONE_STATUS_VISIBILITY, false);
    }

    public void setEnabled(boolean enabled) {
        // Skipping an unchanged value avoids resetting transitions and recording the analytics
        // event again.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            this.updateVisibility();
        }
    }

    public final AttributeDelegate visibilityRule;

    public final void updateVisibility() {
        Model model = this.model;
        if (model != null) {
            masterController.resetTransitions();
            boolean visible = false;
            // All three must hold: enabled, the rule true, and screen mode NAVIGATION; a true rule
            // during any other screen mode still yields GONE.
            if (enabled
                    && visibilityRule.getValue(model, LowEmissionZoneStatusController.delegates[0])
                    && NavigationMode.NAVIGATION == model.getEnum(NavHomeView.HomeViewAttribute.SCREEN_MODE)) {
                visible = true;
            }
            // GONE rather than INVISIBLE, so the container takes no space while hidden.
            this.statusContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            // An event is recorded on each call that ends visible, not only when the container
            // first appears.
            if (ActionStats.loggingEnabled && visible) {
                ActionStats.recordEvent(AnalyticsEvent.LEZ_STATUS_ICON_SHOWN);
            }
        }
    }

}
