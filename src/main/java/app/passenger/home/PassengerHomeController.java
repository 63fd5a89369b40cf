/*
 * Drives the passenger home screen's map controls from a Model keyed by PassengerHomeAttribute.
 * The constructor looks up the controls in rootView, reads animation durations from the theme and
 * registers a fade and a slide transition. bindModel then wires each control to the model through
 * filter models that pair control properties with passenger-home attributes, and registers change
 * listeners. The update methods read the model's flags and set each control's visibility, starting
 * the inherited transitions first when asked to animate. The animated panel's change callback
 * writes the panel state back into the model and reruns them.
 */
package app.passenger.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.model.FilterModel2;
import app.navview.ExpandListener;
import app.navview.NavigationMode;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import d.a.a.j.slide.SlideFadeTransition;
import d.a.a.j.slide.SlideTransition;
import app.screen.NavUtils;
import app.text.Control;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavAnimatedButton;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedPanelView;
import com.obsatro.navui.viewkit.NavMapScaleView;
import com.obsatro.navui.viewkit.NavMohawkRoadBubbleView;
import com.obsatro.navui.viewkit.NavPassengerHomeView;
import com.obsatro.navui.viewkit.NavZoomView;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;


import unnamed.DispatchRunnable;

public final class PassengerHomeController extends BaseTransitionController<Model<NavPassengerHomeView.PassengerHomeAttribute>> {
    public final NavAnimatedPanelView animatedPanel;
    public final View recentreContainer;
    public final NavButton recentreButton;
    public final NavZoomView zoomBar;
    public final NavButton settingsButton;
    public final NavMapScaleView mapScaleView;
    public final NavMohawkRoadBubbleView roadBubble;
    /**
     * Target of the two CameraModeListener instances below, which set its icon and rotation.
     */
    public final NavAnimatedButton mapModeButton;
    public final NavSpecialButton searchButton;
    public final NavLabel searchButtonText;
    /**
     * Read from theme attributes in the constructor, with 0 as the default passed to
     * getAttrDataOrDefault.
     */
    public final int compassRotationDuration;
    public final int fadeInDuration;
    public final int slideInDuration;
    public final View passengerEtaContainer;

    /**
     * Held as fields, so the same two listener objects are registered on every bound model.
     */
    public final Model.Listener cameraModeListener = new CameraModeListener(0, this);
    public final Model.Listener compassRotationListener = new CameraModeListener(1, this);

    /**
     * Null until bindModel gets a model, and again after bindModel(null); every update method then
     * treats all flags as false.
     */
    public Model<NavPassengerHomeView.PassengerHomeAttribute> model;
    public final Context context;
    public ViewWrapper<?> panelState;

    /**
     * Click callback added to the map mode button's own model, kept so the next bindModel can
     * remove it.
     */
    private RecentreClickListener mapModeClickListener;

