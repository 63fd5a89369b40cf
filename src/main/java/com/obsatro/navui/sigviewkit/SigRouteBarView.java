/*
 * Shows a navigation route bar that inflates a fixed layout and displays one child panel at a time
 * inside a ViewAnimator, chosen by the bound model's STATE value. setModel registers listeners on
 * the model. When STATE changes, stateListener inflates the matching panel from its ViewStub the
 * first time it is needed, binds it to a FilterModel that maps route-bar properties onto the
 * panel's own keys, switches the animator to it and then refreshes the separate action panel. The
 * view also saves and restores model attributes with its instance state, caches measure results
 * per pair of measure specs until the next layout request, and consumes touch down and up events.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAlternativeRouteMessageView;
import com.obsatro.navui.viewkit.NavDecisionPointView;
import com.obsatro.navui.viewkit.NavLowEmissionZoneView;
import com.obsatro.navui.viewkit.NavRouteActionPanelView;
import com.obsatro.navui.viewkit.NavRouteBarRangeAssistView;
import com.obsatro.navui.viewkit.NavRouteBarView;
import com.obsatro.navui.viewkit.NavRoutePreviewView;
import com.obsatro.navui.viewkit.NavRouteProgressView;
import com.obsatro.navui.viewkit.NavSpeedCameraConfirmationView;
import com.obsatro.navui.viewkit.NavSpeedCameraView;
import com.obsatro.navui.viewkit.NavTimelineView;
import com.obsatro.navui.viewkit.NavVehicleRestrictionView;
import com.obsatro.navui.viewkit.NavZoomedInClientEventView;
import com.obsatro.navui.viewkit.NavZoomedInTrafficIncidentView;

import app.navui.binding.RouteBarOffsetBinder;
import app.navui.binding.RouteBarRefresher;
import app.navui.binding.RouteBarTimelineListener;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.ui.nip.LayoutTracker;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.screen.NavUtils;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.List;
import java.util.Set;

public class SigRouteBarView extends RelativeLayout implements NavRouteBarView {
    /**
     * The currently bound model, null until setModel or getModel binds one. Every listener field
     * below is registered on this instance, so it must be detached from here before a new model is
     * stored, which setModel does first.
     */
    public Model<RouteBarProperty> model;

    /**
     * Host passed to the constructor and returned by getViewContext. The constructor reads its
     * animation setting through the parameter to decide whether the animator gets in and out
     * animations.
     */
    public ViewHost viewContext;

    public View dockedNipSpacer;

    /**
     * Container for all route bar panels; each handled STATE change selects one of them with
     * setDisplayedChild. Panels inflated from stubs also end up under it, which is why every
     * lookup searches this animator.
     */
    public ViewAnimator routeViewAnimator;

    /**
     * Found eagerly in the constructor, so unlike the stub-based panels it is not created lazily;
     * setModel binds its filtered model directly.
     */
    public NavRouteProgressView routeProgress;

    /**
     * This field and the panel fields below it, except routeActionPanel, stay null until their
     * STATE is first handled and the matching ViewStub is inflated. Code touching them outside
     * their own case must null-check first, as setModel does when clearing.
     */
    public NavRoutePreviewView routePreview;

    public NavAlternativeRouteMessageView alternativeRouteMessage;

    /**
     * Found eagerly like routeProgress but outside the animator; its visibility and its panel and
     * button modes are written by updateActionPanel rather than by switching the displayed child.
     */
    public NavRouteActionPanelView routeActionPanel;

    public NavRouteBarRangeAssistView rangeAssist;

    public NavTimelineView timeline;

    public NavDecisionPointView decisionPoint;

    public NavZoomedInTrafficIncidentView zoomedInTrafficIncident;

    public NavZoomedInClientEventView zoomedInClientEvent;

    public NavVehicleRestrictionView vehicleRestriction;

    public NavLowEmissionZoneView lowEmissionZone;

    public NavSpeedCameraView speedCamera;

    public NavSpeedCameraConfirmationView speedCameraConfirmation;

    /**
     * Uses the NavTimelineView type and key set like the main timeline, but its elements and route
     * offset come from the highway facility properties; see the last STATE case.
     */
    public NavTimelineView highwayFacilityTimeline;

    /**
     * Alpha read once, right after inflation in the constructor; the state listener writes it back
     * at the end of every handled STATE change.
     */
    public float defaultAlpha;

    public static final int defaultValue = 0;

    /**
     * Remembers the size measured for a given pair of measure specs so onMeasure can skip a full
     * measure pass. It is emptied on requestLayout and forceLayout, so sizes recorded before a
     * layout request are not reused after it.
     */
    public final LayoutTracker measureCache = new LayoutTracker();

    /**
     * Registered for ACTION_PANEL_MODE changes in setModel and removed from the old model when a
     * new one is bound. It is constructed with this view.
     */
    private final RouteBarRefresher actionPanelModeRefresher = new RouteBarRefresher(this);

    /**
     * Registered for ACTION_BUTTON_MODE changes and removed in the same way as the field above; a
     * separate instance from actionPanelModeRefresher.
     */
    private final RouteBarRefresher actionButtonModeRefresher = new RouteBarRefresher(this);

    /**
     * Registered for ROUTE_BAR_TOP_OFFSET changes in setModel and removed from the previous model
     * on rebinding.
     */
    private final RouteBarOffsetBinder topOffsetBinder = new RouteBarOffsetBinder(this);

    /**
     * Construct the NavRouteBarView.
     * @param viewContext The view context.
     * @param context The Android context.
     * @param attrs The XML attributes.
     */
    public SigRouteBarView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        // Passes the theme attribute navui_routeBarStyle as the default style, so the route bar
        // attributes read in the other constructor fall back to the theme's style when the XML
        // sets none.
        this(viewContext, context, attrs, R.attr.navui_routeBarStyle);
    }

    /**
     * Construct the NavRouteBarView.
     * @param viewHost The view context.
     * @param context The Android context.
     * @param attrs The XML attributes.
     * @param defStyle default style resource id.
     */
    public SigRouteBarView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        // Only context and attrs reach the superclass; defStyle is used solely when reading the
        // route bar attributes below, not for the RelativeLayout's own attributes.
        super(context, attrs);
        viewContext = viewHost;
        // Inflates the layout with this view as parent and attaches it, so the findViewById calls
        // that follow search the children just added.
        inflate(context, R.layout.navui_sigroutebarview, this);

        dockedNipSpacer = findViewById(R.id.navui_dockedNipSpacer);

        routeViewAnimator = (ViewAnimator) findViewById(R.id.navui_routeViewAnimator);
        // The progress view is searched inside the animator so that the case for ordinal 4 can
        // later find it with indexOfChild on that same animator.
        NavRouteProgressView progress = NavUtils.findInterface(routeViewAnimator, R.id.navui_routeProgress);
        routeProgress = progress;
        // The action panel is looked up across the whole view rather than inside the animator, so
        // switching the displayed child does not hide it; updateActionPanel controls its
        // visibility separately.
        routeActionPanel = NavUtils.getInterface(findViewById(R.id.navui_routeActionPanel));

        // Taken after inflation and superclass setup, so any alpha set through XML attributes is
        // included in the stored value.
        defaultAlpha = getAlpha();
        // With false, the animator sizes itself only from children that are not GONE. ViewAnimator
        // marks non-displayed children GONE, so the bar takes the size of the panel currently
        // shown instead of the largest panel.
        routeViewAnimator.setMeasureAllChildren(false);
        // Index 0 of routeBarAttrs is the animator background colour, index 1 the in-animation and
        // index 2 the out-animation resource; attributes that are absent read as 0 through the
        // defaults passed below.
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.routeBarAttrs, defStyle, 0);
        // Read before the try block; when the attribute is unset the default 0 is a fully
        // transparent colour.
        routeViewAnimator.setBackgroundColor(a.getInteger(0, 0));
        try {
            // Animations are loaded only when the host enables them; otherwise the animator
            // switches panels without any transition.
            if (viewHost.isAnimationEnabled()) {
                final int inResId = a.getResourceId(1, 0);
                // A resource id of 0 means the attribute was not set, so the check skips loading;
                // the out-animation below is guarded the same way.
                if (inResId > 0) {
                    routeViewAnimator.setInAnimation(AnimationUtils.loadAnimation(context, inResId));
                }
                final int outResId = a.getResourceId(2, 0);
                if (outResId > 0) {
                    routeViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(context, outResId));
                }
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if loading an animation
            // throws.
            a.recycle();
        }
        // The bar starts clickable; dispatchTouchEvent swallows every touch whenever this flag is
        // off, so clearing it elsewhere disables all input to the panels.
        setClickable(true);
    }

    /**
     * Binds the view to a new model or detaches it. Listeners are removed from the previous model
     * before the field changes so the old model can no longer drive this view. With null, each
     * panel that exists gets a null model and the method returns early without registering
     * anything, leaving the bar showing whatever child was last displayed.
     */
    @Override
    public void setModel(final Model<RouteBarProperty> model) {
        final Model<RouteBarProperty> oldModel = this.model;
        if (oldModel != null) {
            oldModel.removeModelChangedListener(RouteBarProperty.STATE, stateListener);
            oldModel.removeModelChangedListener(RouteBarProperty.ACTION_PANEL_MODE, actionPanelModeRefresher);
            oldModel.removeModelChangedListener(RouteBarProperty.ACTION_BUTTON_MODE, actionButtonModeRefresher);
            oldModel.removeModelChangedListener(RouteBarProperty.ROUTE_BAR_TOP_OFFSET, topOffsetBinder);
        }
        this.model = model;

        // Lazily inflated panels may still be null here, so each is checked; routeProgress and
        // routeActionPanel were found in the constructor and are cleared without a check.
        if (model == null) {
            routeProgress.setModel(null);
            routeActionPanel.setModel(null);
            if (alternativeRouteMessage != null) {
                alternativeRouteMessage.setModel(null);
            }
            if (decisionPoint != null) {
                decisionPoint.setModel(null);
            }
            if (rangeAssist != null) {
                rangeAssist.setModel(null);
            }
            if (routePreview != null) {
                routePreview.setModel(null);
            }
            if (speedCamera != null) {
                speedCamera.setModel(null);
            }
            if (speedCameraConfirmation != null) {
                speedCameraConfirmation.setModel(null);
            }
            if (timeline != null) {
                timeline.setModel(null);
            }
            if (vehicleRestriction != null) {
                vehicleRestriction.setModel(null);
            }
            if (zoomedInClientEvent != null) {
                zoomedInClientEvent.setModel(null);
            }
            if (zoomedInTrafficIncident != null) {
                zoomedInTrafficIncident.setModel(null);
            }
            if (lowEmissionZone != null) {
                lowEmissionZone.setModel(null);
            }
            if (highwayFacilityTimeline != null) {
                highwayFacilityTimeline.setModel(null);
            }
            return;
        }

        // Listeners are added on every non-null setModel call after those on the previous model
        // are removed above. No listener is attached for the
        // current STATE at bind time, so nothing is shown until STATE changes.
        model.addModelChangedListener(RouteBarProperty.STATE, stateListener);
        this.model.addModelChangedListener(RouteBarProperty.ACTION_PANEL_MODE, actionPanelModeRefresher);
        this.model.addModelChangedListener(RouteBarProperty.ACTION_BUTTON_MODE, actionButtonModeRefresher);
        this.model.addModelChangedListener(RouteBarProperty.ROUTE_BAR_TOP_OFFSET, topOffsetBinder);

        // Each addFilter maps a child key to a route-bar property on the same model; for example,
        // the progress view's WIDE_ROUTE_BAR reads RouteBarProperty.WIDE_ROUTE_BAR. The other
        // panels are bound later, in the state listener, when their STATE is entered.
        routeProgress.setModel(FilterModel.create(this.model, NavRouteProgressView.Attributes.class)
                .addFilter(NavRouteProgressView.Attributes.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                .addFilter(NavRouteProgressView.Attributes.ROUTE_PLANNING_PROGRESS_ICON, RouteBarProperty.ROUTE_PLANNING_PROGRESS_ICON)
                .addFilter(NavRouteProgressView.Attributes.ROUTE_PLANNING_PROGRESS_LABEL, RouteBarProperty.ROUTE_PLANNING_PROGRESS_LABEL)
                .addFilter(NavRouteProgressView.Attributes.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL, RouteBarProperty.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL)
                .addFilter(NavRouteProgressView.Attributes.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL_VISIBILITY, RouteBarProperty.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL_VISIBILITY));
        // Only the two listener properties are mapped for the action panel; its PANEL_MODE and
        // BUTTON_MODE are written into this filtered model by updateActionPanel, which relies on
        // this binding existing.
        routeActionPanel.setModel(FilterModel.create(this.model, NavRouteActionPanelView.ActionPanelProperty.class)
                .addFilter(NavRouteActionPanelView.ActionPanelProperty.CLEAR_ROUTE_LISTENER, NavRouteBarView.RouteBarProperty.CLEAR_ROUTE_LISTENER)
                .addFilter(NavRouteActionPanelView.ActionPanelProperty.ROUTE_OPTIONS_LISTENER, NavRouteBarView.RouteBarProperty.ROUTE_OPTIONS_LISTENER));
    }

    /**
     * Focus gain is delegated to ViewStateHelper.apply with the caller's completion callback;
     * onFocusLost hands the same kind of callback to ViewStateHelper.reset.
     */
    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    /**
     * Default focus targets come only from the action panel, not from the switched panels.
     */
    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        return routeActionPanel.getDefaultViews();
    }

    /**
     * Collects focus targets from the action panel and four interactive panels. The four lazily
     * inflated ones are still null if their state has not been shown yet.
     */
    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        final FocusableViewSet result = new FocusableViewSet();
        result.addFocusableViews(routeActionPanel);
        result.addFocusableViews(routePreview);
        result.addFocusableViews(alternativeRouteMessage);
        result.addFocusableViews(speedCameraConfirmation);
        result.addFocusableViews(rangeAssist);
        return result;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    /**
     * Creates and binds a model through setModel when none is set, so listeners and the child
     * filter models are attached before the caller uses it. onRestoreInstanceState depends on this
     * to have a model to write restored attributes into.
     */
    @Override
    public Model<RouteBarProperty> getModel() {
        if (model == null) {
            setModel(Model.getModel(RouteBarProperty.class));
        }
        return model;
    }

    /**
     * Runs on each STATE change. Every panel case follows one sequence: inflate the panel's
     * ViewStub the first time, bind a freshly built filtered model, then make that panel the
     * animator's displayed child. After any handled case the action panel is refreshed and alpha
     * is reset.
     */
    public final Model.Listener stateListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // Reads from the field model, so it uses whichever model is bound when the change
            // fires, not necessarily the one the listener was first added to.
            final RouteBarSection stateValue = model.getEnum(RouteBarProperty.STATE);
            // the cases are ordinals of RouteBarSection
            switch (stateValue.ordinal()) {
                // The panel is inflated only once. After inflate the stub is removed from the
                // hierarchy, so findViewById would return null on a later call, which is why the
                // stub itself is also null-checked.
                case 2:
                    if (rangeAssist == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_rangeAssistViewStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        // Searches inside the animator. indexOfChild below only finds direct
                        // children, so the inflated view must sit directly under routeViewAnimator
                        // for setDisplayedChild to select it.
                        rangeAssist = NavUtils.findInterface(routeViewAnimator, R.id.navui_routeBarRangeAssist);
                    }
                    // A new FilterModel is built every time this state is entered, replacing the
                    // panel's previous binding; the panel therefore always reads from the model
                    // bound at the time of the switch.
                    rangeAssist.setModel(FilterModel.create(model, NavRouteBarRangeAssistView.RangeAssistProperty.class)
                            .addFilter(NavRouteBarRangeAssistView.RangeAssistProperty.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                            .addFilter(NavRouteBarRangeAssistView.RangeAssistProperty.QUESTION_TEXT, RouteBarProperty.LOW_RANGE_QUESTION_TEXT)
                            .addFilter(NavRouteBarRangeAssistView.RangeAssistProperty.ACCEPT_BUTTON_TEXT, RouteBarProperty.LOW_RANGE_ACCEPT_BUTTON_TEXT)
                            .addFilter(NavRouteBarRangeAssistView.RangeAssistProperty.ACCEPT_BUTTON_LISTENER, RouteBarProperty.LOW_RANGE_ACCEPT_BUTTON_LISTENER)
                            .addFilter(NavRouteBarRangeAssistView.RangeAssistProperty.SNOOZE_BUTTON_LISTENER, RouteBarProperty.LOW_RANGE_SNOOZE_BUTTON_LISTENER)
                            .addFilter(NavRouteBarRangeAssistView.RangeAssistProperty.WARNING_VISIBLE, RouteBarProperty.LOW_RANGE_WARNING_VISIBLE)
                            .addFilter(NavRouteBarRangeAssistView.RangeAssistProperty.ICON, RouteBarProperty.LOW_RANGE_ICON));
                    // Switches the animator to this panel; when animations were loaded in the
                    // constructor, the in and out animations play here.
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(rangeAssist.getView()));
                    break;

                // Same inflate, bind and show sequence as above, for the alternative route
                // message. Its RESPONSE_TYPE and LISTENER keys are fed from the
                // ALTERNATIVE_ROUTE_MESSAGE properties.
                case 3:
                    if (alternativeRouteMessage == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_alternativeRouteMessageStub);
                        if (stub != null) {
                            stub.inflate();
                        }
                        alternativeRouteMessage = NavUtils.findInterface(routeViewAnimator, R.id.navui_alternativeRouteMessage);
                    }
                    alternativeRouteMessage.setModel(FilterModel.create(model, NavAlternativeRouteMessageView.MessageField.class)
                                    .addFilter(NavAlternativeRouteMessageView.MessageField.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                                    .addFilter(NavAlternativeRouteMessageView.MessageField.ICON, RouteBarProperty.ALTERNATIVE_ROUTE_ICON)
                                    .addFilter(NavAlternativeRouteMessageView.MessageField.TIME_DIFFERENCE_TEXT, RouteBarProperty.ALTERNATIVE_TIME_DIFFERENCE_TEXT)
                                    .addFilter(NavAlternativeRouteMessageView.MessageField.QUESTION, RouteBarProperty.ALTERNATIVE_ROUTE_MESSAGE_QUESTION)
                                    .addFilter(NavAlternativeRouteMessageView.MessageField.ACCEPT_BUTTON_TEXT, RouteBarProperty.ALTERNATIVE_ROUTE_MESSAGE_ACCEPT_BUTTON_TEXT)
                                    .addFilter(NavAlternativeRouteMessageView.MessageField.LISTENER, RouteBarProperty.ALTERNATIVE_ROUTE_MESSAGE_LISTENER)
                                    .addFilter(NavAlternativeRouteMessageView.MessageField.RESPONSE_TYPE, RouteBarProperty.ALTERNATIVE_ROUTE_MESSAGE_RESPONSE_TYPE));
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(alternativeRouteMessage.getView()));
                    break;

                case 4:
                    // No inflation or rebinding is needed: routeProgress was found in the
                    // constructor and bound in setModel, so only the displayed child changes.
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(routeProgress.getView()));
                    break;

                // Decision point panel. Eleven keys are mapped, each from a
                // DECISION_POINT-prefixed property except the shared WIDE_ROUTE_BAR.
                case 7:
                    if (decisionPoint == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_zoomedInDecisionPointStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        decisionPoint = NavUtils.findInterface(routeViewAnimator, R.id.navui_zoomedInDecisionPoint);
                    }
                    decisionPoint.setModel(FilterModel.create(model, NavDecisionPointView.DecisionPointAttribute.class)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.DISTANCE_TO_NEXT_DECISION_POINT_VALUE, RouteBarProperty.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_VALUE)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.DISTANCE_TO_NEXT_DECISION_POINT_UNIT, RouteBarProperty.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_UNIT)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_VALUE, RouteBarProperty.DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_VALUE)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_UNIT, RouteBarProperty.DECISION_POINT_TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_UNIT)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.CURRENT_DISTANCE_TO_NEXT_DECISION_POINT, RouteBarProperty.DECISION_POINT_CURRENT_DISTANCE_TO_NEXT_DECISION_POINT)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.SMOOTH_DECISION_POINT_ANIMATION, RouteBarProperty.DECISION_POINT_SMOOTH_DECISION_POINT_ANIMATION)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.DISTANCE_TO_NEXT_DECISION_POINT_SHOW_MOVING_DECISION_POINT, RouteBarProperty.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_SHOW_MOVING_DECISION_POINT)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.DECISION_POINT_TYPE, RouteBarProperty.DECISION_POINT_DECISION_POINT_TYPE)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.IS_ON_SCREEN, RouteBarProperty.DECISION_POINT_IS_ON_SCREEN)
                            .addFilter(NavDecisionPointView.DecisionPointAttribute.CLICK_LISTENER, RouteBarProperty.DECISION_POINT_CLICK_LISTENER));
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(decisionPoint.getView()));
                    break;

                // Traffic incident panel. It has the same key layout as the client event case
                // below, but every key except WIDE_ROUTE_BAR reads a ZOOMED_IN_TRAFFIC_INCIDENT
                // property.
                case 8:
                    if (zoomedInTrafficIncident == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_zoomedInTrafficIncidentStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        zoomedInTrafficIncident = NavUtils.findInterface(routeViewAnimator, R.id.navui_zoomedInTrafficIncident);
                    }
                    zoomedInTrafficIncident.setModel(FilterModel.create(model, NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty.class)
                            .addFilter(NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                            .addFilter(NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty.CLICK_LISTENER, RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_CLICK_LISTENER)
                            .addFilter(NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty.ELEMENT, RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_ELEMENT)
                            .addFilter(NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty.DISTANCE_TO_NEXT_INCIDENT, RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_TO_NEXT_INCIDENT)
                            .addFilter(NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty.HORIZON_DISTANCE, RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_HORIZON_DISTANCE)
                            .addFilter(NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty.DISTANCE_VALUE, RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_VALUE)
                            .addFilter(NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty.DISTANCE_UNIT, RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_DISTANCE_UNIT)
                            .addFilter(NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty.REMAINING_LABEL, RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_REMAINING_LABEL)
                            .addFilter(NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty.SHOW_SPEEDING_WARNING, RouteBarProperty.ZOOMED_IN_TRAFFIC_INCIDENT_SHOW_SPEEDING_WARNING));
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(zoomedInTrafficIncident.getView()));
                    break;

                // Client event panel; besides the keys shared in layout with the traffic incident
                // case it also maps ENHANCED_REMAINING_LABEL.
                case 9:
                    if (zoomedInClientEvent == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_zoomedInClientEventStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        zoomedInClientEvent = NavUtils.findInterface(routeViewAnimator, R.id.navui_zoomedInClientEvent);
                    }
                    zoomedInClientEvent.setModel(FilterModel.create(model, NavZoomedInClientEventView.ZoomedInClientEventProperty.class)
                            .addFilter(NavZoomedInClientEventView.ZoomedInClientEventProperty.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                            .addFilter(NavZoomedInClientEventView.ZoomedInClientEventProperty.CLICK_LISTENER, RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_CLICK_LISTENER)
                            .addFilter(NavZoomedInClientEventView.ZoomedInClientEventProperty.ELEMENT, RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_ELEMENT)
                            .addFilter(NavZoomedInClientEventView.ZoomedInClientEventProperty.DISTANCE_TO_NEXT_EVENT, RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_DISTANCE_TO_NEXT_EVENT)
                            .addFilter(NavZoomedInClientEventView.ZoomedInClientEventProperty.HORIZON_DISTANCE, RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_HORIZON_DISTANCE)
                            .addFilter(NavZoomedInClientEventView.ZoomedInClientEventProperty.DISTANCE_VALUE, RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_DISTANCE_VALUE)
                            .addFilter(NavZoomedInClientEventView.ZoomedInClientEventProperty.DISTANCE_UNIT, RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_DISTANCE_UNIT)
                            .addFilter(NavZoomedInClientEventView.ZoomedInClientEventProperty.REMAINING_LABEL, RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_REMAINING_LABEL)
                            .addFilter(NavZoomedInClientEventView.ZoomedInClientEventProperty.ENHANCED_REMAINING_LABEL, RouteBarProperty.ZOOMED_IN_CLIENT_EVENT_ENHANCED_REMAINING_LABEL));
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(zoomedInClientEvent.getView()));
                    break;

                // Vehicle restriction panel. Note the key names differ at the end: the panel's
                // ROUTE_OFFSET reads VEHICLE_RESTRICTION_POSITION_OFFSET.
                case 10:
                    if (vehicleRestriction == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_vehicleRestrictionStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        vehicleRestriction = NavUtils.findInterface(routeViewAnimator, R.id.navui_vehicleRestriction);
                    }
                    vehicleRestriction.setModel(FilterModel.create(model, NavVehicleRestrictionView.VehicleRestrictionProperty.class)
                            .addFilter(NavVehicleRestrictionView.VehicleRestrictionProperty.ADR_ICON_LABEL, RouteBarProperty.VEHICLE_RESTRICTION_ADR_ICON_LABEL)
                            .addFilter(NavVehicleRestrictionView.VehicleRestrictionProperty.ADR_ICON_VISIBILITY, RouteBarProperty.VEHICLE_RESTRICTION_ADR_ICON_VISIBILITY)
                            .addFilter(NavVehicleRestrictionView.VehicleRestrictionProperty.VIOLATION_TEXT, RouteBarProperty.VEHICLE_RESTRICTION_VIOLATION_TEXT)
                            .addFilter(NavVehicleRestrictionView.VehicleRestrictionProperty.CLICK_LISTENER, RouteBarProperty.VEHICLE_RESTRICTION_CLICK_LISTENER)
                            .addFilter(NavVehicleRestrictionView.VehicleRestrictionProperty.LENGTH, RouteBarProperty.VEHICLE_RESTRICTION_LENGTH)
                            .addFilter(NavVehicleRestrictionView.VehicleRestrictionProperty.DISTANCE_TO_RESTRICTION, RouteBarProperty.VEHICLE_RESTRICTION_DISTANCE_TO_RESTRICTION)
                            .addFilter(NavVehicleRestrictionView.VehicleRestrictionProperty.ELEMENT, RouteBarProperty.VEHICLE_RESTRICTION_ELEMENT)
                            .addFilter(NavVehicleRestrictionView.VehicleRestrictionProperty.REMAINING_DISTANCE_LABEL, RouteBarProperty.VEHICLE_RESTRICTION_REMAINING_DISTANCE_LABEL)
                            .addFilter(NavVehicleRestrictionView.VehicleRestrictionProperty.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                            .addFilter(NavVehicleRestrictionView.VehicleRestrictionProperty.ROUTE_OFFSET, RouteBarProperty.VEHICLE_RESTRICTION_POSITION_OFFSET));

                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(vehicleRestriction.getView()));
                    break;

                // Low emission zone panel; its POSITION_OFFSET and WARNING_DISTANCE keys come from
                // LOW_EMISSION_ZONE properties, with WIDE_ROUTE_BAR mapped last.
                case 11:
                    if (lowEmissionZone == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_lowEmissionZoneStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        lowEmissionZone = NavUtils.findInterface(routeViewAnimator, R.id.navui_lowEmissionZone);
                    }
                    lowEmissionZone.setModel(FilterModel.create(model, NavLowEmissionZoneView.ZoneKey.class)
                            .addFilter(NavLowEmissionZoneView.ZoneKey.CLICK_LISTENER, RouteBarProperty.LOW_EMISSION_ZONE_CLICK_LISTENER)
                            .addFilter(NavLowEmissionZoneView.ZoneKey.ELEMENT, RouteBarProperty.LOW_EMISSION_ZONE_ELEMENT)
                            .addFilter(NavLowEmissionZoneView.ZoneKey.ELEMENT_LABEL, RouteBarProperty.LOW_EMISSION_ZONE_ELEMENT_LABEL)
                            .addFilter(NavLowEmissionZoneView.ZoneKey.DISTANCE_TO_ELEMENT, RouteBarProperty.LOW_EMISSION_ZONE_DISTANCE_TO_ELEMENT)
                            .addFilter(NavLowEmissionZoneView.ZoneKey.POSITION_OFFSET, RouteBarProperty.LOW_EMISSION_ZONE_POSITION_OFFSET)
                            .addFilter(NavLowEmissionZoneView.ZoneKey.WARNING_DISTANCE, RouteBarProperty.LOW_EMISSION_ZONE_WARNING_DISTANCE)
                            .addFilter(NavLowEmissionZoneView.ZoneKey.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR));

                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(lowEmissionZone.getView()));
                    break;

                // Ordinal 1, placed after ordinal 11 in the source; case order has no effect
                // because the switch selects by value.
                case 1:
                    if (routePreview == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_routePreviewStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        routePreview = NavUtils.findInterface(routeViewAnimator, R.id.navui_routePreview);
                    }
                    routePreview.setModel(FilterModel.create(model, NavRoutePreviewView.Attributes.class)
                            .addFilter(NavRoutePreviewView.Attributes.MESSAGE, RouteBarProperty.ROUTE_PREVIEW_MESSAGE)
                            .addFilter(NavRoutePreviewView.Attributes.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                            .addFilter(NavRoutePreviewView.Attributes.INTERACTION_LISTENER, RouteBarProperty.ROUTE_PREVIEW_INTERACTION_LISTENER));
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(routePreview.getView()));
                    break;

                // Speed camera panel, the largest mapping with nineteen keys, all from
                // SPEED_CAMERA-prefixed properties except WIDE_ROUTE_BAR.
                case 5:
                    if (speedCamera == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_routeSpeedCameraStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        speedCamera = NavUtils.findInterface(routeViewAnimator, R.id.navui_routeSpeedCamera);
                    }
                    speedCamera.setModel(FilterModel.create(model, NavSpeedCameraView.SpeedCameraKey.class)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.CLICK_LISTENER, RouteBarProperty.SPEED_CAMERA_CLICK_LISTENER)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.SAFETY_ZONE_CONTINUES, RouteBarProperty.SPEED_CAMERA_SAFETY_ZONE_CONTINUES)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.AVERAGE_SPEED_MODE, RouteBarProperty.SPEED_CAMERA_AVERAGE_SPEED_MODE)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.AVERAGE_SPEED_LABEL, RouteBarProperty.SPEED_CAMERA_AVERAGE_SPEED_LABEL)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.AVERAGE_SPEED_VALUE, RouteBarProperty.SPEED_CAMERA_AVERAGE_SPEED_VALUE)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.CAMERA_TYPE, RouteBarProperty.SPEED_CAMERA_CAMERA_TYPE)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.CURRENT_DISTANCE_TO_NEXT_CAMERA, RouteBarProperty.SPEED_CAMERA_CURRENT_DISTANCE_TO_NEXT_CAMERA)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.CURRENT_DISTANCE_TO_ZONE_END, RouteBarProperty.SPEED_CAMERA_CURRENT_DISTANCE_TO_ZONE_END)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA, RouteBarProperty.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA_ZONE_END, RouteBarProperty.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA_ZONE_END)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.DISTANCE_TO_NEXT_CAMERA_UNIT, RouteBarProperty.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_UNIT)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.DISTANCE_TO_NEXT_CAMERA_VALUE, RouteBarProperty.SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_VALUE)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.SPEEDLIMIT_IMPENDING_CHANGE, RouteBarProperty.SPEED_CAMERA_SPEEDLIMIT_IMPENDING_CHANGE)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.SPEEDLIMIT_SHIELD_TYPE, RouteBarProperty.SPEED_CAMERA_SPEEDLIMIT_SHIELD_TYPE)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.SPEEDLIMIT_VALUE, RouteBarProperty.SPEED_CAMERA_SPEEDLIMIT_VALUE)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.WARNING_MODE, RouteBarProperty.SPEED_CAMERA_WARNING_MODE)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.IS_ON_SCREEN, RouteBarProperty.SPEED_CAMERA_IS_ON_SCREEN)
                            .addFilter(NavSpeedCameraView.SpeedCameraKey.MOHAWK_SPEED_LIMIT, RouteBarProperty.SPEED_CAMERA_MOHAWK_SPEED_LIMIT));
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(speedCamera.getView()));
                    break;

                // Confirmation panel. Its own STATE key reads SPEED_CAMERA_CONFIRMATION_STATE, not
                // the route bar STATE that drives this switch.
                case 6:
                    if (speedCameraConfirmation == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_speedCameraConfirmationStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        speedCameraConfirmation = NavUtils.findInterface(routeViewAnimator, R.id.navui_speedCameraConfirmation);
                    }
                    speedCameraConfirmation.setModel(FilterModel.create(model, NavSpeedCameraConfirmationView.ConfirmationKey.class)
                            .addFilter(NavSpeedCameraConfirmationView.ConfirmationKey.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                            .addFilter(NavSpeedCameraConfirmationView.ConfirmationKey.STATE, RouteBarProperty.SPEED_CAMERA_CONFIRMATION_STATE)
                            .addFilter(NavSpeedCameraConfirmationView.ConfirmationKey.QUESTION_TEXT, RouteBarProperty.SPEED_CAMERA_CONFIRMATION_QUESTION_TEXT)
                            .addFilter(NavSpeedCameraConfirmationView.ConfirmationKey.YES_RESPONSE_TEXT, RouteBarProperty.SPEED_CAMERA_CONFIRMATION_YES_RESPONSE_TEXT)
                            .addFilter(NavSpeedCameraConfirmationView.ConfirmationKey.NO_RESPONSE_TEXT, RouteBarProperty.SPEED_CAMERA_CONFIRMATION_NO_RESPONSE_TEXT)
                            .addFilter(NavSpeedCameraConfirmationView.ConfirmationKey.YES_BUTTON_TEXT, RouteBarProperty.SPEED_CAMERA_CONFIRMATION_YES_BUTTON_TEXT)
                            .addFilter(NavSpeedCameraConfirmationView.ConfirmationKey.NO_BUTTON_TEXT, RouteBarProperty.SPEED_CAMERA_CONFIRMATION_NO_BUTTON_TEXT)
                            .addFilter(NavSpeedCameraConfirmationView.ConfirmationKey.LISTENER, RouteBarProperty.SPEED_CAMERA_CONFIRMATION_LISTENER));
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(speedCameraConfirmation.getView()));
                    break;

                case 12:
                    if (timeline == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_routeBarTimelineStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        timeline = NavUtils.findInterface(routeViewAnimator, R.id.navui_routeBarTimeline);
                    }
                    // The filter model is kept in a local variable so a model callback can be
                    // registered on it before the filters are chained and the result is bound.
                    final FilterModel<NavTimelineView.TimelineProperty, RouteBarProperty> timelineModel =
                        FilterModel.create(model, NavTimelineView.TimelineProperty.class);
                    // SigRouteBarView.this is needed because inside this anonymous listener a bare
                    // this would refer to the listener itself.
                    timelineModel.addModelCallback(NavTimelineView.TimelineProperty.NEW_ELEMENT_CALLBACK,
                            new RouteBarTimelineListener(SigRouteBarView.this));
                    timeline.setModel(timelineModel
                            .addFilter(NavTimelineView.TimelineProperty.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                            .addFilter(NavTimelineView.TimelineProperty.VISUAL_STATE, RouteBarProperty.VISUAL_STATE)
                            .addFilter(NavTimelineView.TimelineProperty.ELEMENTS, RouteBarProperty.TIMELINE_ELEMENTS)
                            .addFilter(NavTimelineView.TimelineProperty.ROUTE_OFFSET, RouteBarProperty.TIMELINE_ROUTE_OFFSET)
                            .addFilter(NavTimelineView.TimelineProperty.DISTANCE_STRINGS_PROVIDER, RouteBarProperty.TIMELINE_DISTANCE_STRINGS_PROVIDER)
                            .addFilter(NavTimelineView.TimelineProperty.NEXT_ELEMENT_DISTANCE_VALUE, RouteBarProperty.TIMELINE_NEXT_ELEMENT_DISTANCE_VALUE)
                            .addFilter(NavTimelineView.TimelineProperty.NEXT_ELEMENT_DISTANCE_UNIT, RouteBarProperty.TIMELINE_NEXT_ELEMENT_DISTANCE_UNIT)
                            .addFilter(NavTimelineView.TimelineProperty.MINUTES_TEXT, RouteBarProperty.TIMELINE_MINUTES_TEXT)
                            .addFilter(NavTimelineView.TimelineProperty.ELEMENT_CLICK_LISTENER, RouteBarProperty.TIMELINE_ELEMENT_CLICK_LISTENER)
                            .addFilter(NavTimelineView.TimelineProperty.SCROLL_LISTENER, RouteBarProperty.TIMELINE_SCROLL_LISTENER)
                            .addFilter(NavTimelineView.TimelineProperty.ROUTE_TYPE, RouteBarProperty.ROUTE_TYPE)
                            .addFilter(NavTimelineView.TimelineProperty.LOW_RANGE_ASSIST_DATA, RouteBarProperty.TIMELINE_LOW_RANGE_ASSIST_DATA)
                            .addFilter(NavTimelineView.TimelineProperty.REMAINING_RANGE_TEXT_VISIBLE, RouteBarProperty.REMAINING_RANGE_TEXT_VISIBLE)
                            .addFilter(NavTimelineView.TimelineProperty.ENERGY_STATION_SEARCH_CLICK_LISTENER, RouteBarProperty.ENERGY_STATION_SEARCH_CLICK_LISTENER)
                            .addFilter(NavTimelineView.TimelineProperty.VEHICLE_RANGE_CLICK_LISTENER, RouteBarProperty.VEHICLE_RANGE_CLICK_LISTENER));
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(timeline.getView()));
                    break;

                case 13:
                    if (highwayFacilityTimeline == null) {
                        final ViewStub stub = (ViewStub) findViewById(R.id.navui_routeBarHighwayFacilityTimelineStub);
                        if (stub != null) {
                            stub.inflate();
                        }

                        highwayFacilityTimeline = NavUtils.findInterface(routeViewAnimator, R.id.navui_routeBarHighwayFacilityTimeline);
                    }
                    // Highway facility timeline. ELEMENTS and ROUTE_OFFSET come from
                    // HIGHWAY_FACILITIES properties, while the distance strings provider, element
                    // click listener and next-element distance are shared with the main timeline;
                    // no VISUAL_STATE or new-element callback is mapped.
                    highwayFacilityTimeline.setModel(FilterModel.create(model, NavTimelineView.TimelineProperty.class)
                            .addFilter(NavTimelineView.TimelineProperty.WIDE_ROUTE_BAR, RouteBarProperty.WIDE_ROUTE_BAR)
                            .addFilter(NavTimelineView.TimelineProperty.ELEMENTS, RouteBarProperty.HIGHWAY_FACILITIES_ELEMENTS)
                            .addFilter(NavTimelineView.TimelineProperty.ROUTE_OFFSET, RouteBarProperty.HIGHWAY_FACILITIES_CURRENT_POSITION_OFFSET)
                            .addFilter(NavTimelineView.TimelineProperty.DISTANCE_STRINGS_PROVIDER, RouteBarProperty.TIMELINE_DISTANCE_STRINGS_PROVIDER)
                            .addFilter(NavTimelineView.TimelineProperty.ELEMENT_CLICK_LISTENER, RouteBarProperty.TIMELINE_ELEMENT_CLICK_LISTENER)
                            .addFilter(NavTimelineView.TimelineProperty.NEXT_ELEMENT_DISTANCE_VALUE, RouteBarProperty.TIMELINE_NEXT_ELEMENT_DISTANCE_VALUE)
                            .addFilter(NavTimelineView.TimelineProperty.NEXT_ELEMENT_DISTANCE_UNIT, RouteBarProperty.TIMELINE_NEXT_ELEMENT_DISTANCE_UNIT));
                    routeViewAnimator.setDisplayedChild(routeViewAnimator.indexOfChild(highwayFacilityTimeline.getView()));
                    break;

                default:
                    // Ordinal 0 and any ordinal above 13 have no case and throw here, so they also
                    // skip the action panel refresh and alpha reset below.
                    throw new IllegalArgumentException("Unknown RouteBarState: " + stateValue);
            }
            // Runs after the switch so the action panel's visibility can depend on the STATE just
            // applied, for example staying visible on TIME_LINE.
            updateActionPanel();
            // Restores the alpha captured in the constructor, undoing any alpha change made to the
            // bar since then.
            setAlpha(defaultAlpha);
        }
    };

    /**
     * Derives action panel visibility and modes from the bound model, so it needs a non-null model
     * and a bound action panel model. It is visible when PANEL_MODE is non-null and either not
     * GONE or STATE is TIME_LINE. Example: GONE with TIME_LINE gives VISIBLE; GONE with any other
     * state gives GONE; a null PANEL_MODE gives GONE in every state.
     */
    public final void updateActionPanel() {
        final NavRouteActionPanelView.PanelVisibility actionPanelMode = model.getEnum(RouteBarProperty.ACTION_PANEL_MODE);
        final NavRouteActionPanelView.ActionPanelButton actionButtonMode = model.getEnum(RouteBarProperty.ACTION_BUTTON_MODE);
        final boolean visible = (actionPanelMode != null && (actionPanelMode != NavRouteActionPanelView.PanelVisibility.GONE
                || model.getEnum(RouteBarProperty.STATE) == RouteBarSection.TIME_LINE));
        routeActionPanel.getView()
                        .setVisibility(visible
                                ? View.VISIBLE
                                : View.GONE);
        // Writes into the action panel's filtered model set up in setModel, passing GONE and
        // CLEAR_ROUTE as fallbacks for a panel mode or button mode that is null.
        routeActionPanel.getModel().putEnum(NavRouteActionPanelView.ActionPanelProperty.PANEL_MODE,
                NavUtils.firstNonNull(actionPanelMode, NavRouteActionPanelView.PanelVisibility.GONE));
        routeActionPanel.getModel().putEnum(NavRouteActionPanelView.ActionPanelProperty.BUTTON_MODE,
                NavUtils.firstNonNull(actionButtonMode, NavRouteActionPanelView.ActionPanelButton.CLEAR_ROUTE));
    }

    /**
     * Wraps the superclass state in a Bundle under the key getClass().toString(), for example
     * "class com.obsatro.navui.sigviewkit.SigRouteBarView", then adds the RouteBarProperty
     * attributes when a model is bound. Save and restore compute the key the same way, so they
     * match for subclasses too.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(getClass().toString(), super.onSaveInstanceState());
        if (model != null) {
            ViewHelpers.dispatchAttributesQuiet(model, bundle, RouteBarProperty.values());
        }
        return bundle;
    }

    /**
     * Reverses onSaveInstanceState: the superclass state is read back under the same class-name
     * key and the attributes are written through getModel(), which binds a new model if none
     * exists. A state that is not a Bundle goes straight to the superclass.
     */
    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(getClass().toString()));
            ViewHelpers.dispatchAttributes(getModel(), bundle, RouteBarProperty.values());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * super.onLayout runs first, so measureCache is handed this view only after its children have
     * their new positions.
     */
    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        measureCache.layoutRecursively(this, true);
    }

    /**
     * Reuses the cached size for an identical pair of measure specs instead of measuring children
     * again; on a miss it measures normally and records the result for the next identical request.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Long measuredSize = measureCache.lookupKey(widthMeasureSpec, heightMeasureSpec);
        // The low 32 bits of the cached long hold the height; for example, a value whose low word
        // is 200 gives a measured height of 200 pixels.
        if (measuredSize != null) {
            // width in the high word, height in the low word
            setMeasuredDimension(//
                           LayoutTracker.extractHigh(measuredSize),
                           (int) (measuredSize & 0xffffffffL));

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Recorded after super.onMeasure so getMeasuredWidth and getMeasuredHeight return the
            // sizes just computed.
            measureCache.track(widthMeasureSpec, heightMeasureSpec, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * The superclass runs first so normal click handling still happens, but ACTION_DOWN and
     * ACTION_UP are then reported as handled whatever it returned, so touches on the bar do not
     * pass to views behind it.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final boolean inputEventResult = super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }

        return inputEventResult;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // When the bar is not clickable the event is consumed here, so neither the children nor
        // this view's onTouchEvent see it, and views behind the bar do not receive it either.
        if (!isClickable()) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestLayout() {
        // measureCache can be null here because View constructors may call requestLayout before
        // this class's field initializers have run; the check avoids a NullPointerException during
        // construction.
        if (measureCache != null) {
            measureCache.reset();
        }
        super.requestLayout();
    }

    @Override
    public void forceLayout() {
        // Clears cached sizes before marking the view for a fresh layout, with the same null check
        // as requestLayout for calls made before field initialization.
        if (measureCache != null) {
            measureCache.reset();
        }
        super.forceLayout();
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }
}
