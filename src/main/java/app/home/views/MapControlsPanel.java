/*
 * Drives the map-screen control overlay: the map mode, debug, route-type quick access, mute, zoom,
 * end-route, main menu and route-options buttons plus the zoom activation area. The constructor
 * looks up these views through the host, reads theme durations and dimensions, registers fade
 * transitions on host.transitions and styles the focus highlight. bindModel hands each child
 * control a filtered view of the shared home-view model and subscribes to attributes so that their
 * changes rerun updateVisibility and updateLayout. updateVisibility does nothing until a model is
 * bound, and the flag from setVisible overrides every model value by hiding all controls.
 */
package app.home.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavAnimatedButton;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.ZoomActivationAreaView;
import com.obsatro.navui.viewkit.NavEndRouteView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavMuteVolumeView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavZoomView;

import app.data.Maybe;
import app.model.ModelReaders;
import app.screen.NavUtils;
import app.navview.TapListener;
import app.navui.binding.ViewHelpers;
import app.passenger.home.BaseTransitionController;
import d.a.a.j.slide.SlideFadeTransition;
import app.navview.NavigationMode;
import app.navview.Visibility2;
import app.guidance.instruction2.LabelWidth;

public class MapControlsPanel {
    /**
     * Supplies view lookup by id, the transition list these transitions join and resetTransitions,
     * which each visibility pass calls.
     */
    public final BaseTransitionController host;
    /**
     * Set in bindModel; updateVisibility and updateLayout read its NIP_LAYOUT_MODE, so both need
     * bindModel to have run first.
     */
    public NavNextInstructionContainerView nipView;
    public Model<NavHomeView.HomeViewAttribute> model;
    /**
     * When true, updateVisibility anchors the end-route and main-menu container to the top of the
     * animated panel container; when false, to the bottom of the parent.
     */
    public boolean mainMenuAboveNip;
    /**
     * Master switch from setVisible: while false, updateVisibility hides every control whatever
     * the model holds.
     */
    public boolean visible = true;

    /**
     * Duration shared by the fade, end-route and main-menu transitions built in the constructor;
     * read from a theme attribute with 0 passed as the default.
     */
    public final int fadeInDuration;
    /**
     * Pixel sizes read once in the constructor from theme attributes, each with 0 passed as the
     * default.
     */
    public final int bottomMarginLandscapeDocked;
    public final int leftMarginLandscapeDocked;
    public final int largeMargin;
    public final int mediumMargin;
    public final int zoomVerticalHeight;
    public final int zoomHorizontalHeight;
    public final int zoomHorizontalWidth;
    public final int zoomVerticalWidth;
    public final int mapModeLeftMargin;
    /**
     * Fixed at construction from the resource configuration, so it reflects the orientation this
     * panel was created in; updateVisibility uses it in the docked lane-guidance check.
     */
    public final boolean portrait;
    public final View nipContainer;
    public final View mapModeButton;
    public final View debugButton;
    public final View routeTypeQuickAccess;
    public final View muteVolumeView;
    public final View zoomBar;
    public final View endRouteView;
    public final View mainMenu;
    public final View routeOptionsButton;
    public final View focusHighlight;
    public final ZoomActivationAreaView zoomActivationArea;
    /**
     * Shows the focus highlight while the activation area has focus, and hands an enter press on
     * it to the model's enter press listeners.
     */
    public final ZoomActivationAreaView.FocusListener zoomActivationListener = new ZoomActivationAreaView.FocusListener() {
        @Override
        public void handleEvent(boolean gainFocus) {
            // Focus gain shows the highlight; focus loss removes it from layout with GONE rather
            // than INVISIBLE.
            focusHighlight.setVisibility(gainFocus ? View.VISIBLE : View.GONE);
        }

        @Override
        public void handleEvent() {
            // Before bindModel the model is null and an enter press is dropped. Every callback
            // registered under the enter-press attribute is cast to TapListener, so a callback of
            // another type throws ClassCastException.
            if (model != null) {
                for (Object listener : model.getModelCallbacks(NavHomeView.HomeViewAttribute.FOCUS_ZOOM_AREA_ENTER_PRESS_LISTENER)) {
                    ((TapListener) listener).onTap();
                }
            }
        }
    };