    public PassengerHomeController(Context context, ViewGroup rootView) {
        super(rootView);

        this.context = context;

        this.animatedPanel = NavUtils.requireInterfaceById(rootView, R.id.navui_animatedPanelContainer);
        View passengerEtaContainer = rootView.findViewById(R.id.navui_passengerEtaPanelViewContainer);
        // Fails with a NullPointerException naming the lookup if the layout lacks this container,
        // rather than failing later on first use.
        Intrinsics.checkNotNullExpressionValue(passengerEtaContainer, "rootView.findViewById(R.…gerEtaPanelViewContainer)");
        this.passengerEtaContainer = passengerEtaContainer;
        View recentreContainer = rootView.findViewById(R.id.navui_recentreContainer);
        Intrinsics.checkNotNullExpressionValue(recentreContainer, "rootView.findViewById(R.….navui_recentreContainer)");
        this.recentreContainer = recentreContainer;
        this.recentreButton = NavUtils.requireInterfaceById(rootView, R.id.navui_recentre);
        this.zoomBar = NavUtils.requireInterfaceById(rootView, R.id.navui_zoomBar);
        this.mapModeButton = NavUtils.requireInterfaceById(rootView, R.id.navui_mapMode);
        this.settingsButton = NavUtils.requireInterfaceById(rootView, R.id.navui_settings);
        this.searchButton = NavUtils.requireInterfaceById(rootView, R.id.navui_searchButton);
        this.mapScaleView = NavUtils.requireInterfaceById(rootView, R.id.navui_mapScaleView);
        this.roadBubble = NavUtils.requireInterfaceById(rootView, R.id.navui_roadBubble);
        this.searchButtonText = NavUtils.requireInterfaceById(rootView, R.id.navui_searchButtonText);

        this.compassRotationDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_rotateCompassAnimationDuration, 0);
        this.fadeInDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlFadeInDuration, 0);
        this.slideInDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlSlideInDuration, 0);

        // Both this fade and the slide below go into the inherited set, so every later
        // resetTransitions or runTransitions plays them together. The animated panel is a target
        // of both.
        SlideFadeTransition controlFadeTransition = new SlideFadeTransition();
        controlFadeTransition.setDuration(this.fadeInDuration);
        controlFadeTransition.addTarget(R.id.navui_zoomBar);
        controlFadeTransition.addTarget(R.id.navui_recentreContainer);
        controlFadeTransition.addTarget(R.id.navui_mapMode);
        controlFadeTransition.addTarget(R.id.navui_animatedPanelContainer);
        this.transitions.add(controlFadeTransition);


        SlideTransition panelTransition = new SlideTransition(Gravity.RIGHT);
        panelTransition.setDuration(this.slideInDuration);
        panelTransition.addTarget(R.id.navui_animatedPanelContainer);
        panelTransition.addTarget(R.id.navui_passengerEtaPanelViewContainer);
        this.transitions.add(panelTransition);

        // Called with the new panel id and its wrapper whenever the animated panel changes.
        // Transitions are restarted before the model and views are touched, so the visibility
        // changes below animate. The two update calls then pass false because the set has already
        // started.
        this.animatedPanel.setOnPanelChanged(new Function2<Integer, ViewWrapper<?>, Unit>() {
            @Override
            public Unit invoke(Integer v, ViewWrapper<?> viewWrapper) {
                int panelId = v.intValue();
                panelState = viewWrapper;
                resetTransitions();

                Model<NavPassengerHomeView.PassengerHomeAttribute> model = PassengerHomeController.this.model;
                if (model != null) {
                    // Any id above 0 marks the panel active. Id 0 notifies the
                    // ANIMATION_PANEL_CHANGE_LISTENER callbacks with onCollapse, and every other
                    // id with onExpand. Example: id 2 stores true and calls onExpand on each
                    // callback.
                    model.putBoolean(NavPassengerHomeView.PassengerHomeAttribute.ANIMATION_PANEL_ACTIVE, panelId > 0);
                }

                if (panelId == 0) {
                    Model<NavPassengerHomeView.PassengerHomeAttribute> model2 = PassengerHomeController.this.model;
                    if (model2 != null) {
                        Iterable modelCallbacks = model2.getModelCallbacks(NavPassengerHomeView.PassengerHomeAttribute.ANIMATION_PANEL_CHANGE_LISTENER);
                        if (modelCallbacks != null) {
                            Iterator it = modelCallbacks.iterator();
                            while (it.hasNext()) {
                                ((ExpandListener) it.next()).onCollapse();
                            }
                        }
                    }
                } else {
                    Model<NavPassengerHomeView.PassengerHomeAttribute> model3 = PassengerHomeController.this.model;
                    if (model3 != null) {
                        Iterable modelCallbacks = model3.getModelCallbacks(NavPassengerHomeView.PassengerHomeAttribute.ANIMATION_PANEL_CHANGE_LISTENER);
                        if (modelCallbacks != null) {
                            Iterator it = modelCallbacks.iterator();
                            while (it.hasNext()) {
                                ((ExpandListener) it.next()).onExpand();
                            }
                        }
                    }
                }
                // Both read the ANIMATION_PANEL_ACTIVE value just written, so the zoom bar, search
                // and map mode buttons and the ETA container follow the new panel state.
                updateRouteInfoVisibility(false);
                updateVisibility(false);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void bindModel(Model<NavPassengerHomeView.PassengerHomeAttribute> model) {
        // Stored first, because updateVisibility at the end reads the model through this field.
        this.model = model;
        // Runs before the null check, so unbinding also removes the old callback from the map mode
        // button.
        if (this.mapModeClickListener != null) {
            this.mapModeButton.getModel().removeModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, this.mapModeClickListener);
            this.mapModeClickListener = null;
        }
        // Unbinding clears the models of these six controls and returns without adding listeners
        // or updating visibility.
        if (model == null) {
            this.recentreButton.setModel(null);
            this.zoomBar.setModel(null);
            this.mapModeButton.setModel(null);
            this.settingsButton.setModel(null);
            this.searchButton.setModel(null);
            this.roadBubble.setModel(null);
            return;
        }
        // Each filter model wraps the passenger model for one control, and each addFilter pairs
        // one of the control's keys with a passenger-home attribute; here the zoom bar's
        // ZOOM_LISTENER is paired with the passenger ZOOM_LISTENER.
        this.zoomBar.setModel(FilterModel2.FilterModelFactory.instance.create(model, NavZoomView.ZoomProperty.class).addFilter(NavZoomView.ZoomProperty.ZOOM_LISTENER, NavPassengerHomeView.PassengerHomeAttribute.ZOOM_LISTENER)
                .getModel());
        // The recentre button takes its click listener and text from the RECENTRE_BUTTON
        // attributes. clickListener and textDescriptor are reused for the map mode and settings
        // buttons below.
        Control recentreControl = this.recentreButton;
        FilterModel2 recentreFilter = FilterModel2.FilterModelFactory.instance.create(model, NavButton.ButtonProperty.class);
        NavButton.ButtonProperty clickListener = NavButton.ButtonProperty.CLICK_LISTENER;
        FilterModel2 recentreClickFilter = recentreFilter.addFilter(clickListener, NavPassengerHomeView.PassengerHomeAttribute.RECENTRE_BUTTON_CLICK_LISTENER);
        NavButton.ButtonProperty textDescriptor = NavButton.ButtonProperty.TEXT_DESCRIPTOR;
        recentreControl.setModel(recentreClickFilter.addFilter(textDescriptor, NavPassengerHomeView.PassengerHomeAttribute.RECENTRE_BUTTON_TEXT).getModel());
        // The map mode button keeps its own model and only has a click callback added; the one
        // added by an earlier bind is removed at the start of this method.
        this.mapModeClickListener = new RecentreClickListener(model);
        this.mapModeButton.getModel().addModelCallback(clickListener, this.mapModeClickListener);
        this.settingsButton.setModel(FilterModel2.FilterModelFactory.instance.create(model, NavButton.ButtonProperty.class)
                .addFilter(clickListener, NavPassengerHomeView.PassengerHomeAttribute.SETTINGS_BUTTON_CLICK_LISTENER)
                .addFilter(textDescriptor, NavPassengerHomeView.PassengerHomeAttribute.SETTINGS_BUTTON_TEXT_DESCRIPTOR).getModel());
        this.searchButtonText.setModel(FilterModel2.FilterModelFactory.instance.create(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavPassengerHomeView.PassengerHomeAttribute.SEARCH_BUTTON_TEXT_DESCRIPTOR).getModel());
        Control searchControl = this.searchButton;
        // The search button's filter model is built directly from the Java class of
        // NavSpecialButton.Attribute instead of through the factory, after null checks on both
        // arguments.
        KClass attributesClass = Reflection.getOrCreateKotlinClass(NavSpecialButton.Attribute.class);
        Intrinsics.checkNotNullParameter(model, "parentModelReader");
        Intrinsics.checkNotNullParameter(attributesClass, "attributesClass");
        searchControl.setModel(new FilterModel<>(model, kotlin.jvm.JvmClassMappingKt.getJavaClass(attributesClass))
                .addFilter(NavSpecialButton.Attribute.CLICK_LISTENER, NavPassengerHomeView.PassengerHomeAttribute.SEARCH_BUTTON_CLICK_LISTENER)
                .getModel());
        // The scale's VISIBILITY key is not paired here; updateMapScaleVisibility writes it
        // through mapScaleView.getModel().
        this.mapScaleView.setModel(FilterModel.create(model, NavMapScaleView.MapScaleViewKey.class)
                .addFilter(NavMapScaleView.MapScaleViewKey.DISTANCE_VALUE, NavPassengerHomeView.PassengerHomeAttribute.MAP_SCALE_VALUE)
                .addFilter(NavMapScaleView.MapScaleViewKey.DISTANCE_UNIT, NavPassengerHomeView.PassengerHomeAttribute.MAP_SCALE_UNIT)
                .addFilter(NavMapScaleView.MapScaleViewKey.INDICATOR_LENGTH, NavPassengerHomeView.PassengerHomeAttribute.MAP_SCALE_INDICATOR_LENGTH)
                .addFilter(NavMapScaleView.MapScaleViewKey.NIGHT_MODE, NavPassengerHomeView.PassengerHomeAttribute.NIGHT_MODE));
        ViewWrapper roadBubbleView = this.roadBubble;
        FilterModel roadBubbleFilter = FilterModel.create(model, NavMohawkRoadBubbleView.RoadBubbleViewKey.class)
                .addFilter(NavMohawkRoadBubbleView.RoadBubbleViewKey.CURRENT_STREET_NAME_TEXT,
                NavPassengerHomeView.PassengerHomeAttribute.CURRENT_STREET_NAME_TEXT);
        NavMohawkRoadBubbleView.RoadBubbleViewKey roadBubbleVisible = NavMohawkRoadBubbleView.RoadBubbleViewKey.ROAD_BUBBLE_VIEW_VISIBLE;
        NavPassengerHomeView.PassengerHomeAttribute showCurrentRoad = NavPassengerHomeView.PassengerHomeAttribute.SHOW_CURRENT_ROAD;
        // SHOW_CURRENT_ROAD is paired with both the road bubble's visible key and its enabled key.
        roadBubbleView.setModel(roadBubbleFilter.addFilter(roadBubbleVisible, showCurrentRoad).addFilter(NavMohawkRoadBubbleView.RoadBubbleViewKey.ROAD_BUBBLE_VIEW_ENABLED, showCurrentRoad));
        // Camera mode and compass rotation changes go to the shared CameraModeListener fields.
        // Each other flag gets a new DispatchRunnable with this controller as its target, told
        // apart by its first argument.
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.CAMERA_MODE, this.cameraModeListener);
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.COMPASS_ROTATION, this.compassRotationListener);
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.ZOOM_BUTTONS_ACTIVE, new DispatchRunnable(1, this));
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.RECENTRE_BUTTON_ACTIVE, new DispatchRunnable(2, this));
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.SETTINGS_BUTTON_ACTIVE, new DispatchRunnable(3, this));
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.SEARCH_BUTTON_ACTIVE, new DispatchRunnable(4, this));
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.MAP_MODE_BUTTON_ACTIVE, new DispatchRunnable(5, this));
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.MAP_SCALE_VIEW_VISIBILITY, new DispatchRunnable(6, this));
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.ROUTE_INFO_VIEW_ACTIVE, new DispatchRunnable(7, this));
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.SCREEN_MODE, new DispatchRunnable(8, this));
        model.addModelChangedListener(NavPassengerHomeView.PassengerHomeAttribute.ARRIVAL_PANEL_ACTIVE, new DispatchRunnable(0, this));
        // Applies the current model state at once, animating from the views' present state.
        updateVisibility(true);
    }

    /**
     * The scale is shown only when ZOOM_BUTTONS_ACTIVE is true and MAP_SCALE_VIEW_VISIBILITY is
     * VISIBLE. A missing model, a null flag or any other Visibility2 value gives GONE, since
     * areEqual with true treats null as false. Example: zoom inactive with the scale VISIBLE gives
     * GONE.
     */
    public final void updateMapScaleVisibility() {
        Model<NavPassengerHomeView.PassengerHomeAttribute> model = this.model;
        boolean visible = Intrinsics.areEqual(model != null ? model.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.ZOOM_BUTTONS_ACTIVE) : null, true);
        Model<NavPassengerHomeView.PassengerHomeAttribute> model2 = this.model;
        Visibility2 scaleVisibleFromState = (Visibility2) (model2 != null ? model2.getEnum(NavPassengerHomeView.PassengerHomeAttribute.MAP_SCALE_VIEW_VISIBILITY) : null);
        Model scale = this.mapScaleView.getModel();

        NavMapScaleView.MapScaleViewKey mapScaleViewKey = NavMapScaleView.MapScaleViewKey.VISIBILITY;
        Visibility2 visibilityToUse = Visibility2.GONE;
        if (visible) {
            visibilityToUse = scaleVisibleFromState == Visibility2.VISIBLE ?
                    Visibility2.VISIBLE :
                    Visibility2.GONE;
        }
        scale.putEnum(mapScaleViewKey, visibilityToUse);
    }

    /**
     * Sets the controls' visibility from the model's flags, where each flag counts as set only
     * when the model exists and holds true. With animateTransitions, the inherited transitions
     * restart first so the changes animate. bindModel passes true, and the panel callback passes
     * false because it has already restarted them.
     */
    public final void updateVisibility(boolean animateTransitions) {
        Model<NavPassengerHomeView.PassengerHomeAttribute> model = this.model;
        boolean zoomButtonsVisible = Intrinsics.areEqual(model != null ? model.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.ZOOM_BUTTONS_ACTIVE) : null, true);

        Model<NavPassengerHomeView.PassengerHomeAttribute> model2 = this.model;
        boolean recentreButtonsVisible = Intrinsics.areEqual(model2 != null ? model2.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.RECENTRE_BUTTON_ACTIVE) : null, true);

        Model<NavPassengerHomeView.PassengerHomeAttribute> model3 = this.model;
        boolean mapModeVisible = Intrinsics.areEqual(model3 != null ? model3.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.MAP_MODE_BUTTON_ACTIVE) : null, true);

        Model<NavPassengerHomeView.PassengerHomeAttribute> model4 = this.model;
        boolean searchButtonActive = Intrinsics.areEqual(model4 != null ? model4.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.SEARCH_BUTTON_ACTIVE) : null, true);

        Model<NavPassengerHomeView.PassengerHomeAttribute> model5 = this.model;
        boolean settingsButtonActive = Intrinsics.areEqual(model5 != null ? model5.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.SETTINGS_BUTTON_ACTIVE) : null, true);

        Model<NavPassengerHomeView.PassengerHomeAttribute> model6 = this.model;
        boolean animationPanelIsShown = Intrinsics.areEqual(model6 != null ? model6.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.ANIMATION_PANEL_ACTIVE) : null, true);

        Model<NavPassengerHomeView.PassengerHomeAttribute> model7 = this.model;
        NavigationMode modeFromState = (NavigationMode) (model7 != null ? model7.getEnum(NavPassengerHomeView.PassengerHomeAttribute.SCREEN_MODE) : null);

        Model<NavPassengerHomeView.PassengerHomeAttribute> model8 = this.model;
        boolean arrivalPanelIsShown = Intrinsics.areEqual(model8 != null ? model8.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.ARRIVAL_PANEL_ACTIVE) : null, true);

        boolean isAlgMapMode = NavigationMode.ADVANCED_LANE_GUIDANCE == modeFromState;
        // True when the animation panel is inactive or the arrival panel is active; the search and
        // map mode buttons can show only while it is true.
        boolean panelShouldBeHidden = !animationPanelIsShown || arrivalPanelIsShown;

        if (animateTransitions) {
            resetTransitions();
        }
        this.recentreContainer.setVisibility(recentreButtonsVisible ? View.VISIBLE : View.GONE);
        View zoomBarView = this.zoomBar.getView();
        Intrinsics.checkNotNullExpressionValue(zoomBarView, "zoomButtons.view");
        // The zoom bar hides while the animation panel is shown, even when the zoom buttons are
        // active.
        zoomBarView.setVisibility(!zoomButtonsVisible || animationPanelIsShown ? View.GONE : View.VISIBLE);

        View mapModeButtonView = this.mapModeButton.getView();
        Intrinsics.checkNotNullExpressionValue(mapModeButtonView, "mapModeButton.view");
        // The map mode button shows only when its flag is set, the zoom buttons are inactive, the
        // screen is not in ADVANCED_LANE_GUIDANCE and panelShouldBeHidden holds. Example: map mode
        // active, zoom inactive, another screen mode and the arrival panel active give VISIBLE
        // even with the animation panel active.
        mapModeButtonView.setVisibility(!(mapModeVisible && !zoomButtonsVisible && !isAlgMapMode && panelShouldBeHidden) ? View.GONE : View.VISIBLE);

        View searchButtonView = this.searchButton.getView();
        Intrinsics.checkNotNullExpressionValue(searchButtonView, "searchButton.view");
        // Example: search active, animation panel active and no arrival panel give GONE.
        searchButtonView.setVisibility(!searchButtonActive || !panelShouldBeHidden ? View.GONE : View.VISIBLE);
        View settingsButtonView = this.settingsButton.getView();
        Intrinsics.checkNotNullExpressionValue(settingsButtonView, "settingsButton.view");

        // Compared with the flag, so a fade starts only when the button's visibility has to
        // change.
        boolean settingsVisible = settingsButtonView.getVisibility() == View.VISIBLE;

        if (settingsButtonActive != settingsVisible) {
            if (settingsButtonActive) {
                View fadeInView = this.settingsButton.getView();
                // Alpha is set to 0 before the view becomes visible, so the fade starts from
                // transparent. The null listener replaces any hide listener left by an earlier
                // fade-out.
                fadeInView.setAlpha(0.0f);
                fadeInView.setVisibility(View.VISIBLE);
                fadeInView.setVisibility(View.VISIBLE);
                fadeInView.animate().alpha(1.0f).setDuration(this.fadeInDuration).setListener(null);
            } else {
                // Fade-out ends with GONE in the listener, so the button stays shown while it
                // fades.
                this.settingsButton.getView().animate().alpha(0.0f).setDuration(this.fadeInDuration).setListener(new AnimatorListenerAdapter() {
                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                        View fadedOutView = PassengerHomeController.this.settingsButton.getView();
                        Intrinsics.checkNotNullExpressionValue(fadedOutView, "settingsButton.view");
                        fadedOutView.setVisibility(View.GONE);
                        View hiddenSettingsView = PassengerHomeController.this.settingsButton.getView();
                        Intrinsics.checkNotNullExpressionValue(hiddenSettingsView, "settingsButton.view");
                        hiddenSettingsView.setVisibility(View.GONE);
                    }
                });
            }
        }
        View shownSettingsView = this.settingsButton.getView();
        Intrinsics.checkNotNullExpressionValue(shownSettingsView, "settingsButton.view");
        // When active, the button is shown and any fade-out still running is replaced by a fade
        // to full opacity; when inactive, the fade-out listener hides it.
        if (settingsButtonActive) {
            shownSettingsView.setVisibility(View.VISIBLE);
            shownSettingsView.animate().alpha(1.0f).setDuration(this.fadeInDuration).setListener(null);
        }
        View enabledSettingsView = this.settingsButton.getView();
        Intrinsics.checkNotNullExpressionValue(enabledSettingsView, "settingsButton.view");
        // Disabled as soon as the flag clears, so the button takes no clicks while it fades out.
        enabledSettingsView.setEnabled(settingsButtonActive);

        // Runs on every visibility update because the scale also depends on ZOOM_BUTTONS_ACTIVE.
        updateMapScaleVisibility();
    }

    /**
     * Default-argument bridge: when bit 0 of i is set, z is replaced with true. Example: i = 1
     * calls updateVisibility(true) whatever z was, and i = 0 passes z unchanged.
     */
    public static void updateVisibility$default(
        PassengerHomeController passengerHomeController, boolean z, int i) {
        if ((i & 1) != 0) {
            z = true;
        }
        passengerHomeController.updateVisibility(z);
    }

    /**
     * Shows the ETA container only when the recentre button is inactive, the animation panel is
     * inactive and ROUTE_INFO_VIEW_ACTIVE is true; a missing model hides it. The container is
     * changed only when this result differs from its current visibility. The transitions then
     * start without ending running ones, because runTransitions is used. Example: route info true
     * with recentre active gives hidden.
     */
    public final void updateRouteInfoVisibility(boolean animateTransitions) {
        Model<NavPassengerHomeView.PassengerHomeAttribute> model = this.model;
        boolean recentreButtonsVisible = Intrinsics.areEqual(model != null ? model.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.RECENTRE_BUTTON_ACTIVE) : null, true);
        Model<NavPassengerHomeView.PassengerHomeAttribute> model2 = this.model;
        boolean showRoute = Intrinsics.areEqual(model2 != null ? model2.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.ROUTE_INFO_VIEW_ACTIVE) : null, true);
        Model<NavPassengerHomeView.PassengerHomeAttribute> model3 = this.model;
        boolean animationPanelIsShown = Intrinsics.areEqual(model3 != null ? model3.getBoolean(NavPassengerHomeView.PassengerHomeAttribute.ANIMATION_PANEL_ACTIVE) : null, true);

        boolean fullRouteInfoContainerVisible = !recentreButtonsVisible && !animationPanelIsShown && showRoute;

        boolean etaInfoViewVisible = this.passengerEtaContainer.getVisibility() == View.VISIBLE;
        if (fullRouteInfoContainerVisible != etaInfoViewVisible) {
            if (animateTransitions) {
                runTransitions();
            }
            this.passengerEtaContainer.setVisibility(!fullRouteInfoContainerVisible ? View.GONE : View.VISIBLE);
        }
    }
}
