/*
 * Shows or hides the track-route join choice view, mirroring DriveButtonController but with the
 * two model flags reversed. The view needs the track-route-join attribute true, the drive-button
 * attribute false, navigation mode and the local flag set. The constructor adds a fade and a top
 * slide for the view to the master controller's shared transitions. It also builds per-instance
 * attribute delegates rather than using the static ones in ViewVisibilityProperties. The model
 * field must be assigned before updateViewVisibility has any effect;
 * UpdateJoinRouteChoiceVisibilityRef and its Alt and Third variants each bind that method as a
 * callback.
 */
package app.home.views;

import android.view.Gravity;
import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

import app.screen.util.ScreenUtilKt;
import app.model.AttributeDelegate;
import app.navview.NavigationMode;
import app.passenger.home.BaseTransitionController;
import d.a.a.j.slide.SlideFadeTransition;
import d.a.a.j.slide.SlideTransition;
import app.screen.NavUtils;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class JoinTrackRouteChoiceController {
    /**
     * Reads DRIVE_BUTTON_ACTIVE, with false passed as the default, and is read together with
     * properties[0].
     */
    public final AttributeDelegate driveButtonActiveProp;
    public final View joinRouteChoiceView;

    public Model<NavHomeView.HomeViewAttribute> model;
    public final BaseTransitionController<Model<NavHomeView.HomeViewAttribute>> masterViewController;
    /**
     * Static property references passed to the delegates' getValue. Slot 0 goes with the
     * drive-button delegate and slot 1 with the route-is-track delegate, and the indices used in
     * updateViewVisibility depend on this order.
     */
    public static final kotlin.reflect.KProperty[] properties;
    /**
     * Reads CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE with false as the default, the same attribute
     * DriveButtonController treats as blocking the drive button.
     */
    public final AttributeDelegate routeIsTrackProp;
    public boolean visible;

    static {
        // Property references for the delegated model attributes
        kotlin.reflect.KProperty[] delegatedProperties = new kotlin.reflect.KProperty[2];
        kotlin.jvm.internal.PropertyReference1Impl driveButtonActiveRef = new kotlin.jvm.internal.PropertyReference1Impl(JoinTrackRouteChoiceController.class, "driveButtonActive", "getDriveButtonActive(Lcom/obsatro/navui/core/Model;)Z", 0);
        kotlin.jvm.internal.ReflectionFactory factory = new kotlin.jvm.internal.ReflectionFactory();
        Objects.requireNonNull(factory);
        delegatedProperties[0] = driveButtonActiveRef;
        kotlin.jvm.internal.PropertyReference1Impl routeIsTrackRef = new kotlin.jvm.internal.PropertyReference1Impl(JoinTrackRouteChoiceController.class, "routeIsTrack", "getRouteIsTrack(Lcom/obsatro/navui/core/Model;)Z", 0);
        Objects.requireNonNull(factory);
        delegatedProperties[1] = routeIsTrackRef;
        properties = delegatedProperties;
    }

    public JoinTrackRouteChoiceController(Context context, BaseTransitionController<Model<NavHomeView.HomeViewAttribute>> masterViewController) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(masterViewController, "masterViewController");
        this.masterViewController = masterViewController;
        View findView = masterViewController.findView(R.id.navui_joinTrackRouteChoiceView);
        Intrinsics.checkNotNullExpressionValue(findView, "masterViewController.fin…joinTrackRouteChoiceView)");
        this.joinRouteChoiceView = findView;
        this.visible = true;
        SlideFadeTransition slideFadeTransition = new SlideFadeTransition();
        slideFadeTransition.setDuration(NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlFadeInDuration, 0));
        slideFadeTransition.addTarget(R.id.navui_joinTrackRouteChoiceView);
        Intrinsics.checkNotNullExpressionValue(slideFadeTransition, "NavFade()\n            .s…joinTrackRouteChoiceView)");
        SlideTransition slideTransition = new SlideTransition(Gravity.TOP);
        slideTransition.setDuration(NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlSlideInDuration, 0));
        slideTransition.addTarget(R.id.navui_joinTrackRouteChoiceView);
        Intrinsics.checkNotNullExpressionValue(slideTransition, "NavSlide(Gravity.TOP)\n  …joinTrackRouteChoiceView)");
        masterViewController.transitions.add(slideFadeTransition);
        masterViewController.transitions.add(slideTransition);
        this.driveButtonActiveProp = ScreenUtilKt.createModelAttribute(NavHomeView.HomeViewAttribute.DRIVE_BUTTON_ACTIVE, false);
        this.routeIsTrackProp = ScreenUtilKt.createModelAttribute(NavHomeView.HomeViewAttribute.CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE, false);
    }

    /**
     * Only an actual change of the flag triggers re-evaluation, and the new value is stored even
     * while model is still null.
     */
    public final void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            updateViewVisibility();
        }
    }

    public final void updateViewVisibility() {
        Model<NavHomeView.HomeViewAttribute> model = this.model;
        if (model != null) {
            this.masterViewController.resetTransitions();
            boolean show = false;
            // Worked cases in navigation mode: track join true with drive active false shows this
            // view. Both true or both false hide it and the drive button alike. So, together with
            // DriveButtonController, at most one of the two views is visible for the same model.
            if (this.visible && this.routeIsTrackProp.getValue(model, properties[1]) && !this.driveButtonActiveProp.getValue(model, properties[0]) && NavigationMode.NAVIGATION == model.getEnum(NavHomeView.HomeViewAttribute.SCREEN_MODE)) {
                show = true;
            }
            // Unlike the drive button, this view's focus is left as it is.
            this.joinRouteChoiceView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