    /**
     * Interface of the map mode button, fetched in bindModel; updateVisibility enables or disables
     * its view.
     */
    public NavAnimatedButton mapModeNavButton;
    /**
     * Kept so a later bindModel can remove the listener it registered before adding a new one,
     * preventing duplicate click handling after a rebind.
     */
    private MapModeSwitchClickListener mapModeClickListener;
    private DebugButtonClickListener debugClickListener;

    /**
     * Reads no model: everything here depends on the host's views and the theme, and bindModel
     * must follow before any visibility or layout work happens.
     */
    public MapControlsPanel(final Context ctx, BaseTransitionController host) {
        this.host = host;

        mapModeButton = host.findView(R.id.navui_mapMode);
        debugButton = host.findView(R.id.navui_debugButton);
        routeTypeQuickAccess = host.findView(R.id.navui_routeTypeQuickAccess);
        muteVolumeView = host.findView(R.id.navui_muteVolumeView);
        zoomBar = host.findView(R.id.navui_zoomBar);
        endRouteView = host.findView(R.id.navui_endRoute);
        mainMenu = host.findView(R.id.navui_mainMenu);
        routeOptionsButton = host.findView(R.id.navui_routeOptionsButtonToggle);
        zoomActivationArea = (ZoomActivationAreaView) host.findView(R.id.navui_zoomActivationArea);
        focusHighlight = host.findView(R.id.navui_map_focus_highlight);
        nipContainer = host.findView(R.id.navui_nipContainer);

        // Assigned directly to the view's field, so the focus and enter-press callbacks above
        // start reaching this panel.
        zoomActivationArea.focusListener = zoomActivationListener;

        final Configuration config = ctx.getResources().getConfiguration();
        portrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;

        fadeInDuration = NavUtils.getAttrDataOrDefault(ctx, R.attr.navui_controlFadeInDuration, 0);
        bottomMarginLandscapeDocked = NavUtils.getDimensionAttr(ctx, R.attr.navui_controlButtonsBottomMarginInLandscapeForDockedNip, 0);
        leftMarginLandscapeDocked = NavUtils.getDimensionAttr(ctx, R.attr.navui_controlButtonsLeftMarginInLandscapeForDockedNip, 0);
        mapModeLeftMargin = NavUtils.getDimensionAttr(ctx, R.attr.navui_mapModeLeftMarginInLandscapeForDockedNip, 0);
        largeMargin = NavUtils.getDimensionAttr(ctx, R.attr.navui_flexibleMarginLarge, 0);
        mediumMargin = NavUtils.getDimensionAttr(ctx, R.attr.navui_flexibleMarginMedium, 0);
        zoomVerticalHeight = NavUtils.getDimensionAttr(ctx, R.attr.navui_zoomViewVerticalHeight, 0);
        zoomHorizontalHeight = NavUtils.getDimensionAttr(ctx, R.attr.navui_zoomViewHorizontalHeight, 0);
        zoomHorizontalWidth = NavUtils.getDimensionAttr(ctx, R.attr.navui_zoomViewHorizontalWidth, 0);
        zoomVerticalWidth = NavUtils.getDimensionAttr(ctx, R.attr.navui_zoomViewVerticalWidth, 0);

        // One fade transition covers six control ids, some of them (recentre, map scale, floating
        // route options) not held as fields here; ZoomTransitionListener records an analytics
        // event when it starts if the zoom bar is shown and logging is on.
        Transition fadeTransition = new SlideFadeTransition();
        fadeTransition.setDuration(fadeInDuration);
        fadeTransition.addTarget(R.id.navui_mapMode);
        fadeTransition.addTarget(R.id.navui_muteVolumeView);
        fadeTransition.addTarget(R.id.navui_recentre);
        fadeTransition.addTarget(R.id.navui_mapScaleView);
        fadeTransition.addTarget(R.id.navui_floatingRouteOptionsButton);
        fadeTransition.addTarget(R.id.navui_zoomBar);
        fadeTransition.addListener(new ZoomTransitionListener(this));
        host.transitions.add(fadeTransition);

        // Two slide-fade variants with the same two targets go into one TransitionSet, which by
        // default plays its children together, so both run at once on the end-route and main-menu
        // views.
        Transition endRouteAppearTransition = new SlideFadeTransition(2);
        Transition mainMenuDisappearTransition = new SlideFadeTransition(1);
        endRouteAppearTransition.setDuration(fadeInDuration);
        endRouteAppearTransition.addTarget(R.id.navui_endRoute);
        endRouteAppearTransition.addTarget(R.id.navui_mainMenu);
        endRouteAppearTransition.setInterpolator(new AccelerateDecelerateInterpolator());

        mainMenuDisappearTransition.setDuration(fadeInDuration);
        mainMenuDisappearTransition.addTarget(R.id.navui_endRoute);
        mainMenuDisappearTransition.addTarget(R.id.navui_mainMenu);
        mainMenuDisappearTransition.setInterpolator(new AccelerateDecelerateInterpolator());

        TransitionSet endRouteTransitionSet = new TransitionSet();
        endRouteTransitionSet.addTransition(endRouteAppearTransition);
        endRouteTransitionSet.addTransition(mainMenuDisappearTransition);
        host.transitions.add(endRouteTransitionSet);

        // Alpha comes from the theme as a 0-to-1 fraction, with 0 as the default.
        final float routeOptionsHighlightAlpha = NavUtils.getAttrFloat(ctx, R.attr.navui_map_focus_highlight_color_alpha, 0.0f);
        final int focusHighlightColor = NavUtils.getColorOrDefault(ctx, R.attr.navui_colorAccent, Color.WHITE);
        // Fill is the accent colour at that alpha, scaled to 0-255 and truncated: 0.25 gives (int)
        // 63.75 = 63, and the default 0 leaves the fill fully transparent.
        int focusHighlightFillColor = Color.argb(
                (int) (255 * routeOptionsHighlightAlpha),
                Color.red(focusHighlightColor),
                Color.green(focusHighlightColor),
                Color.blue(focusHighlightColor)
        );
        // mutate keeps these colours from reaching the other views drawn from the same resource.
        GradientDrawable background = (GradientDrawable) focusHighlight.getBackground().mutate();
        // The border is 4 pixels of the accent colour with its own alpha, white when the theme has
        // no accent.
        background.setStroke(4, focusHighlightColor);
        background.setColor(focusHighlightFillColor);

        // Zoom bar focus changes go to ZoomAreaFocusListener, which is given this panel.
        zoomBar.setOnFocusChangeListener(new ZoomAreaFocusListener(this));
    }

