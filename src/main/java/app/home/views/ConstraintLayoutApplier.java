/*
 * Rewrites a ConstraintSet for the map controls around the home screen's root layout. It picks a
 * docked landscape arrangement or a default one from the layout mode and controller.portrait.
 * accept connects the left center container, the mute view and the zoom bar, and sets their sizes.
 * It also sets margins and padding directly on the views, and writes the zoom buttons' orientation
 * to the controller's model: 0 for the docked arrangement, 1 otherwise.
 */
package app.home.views;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavHomeView;

import app.data.ValueConsumer;
import app.guidance.instruction2.LabelWidth;
import app.screen.NavUtils;

import java.util.Objects;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * The panel, mode and root layout are fixed at construction, so each accept call makes the same
 * branch choice unless controller.portrait has changed in between.
 */
public final class ConstraintLayoutApplier implements ValueConsumer {
    public final MapControlsPanel controller;
    public final LabelWidth layoutMode;
    public final ConstraintLayout rootLayout;

    @Override
    public final void accept(Object value) {
        MapControlsPanel controller = this.controller;
        LabelWidth layoutMode = this.layoutMode;
        ViewGroup rootLayout = this.rootLayout;
        // The value must be a ConstraintSet; any other type throws ClassCastException here, before
        // any constraint or view is touched.
        ConstraintSet constraintSet = (ConstraintSet) value;
        Objects.requireNonNull(controller);
        // The docked branch applies only to DOCKED in landscape. Any other mode, or portrait,
        // falls through to the default layout.
        if(layoutMode == LabelWidth.DOCKED && !controller.portrait) {
            constraintSet.connect(R.id.navui_leftCenterContainer, ConstraintSet.LEFT, R.id.navui_EndRouteMainMenuContainer, ConstraintSet.RIGHT);
            constraintSet.connect(R.id.navui_leftCenterContainer, ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.navui_muteVolumeView, ConstraintSet.LEFT, R.id.navui_leftCenterContainer, ConstraintSet.RIGHT);
            constraintSet.connect(R.id.navui_muteVolumeView, ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.BOTTOM);
            // The zoom bar hangs from the root's bottom edge and sits to the end of the end-route
            // menu, so it lies in a bottom row with the left container and mute view.
            constraintSet.connect(controller.zoomBar.getId(), ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.BOTTOM, controller.bottomMarginLandscapeDocked);
            constraintSet.connect(controller.zoomBar.getId(), ConstraintSet.START, R.id.navui_EndRouteMainMenuContainer, ConstraintSet.END, controller.leftMarginLandscapeDocked);
            // Clearing the top anchor removes the link to the left container's top that the
            // default branch sets; with both kept, the bar would be placed between two anchors
            // rather than held at the bottom.
            constraintSet.clear(controller.zoomBar.getId(), ConstraintSet.TOP);
            controller.model.putInt(NavHomeView.HomeViewAttribute.ZOOM_BUTTONS_LAYOUT_ORIENTATION, 0);
            constraintSet.constrainWidth(controller.zoomBar.getId(), controller.zoomHorizontalWidth);
            constraintSet.constrainHeight(controller.zoomBar.getId(), controller.zoomHorizontalHeight);
            // The map mode button and route-type quick access take the same left and bottom values
            // as the mute view's padding below, so the three line up along the bottom.
            NavUtils.setMargins(controller.mapModeNavButton.getView(), controller.mapModeLeftMargin, -2147483647, -2147483647, controller.bottomMarginLandscapeDocked);
            NavUtils.setMargins(controller.routeTypeQuickAccess, controller.mapModeLeftMargin, -2147483647, -2147483647, controller.bottomMarginLandscapeDocked);
            // Only left and bottom padding change; top and right are read back from the view so
            // they keep their current values.
            controller.muteVolumeView.setPadding(controller.mapModeLeftMargin, controller.muteVolumeView.getPaddingTop(), controller.muteVolumeView.getPaddingRight(), controller.bottomMarginLandscapeDocked);
            return;
        }
        // Default layout: the left container and the mute view are stacked on the root's left side,
        // above the end-route menu.
        constraintSet.connect(R.id.navui_leftCenterContainer, ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(R.id.navui_leftCenterContainer, ConstraintSet.BOTTOM, R.id.navui_muteVolumeView, ConstraintSet.TOP);
        constraintSet.connect(R.id.navui_muteVolumeView, ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(R.id.navui_muteVolumeView, ConstraintSet.BOTTOM, R.id.navui_EndRouteMainMenuContainer, ConstraintSet.TOP);
        constraintSet.connect(controller.zoomBar.getId(), ConstraintSet.TOP, R.id.navui_leftCenterContainer, ConstraintSet.TOP);
        constraintSet.connect(controller.zoomBar.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, controller.mediumMargin);
        // Clearing the bottom anchor drops the docked branch's link to the root's bottom, leaving
        // the bar hanging from the left container's top at its vertical size.
        constraintSet.clear(controller.zoomBar.getId(), ConstraintSet.BOTTOM);
        constraintSet.constrainWidth(controller.zoomBar.getId(), controller.zoomVerticalWidth);
        constraintSet.constrainHeight(controller.zoomBar.getId(), controller.zoomVerticalHeight);
        // Left 0 and bottom largeMargin replace the docked values, so coming back from docked
        // resets these views instead of keeping the docked spacing.
        NavUtils.setMargins(controller.mapModeNavButton.getView(), 0, -2147483647, -2147483647, controller.largeMargin);
        NavUtils.setMargins(controller.routeTypeQuickAccess, 0, -2147483647, -2147483647, controller.largeMargin);
        controller.muteVolumeView.setPadding(0, controller.muteVolumeView.getPaddingTop(), controller.muteVolumeView.getPaddingRight(), controller.largeMargin);
        // Orientation 1 pairs with the vertical width and height set above, just as the docked
        // branch writes 0 alongside the horizontal size.
        controller.model.putInt(NavHomeView.HomeViewAttribute.ZOOM_BUTTONS_LAYOUT_ORIENTATION, 1);
    }

    public ConstraintLayoutApplier(MapControlsPanel map_controls_panel, LabelWidth optionDisplayMode, ConstraintLayout constraintLayout) {
        controller = map_controls_panel;
        layoutMode = optionDisplayMode;
        rootLayout = constraintLayout;
    }
}