    /**
     * Ignores repeated values, so updateVisibility runs only when the flag actually flips.
     */
    public void setVisible(boolean visible) {
        if (visible != this.visible) {
            this.visible = visible;
            updateVisibility();
        }
    }

    /**
     * Sets model, nipView and mapModeNavButton, which updateVisibility and updateLayout depend on.
     */
    public void bindModel(Model<NavHomeView.HomeViewAttribute> newModel) {
        this.model = newModel;
        this.mapModeNavButton = (NavAnimatedButton) NavUtils.getInterface(mapModeButton);

        nipView = (NavNextInstructionContainerView) NavUtils.getInterface(nipContainer);

        NavButton navDebugButton = (NavButton) NavUtils.getInterface(debugButton);
        NavButton navRouteTypeQuickAccess = (NavButton) NavUtils.getInterface(routeTypeQuickAccess);
        NavMuteVolumeView navMuteVolumeView = (NavMuteVolumeView) NavUtils.getInterface(muteVolumeView);
        NavZoomView navZoomBar = (NavZoomView) NavUtils.getInterface(zoomBar);
        NavEndRouteView navEndRouteView = (NavEndRouteView) NavUtils.getInterface(endRouteView);
        NavButton navMainMenu = (NavButton) NavUtils.getInterface(mainMenu);
        NavButton navRouteOptionsButton = (NavButton) NavUtils.getInterface(routeOptionsButton);

        // A null model clears five child models and returns before any layout, listener or
        // visibility pass runs, leaving the controls' visibility as it was.
        if (model == null) {
            navRouteTypeQuickAccess.setModel(null);
            navMuteVolumeView.setModel(null);
            navZoomBar.setModel(null);
            navEndRouteView.setModel(null);
            navMainMenu.setModel(null);
            return;
        }

        // Layout runs before listeners are attached, using the NIP layout mode current at bind
        // time.
        updateLayout();

        // The old listener sits on the button's own model, so it is removed there before a new one
        // built on the new home model is added.
        if (mapModeClickListener != null) {
            mapModeNavButton.getModel().removeModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, mapModeClickListener);
        }
        mapModeClickListener = new MapModeSwitchClickListener(model);
        mapModeNavButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, mapModeClickListener);
        if (debugClickListener != null) {
            navDebugButton.getModel().removeModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, debugClickListener);
        }
        debugClickListener = new DebugButtonClickListener(this, model);
        navDebugButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, debugClickListener);
        // Each child gets a view of the home model that maps its own keys to home attributes; for
        // example the mute view's DRAWABLE_LEVEL reads MUTE_BUTTON_DRAWABLE_LEVEL.
        navRouteTypeQuickAccess.setModel(ModelReaders
                .createReader(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavHomeView.HomeViewAttribute.ROUTE_TYPE_QUICK_ACCESS_CLICK_LISTENER));
        navMuteVolumeView.setModel(FilterModel.create(model, NavMuteVolumeView.MuteVolumeViewKey.class)
                .addFilter(NavMuteVolumeView.MuteVolumeViewKey.DRAWABLE_LEVEL, NavHomeView.HomeViewAttribute.MUTE_BUTTON_DRAWABLE_LEVEL)
                .addFilter(NavMuteVolumeView.MuteVolumeViewKey.CLICK_LISTENER, NavHomeView.HomeViewAttribute.MUTE_BUTTON_CLICK_LISTENER)
                .addFilter(NavMuteVolumeView.MuteVolumeViewKey.TEXT_DESCRIPTOR, NavHomeView.HomeViewAttribute.MUTE_BUTTON_TEXT));
        // The zoom bar takes its orientation, zoom listener and key handling from three home
        // attributes.
        navZoomBar.setModel(FilterModel.create(model, NavZoomView.ZoomProperty.class)
                .addFilter(NavZoomView.ZoomProperty.LAYOUT_ORIENTATION, NavHomeView.HomeViewAttribute.ZOOM_BUTTONS_LAYOUT_ORIENTATION)
                .addFilter(NavZoomView.ZoomProperty.ZOOM_LISTENER, NavHomeView.HomeViewAttribute.ZOOM_LISTENER)
                .addFilter(NavZoomView.ZoomProperty.KEYCODE_HANDLING, NavHomeView.HomeViewAttribute.KEYCODE_HANDLING)
        );
        navEndRouteView.setModel(FilterModel.create(model, NavEndRouteView.EndRouteAttribute.class)
                .addFilter(NavEndRouteView.EndRouteAttribute.TEXT_END_ROUTE_CLICK_LISTENER, NavHomeView.HomeViewAttribute.TEXT_END_ROUTE_CLICK_LISTENER)
                .addFilter(NavEndRouteView.EndRouteAttribute.ICON_END_ROUTE_CLICK_LISTENER, NavHomeView.HomeViewAttribute.ICON_END_ROUTE_CLICK_LISTENER)
                .addFilter(NavEndRouteView.EndRouteAttribute.TEXT_DESCRIPTOR, NavHomeView.HomeViewAttribute.END_ROUTE_TEXT_DESCRIPTOR));
        navMainMenu.setModel(ModelReaders.createReader(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavHomeView.HomeViewAttribute.MAIN_MENU_CLICK_LISTENER));
        navRouteOptionsButton.setModel(ModelReaders.createReader(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavHomeView.HomeViewAttribute.ROUTE_OPTIONS_CLICK_LISTENER));

        // Each of these attributes reruns updateVisibility on change; SCREEN_MODE and ROUTE_ACTIVE
        // are also wired to updateLayout below, so one change to either triggers both passes.
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.ROUTE_TYPE_QUICK_ACCESS_VISIBILITY, this::updateVisibility, false);
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.MUTE_BUTTON_ACTIVE, this::updateVisibility, false);
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.ZOOM_BUTTONS_VISIBLE, this::updateVisibility, false);
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.END_ROUTE_ACTIVE, this::updateVisibility, false);
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.MAIN_MENU_BUTTON_ACTIVE, this::updateVisibility, false);
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.ROUTE_OPTIONS_PANEL_BUTTON_ACTIVE_STATE, this::updateVisibility, false);
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE, this::updateVisibility, false);
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.SCREEN_MODE, this::updateVisibility, false);

        model.addModelChangedListener(NavHomeView.HomeViewAttribute.SCREEN_MODE, this::updateLayout, false);
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.RECENTRE_BUTTON_ACTIVE, this::updateLayout, false);
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE, this::updateLayout, false);
        // Zoom focus changes go to FocusRequestListener, registered without the extra flag the
        // other calls pass.
        model.addModelChangedListener(NavHomeView.HomeViewAttribute.ZOOM_FOCUS_ACTIVE, new FocusRequestListener(this));

        // Initial pass so the controls match the model at bind time instead of waiting for the
        // first change.
        updateVisibility();
    }

    public final void updateVisibility() {
        if (model == null) {
            return;
        }
        // In the hidden branch, controls set INVISIBLE keep their layout space while those set
        // GONE release it.
        if (!visible) {
            host.resetTransitions();
            mapModeButton.setVisibility(View.INVISIBLE);
            routeTypeQuickAccess.setVisibility(View.GONE);
            muteVolumeView.setVisibility(View.INVISIBLE);
            zoomBar.setVisibility(View.INVISIBLE);
            mainMenu.setVisibility(View.GONE);
            endRouteView.setVisibility(View.INVISIBLE);
            zoomActivationArea.setVisibility(View.GONE);
            routeOptionsButton.setVisibility(View.GONE);
            return;
        }

        // Copies the current root constraints, rewires only the bottom of the end-route and
        // main-menu container, and applies them back.
        final boolean mainMenuAbove = mainMenuAboveNip;
        final ConstraintLayout layout = (ConstraintLayout) host.findView(R.id.navui_root);
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        if (mainMenuAbove) {
            set.connect(R.id.navui_EndRouteMainMenuContainer, ConstraintSet.BOTTOM, R.id.navui_animatedPanelContainer, ConstraintSet.TOP);
        } else {
            set.connect(R.id.navui_EndRouteMainMenuContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        set.applyTo(layout);
        // Clears any constraint set stored on the layout so it cannot replace the constraints just
        // applied on a later layout pass.
        layout.setConstraintSet(null);

        NavigationMode mode = model.getEnum(NavHomeView.HomeViewAttribute.SCREEN_MODE);

        // ADVANCED_LANE_GUIDANCE hides both the quick access and the map mode button.
        final boolean laneGuideMode = NavigationMode.ADVANCED_LANE_GUIDANCE.equals(mode);
        final boolean quickAccessVisible = Visibility2.VISIBLE.equals(model.getEnum(NavHomeView.HomeViewAttribute.ROUTE_TYPE_QUICK_ACCESS_VISIBILITY)) && !laneGuideMode;
        // Boolean.TRUE.equals treats a missing (null) flag as false here and in the lines below.
        final boolean zoomBarVisible = Boolean.TRUE.equals(model.getBoolean(NavHomeView.HomeViewAttribute.ZOOM_BUTTONS_VISIBLE));
        // Mute shows only when active and the zoom bar is hidden; e.g. MUTE_BUTTON_ACTIVE true
        // with ZOOM_BUTTONS_VISIBLE true gives INVISIBLE.
        final boolean muteVolumeVisible = Boolean.TRUE.equals(model.getBoolean(NavHomeView.HomeViewAttribute.MUTE_BUTTON_ACTIVE)) && !zoomBarVisible;
        final boolean endRouteVisible = Boolean.TRUE.equals(model.getBoolean(NavHomeView.HomeViewAttribute.END_ROUTE_ACTIVE));
        final boolean mainMenuVisible = Boolean.TRUE.equals(model.getBoolean(NavHomeView.HomeViewAttribute.MAIN_MENU_BUTTON_ACTIVE));

        // A missing state falls back to GONE through getOrElse, which hides the route-options
        // button below.
        NavHomeView.RouteOptionsPanelButtonActiveState routeOptionsPanelVisibility = (NavHomeView.RouteOptionsPanelButtonActiveState) Maybe.of(
                model.getEnum(NavHomeView.HomeViewAttribute.ROUTE_OPTIONS_PANEL_BUTTON_ACTIVE_STATE))
                    .getOrElse(NavHomeView.RouteOptionsPanelButtonActiveState.GONE);

        // Transitions are reset after the constraint change above and before the visibility
        // changes below.
        host.resetTransitions();

        final boolean mapModeButtonVisible = !laneGuideMode && !zoomBarVisible;

        final LabelWidth nipLayoutMode = nipView.getModel().getEnum(NavNextInstructionContainerView.NextInstructionContainerViewKey.NIP_LAYOUT_MODE);
        final boolean docked = nipLayoutMode == LabelWidth.DOCKED;
        // A docked NIP in landscape during lane guidance with the zoom bar hidden only disables
        // the map mode button; its visibility stays as the previous pass left it.
        if (docked && !portrait && laneGuideMode && !zoomBarVisible) {
            mapModeNavButton.getView().setEnabled(false);
        } else {
            mapModeNavButton.getView().setEnabled(true);
            mapModeButton.setVisibility(mapModeButtonVisible ? View.VISIBLE : View.INVISIBLE);
        }

        routeTypeQuickAccess.setVisibility(quickAccessVisible ? View.VISIBLE : View.GONE);
        muteVolumeView.setVisibility(muteVolumeVisible ? View.VISIBLE : View.INVISIBLE);
        endRouteView.setVisibility(endRouteVisible ? View.VISIBLE : View.GONE);
        // An inactive main menu becomes GONE when end route is visible and INVISIBLE otherwise;
        // e.g. menu false, end route true gives GONE.
        mainMenu.setVisibility(mainMenuVisible ? View.VISIBLE : endRouteVisible ? View.GONE : View.INVISIBLE);
        // Any state other than GONE shows the button; DISABLED shows it disabled, and every other
        // state leaves it enabled.
        routeOptionsButton.setVisibility(routeOptionsPanelVisibility != NavHomeView.RouteOptionsPanelButtonActiveState.GONE ? View.VISIBLE : View.GONE);
        routeOptionsButton.setEnabled(routeOptionsPanelVisibility != NavHomeView.RouteOptionsPanelButtonActiveState.DISABLED);
        zoomBar.setVisibility(zoomBarVisible ? View.VISIBLE : View.INVISIBLE);

        // The activation area is shown whenever the panel is visible, independent of the model.
        zoomActivationArea.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the current NIP layout mode and passes it with the root layout to
     * ConstraintLayoutApplier through ViewHelpers; nipView must already be set by bindModel.
     */
    public void updateLayout() {
        LabelWidth labelWidth = nipView.getModel().getEnum(NavNextInstructionContainerView.NextInstructionContainerViewKey.NIP_LAYOUT_MODE);
        final ConstraintLayout layout = (ConstraintLayout) host.findView(R.id.navui_root);
        ViewHelpers.applyConstraints(layout, new ConstraintLayoutApplier(this, labelWidth, layout));
    }
}
