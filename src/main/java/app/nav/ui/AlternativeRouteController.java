/*
 * Decides whether a proposed alternative route is offered, taken or dropped, and drives the route
 * bar prompt for it. Route planning calls onOptionChanged, which passes the route to
 * handleAlternativeRoute. That method compares the route with the held routeHolder, applies the
 * faster-route setting and a progress window, and then starts the prompt state, accepts or
 * declines. onStop fills the home model with the prompt text and response type and posts a 30
 * second timeout, after pausing camera tracking and hiding safety locations. onAccept, onDecline,
 * the timeout and some onResult cases all end in finish, which restores the map and marks every
 * asked route id as done.
 */
package app.nav.ui;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.viewkit.NavAlternativeRouteMessageView;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.nav.base.voice.VoiceEvents;
import app.context.AppContext;
import app.core.value.PositionSample;
import app.core.value.RouteTask;
import app.kit.MapPresenter;
import app.kit.NavAppContext;
import app.map.defaultmap.SigDefaultMap;
import app.map.marker.VisibilityMap;
import app.map.v2.MapLayerController;
import app.mapview.TrafficFlowSource;
import app.navview.NavigationMode;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.screen.SystemHandler;
import app.screens.MainHomeScreen;
import app.screens.NavTextUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsTarget;
import app.text.quantity.QuantityDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.braremex.ui.BrareMexScreen;
import app.braremex.ui.BrareMexActionHandler;
import app.braremex.ui.BrareMexController;
import app.nav.ui.screens.routebar.RouteBarController;
import app.braremex.ui.BrareMexViewListener;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * The controller that takes care of showing the alternative route RouteBar state.
 */
 public class AlternativeRouteController extends AbstractRouteBarState
        implements RoutePlanningTask.RouteOptionsListener,
        NavAlternativeRouteMessageView.MessageListener,
        CurrentRouteTask.RouteResultListener,
        Model.Listener {
    /**
     * Empty listener handed to asrController.handleTouch in onStop; it adds no behaviour of its
     * own.
     */
    public final BrareMexViewListener voiceListener = new BrareMexViewListener() {
    };

    // The alternative route we currently want to show
    public AlternativeRoute routeHolder = new AlternativeRoute();

    // Before asking about a route, we'll check here it wasn't asked before.
    // Key = route id
    // Value = true - not to be asked again / false - pending
    public final Map<Long, Boolean> askedRouteIds = new HashMap<>();

    /**
     * Set by onStop when it stopped camera tracking. restoreSafetyLocations resumes tracking only
     * while this is true, and finish clears it.
     */
    public boolean hasActiveAlternative;
    /**
     * Layer settings captured in onStop before the safety-location layer is hidden.
     * restoreSafetyLocations writes them back and skips that step while this is null.
     */
    public TrafficFlowSource.LayerSettings savedSafetyLocations;

    /**
     * Used only to post and remove timeoutRunnable and refreshRunnable. Every use casts it to
     * SystemHandler, so the preferences object from the system port must be one.
     */
    public final SettingsTarget scheduler;

    /**
     * Null until the voice control screen supplies it; each use in detach, finish and onStop
     * checks for null first.
     */
    public BrareMexController asrController;
    
    public AlternativeRouteController(AppContext systemContext) {
        super(systemContext);
        scheduler = systemContext.getSystemPort().getPreferences();
    }

    /**
     * {@link RoutePlanningTask.RouteOptionsListener} implementation
     *
     * Notification about any change in route option.
     */
    @Override
    public void onOptionChanged(final RouteTask route, final RoutePlanningTask.RouteOptionsListener.RouteSpeedMode type, final int deviationDistance) {
       // Debug-only: the built text is discarded, so this block changes no state.
       if(DebugFlags.DEBUG_LOGGING) {
            StringBuilder sb = new StringBuilder();
            sb.append("onAlternativeRouteProposed").append(" route=").append(route)
                    .append(" type=").append(type)
                    .append(" difference=").append(deviationDistance)
                    .append(" routeHolder=").append(routeHolder);
            sb.toString();
        }

       if(DebugFlags.DEBUG_ROUTE) {
            final RoutePlanningTask routePlanning = ((MainHomeScreen) navigationState).routePlanning;
            routePlanning.getRoute();
            StringBuilder routeLog = new StringBuilder();
            routeLog.append("onAlternativeRouteProposed").append("(")
                    .append(route == null ? "null" : (Object) route.getId()).append(",").append(type).append(",")
                    .append(deviationDistance).append(")").toString();
       }

        // A null route means nothing is on offer: the holder is reset to an empty one and the
        // prompt state ends.
        if(route == null) {
            routeHolder = new AlternativeRoute();
            finish();
        } else {
            // The deviationDistance argument reaches only this debug check. handleAlternativeRoute
            // reads the deviation from the route itself.
            if(deviationDistance < 0) {
               if(DebugFlags.DEBUG_ERROR) {

               }
            }

            handleAlternativeRoute(route);
        }

    }

    /**
     * Filters a proposed route and, if it passes, acts on the faster-route setting, which is read
     * fresh on every call. A route equal to the held one keeps the holder. A different route
     * replaces the holder only after the deviation checks below. The last step runs only when the
     * held route's deviation is null or positive and its progress lies between 2500 and 10000.
     */
    public final void handleAlternativeRoute(RouteTask newRoute) {
        SettingsConstants.PromptPolicy policy =

             NavUtils.getEnumSettingOrNull(this.appHost.getSystemPort().getSettings("com.obsatro.navui.settings"),
                    "com.obsatro.navui.setting.WhenAFasterRouteIsAvailable",
                    SettingsConstants.PromptPolicy.class);

        // Sameness is decided by equals, so a route equal to the held one keeps the existing
        // holder together with its rejected flag.
        if (newRoute.equals(routeHolder.route)) {
            // if user was previously asked about same route, proceed using IGNORE policy
            // so we don't bother him about this again
            if (policy == SettingsConstants.PromptPolicy.ASK && routeHolder.rejected) {
                policy = SettingsConstants.PromptPolicy.IGNORE;
            }
        } else {
            // With no route held, the new route becomes the holder without any comparison.
            if (routeHolder.route != null) {
                Integer newRouteDeviationDistance = newRoute.getDeviationDistance();
                if (newRouteDeviationDistance == null) {
                    return; // no deviation distance in new route yet
                }
                // Example: the held route has progress 3000 and no deviation, so it counts as -1.
                // A new route with progress 4000 and deviation 120 passes both checks and becomes
                // the holder. If the held route had a deviation of 0 or more, the new route would
                // be dropped.
                if (newRoute.getProgress() > this.routeHolder.route.getProgress()) {
                    Integer oldRouteDeviationDistance = this.routeHolder.route.getDeviationDistance();
                    int oldDistance = oldRouteDeviationDistance == null ? -1 : oldRouteDeviationDistance.intValue();
                    if (oldDistance >= 0) {
                        return; // the current route is kept
                    }
                    if (newRouteDeviationDistance.intValue() <= 0) {
                        return; // new route is not faster so don't bother about it
                    }
                } else {
                    // When the new route's progress is not ahead, a deviation of 0 is still
                    // accepted; only negative values are dropped.
                    if (newRouteDeviationDistance.intValue() < 0) {
                        return; // new route is slower so don't bother about it
                    }
                }
            }
            this.routeHolder = new AlternativeRoute(newRoute);
        }

        Integer deviationDistance = this.routeHolder.route.getDeviationDistance();

        // A null deviation also counts as an offer, so a route still waiting for its deviation can
        // be prompted.
        if ((deviationDistance == null) || (deviationDistance.intValue() > 0)) {
            long routeProgress = this.routeHolder.route.getProgress();
            // Only progress from 2500 to 10000 inclusive goes on; for example, 2400 or 10001
            // returns without asking or acting.
            if ((routeProgress <= 10000) && (routeProgress >= 2500)) {
                // Only TRUE blocks the route. An id marked FALSE is still pending and can be
                // processed again, and finish turns every recorded id to TRUE.
                if (Boolean.TRUE.equals(this.askedRouteIds.get(this.routeHolder.route.getId()))) {
                    return; // this route has been asked about in scope of this route controller
                }
                // The switch uses each constant's declaration position, so reordering
                // PromptPolicy's constants changes which branch runs; any position past 2 throws.
                switch (policy.ordinal()) {
                    case 0:

                        Long routeId = this.routeHolder.route.getId();
                        // The id is recorded as pending before start. The next finish then marks
                        // it as asked, and later proposals of the same id stop at the check above.
                        this.askedRouteIds.put(routeId, Boolean.FALSE);
                        start();
                        break;
                    case 1:

                        onAccept();
                        break;
                    case 2:

                        onDecline();
                        break;
                    default:

                        throw new IllegalArgumentException("Unknown FasterRoute setting " + policy);
                }
            }

        }
    }

    /**
     * True only when SCREEN_MODE holds a mode that NavigationMode.isInteractive accepts; an unset
     * mode counts as not interactive.
     */
    public final boolean isScreenModeActive() {
        NavigationMode mode = (NavigationMode) homeModel.getEnum(NavHomeView.HomeViewAttribute.SCREEN_MODE);
        return mode != null ? NavigationMode.isInteractive(mode) : false;
    }

    /**
     * Undoes the map changes made by onStop. It is called from finish and detach, and it acts only
     * when appHost is a NavAppContext.
     */
    public final void restoreSafetyLocations() {
        AppContext host = appHost;
        if (host instanceof NavAppContext) {
            SigDefaultMap map = ((MapPresenter) host.getRouteState()).map;

            // Camera tracking resumes only if onStop stopped it and the screen is
            // not in an interactive mode.
            if (!isScreenModeActive() && hasActiveAlternative) {
                if (map != null) map.startCameraTracking();
                hasActiveAlternative = false;
            }

            if (savedSafetyLocations != null && map != null) {
                MapLayerController layerController = (MapLayerController) map.mapSession.getTrafficFlow();
                layerController.setVisualState2(savedSafetyLocations);
            }
        }
    }

    @Override
    public void onChanged() {
        // Runs on SCREEN_MODE changes while the prompt is active. Each change restarts the 30000
        // ms timeout, and the timeout stays cancelled while the screen is interactive. Example:
        // entering interactive mode 20 s into the prompt cancels the decline, and leaving it posts
        // a fresh 30 s.
        if (active) {
            ((SystemHandler) scheduler).removeCallbacks(timeoutRunnable);
            if (!isScreenModeActive()) {
                ((SystemHandler) scheduler).postDelayed(timeoutRunnable, 30000L);
            }
        }
    }

    
    // declines the alternative route when the prompt times out
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {

            // The active and held-route checks make a run after the prompt has ended, or with
            // nothing held, do nothing.
            if (active && (routeHolder.route != null)) {

                onDecline();
            }
        }
    };

    // accepts the alternative route
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {

            // Uses the same guard as timeoutRunnable, but ends the prompt by accepting the held
            // route instead of declining it.
            if (active && (routeHolder.route != null)) {

                onAccept();
            }
        }
    };

    @Override
    public NavRouteBarView.RouteBarSection getState() {
        // Identifies this state as the alternative-route section of the route bar.
        return NavRouteBarView.RouteBarSection.ALTERNATIVE_ROUTE;
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.ZOOMED_IN;
    }

    @Override
    public void attach(Context context, final RouteBarController.ScreenHost provider, final Model<NavHomeView.HomeViewAttribute> model) {

        // Runs first. homeModel, navigationState and appHost, used below and in later callbacks,
        // are base-class fields.
        super.attach(context, provider, model);

        // the voice control screen, once present, hands its controller to asrController
        this.appHost.getTheme().getKitAsync(BrareMexScreen.class).ifPresent(new
                SettingsUpdater(this));

        // Makes onChanged run on SCREEN_MODE changes, which restarts or suspends the prompt
        // timeout.
        homeModel.addModelChangedListener(NavHomeView.HomeViewAttribute.SCREEN_MODE, this);
        final MainHomeScreen routeProvider = (MainHomeScreen) provider;
        CurrentRouteTask currentRouteTask = routeProvider.currentRoute;
        currentRouteTask.configureMsc(true, "RouteControllerGuidanceTask");
        // Registers for onResult, which ends the prompt when the held route becomes active or the
        // active route is null or paused.
        currentRouteTask.addRouteListener(this);
        RoutePlanningTask routePlanningTask = routeProvider.routePlanning;
        routePlanningTask.configureMsc(true, "RouteControllerPlanningTask");
        // A non-null UUID means restoreState supplied a holder without its route. The planning
        // task's current route is matched against it by description.
        if (routeHolder.routeUuid != null) {
            // There is a route holder, but only with an UUID (from a saved state).
            // Try to restore it now from route planning.
            RouteTask currentPlannedRoute = routePlanningTask.getRoute();
            if (currentPlannedRoute == null) {
                // no route in route planning task
                routeHolder = new AlternativeRoute();
            } else if (currentPlannedRoute.getDescription().equals(routeHolder.routeUuid)) {
                // route by UUID is the same
                routeHolder = new AlternativeRoute(currentPlannedRoute, routeHolder.rejected);
            } else {
                // new route
                routeHolder = new AlternativeRoute(currentPlannedRoute);
            }
        }
        // Registered after the holder is rebuilt, so option callbacks never see the UUID-only
        // holder.
        routePlanningTask.addOptionsListener(this);

        // Handle a route that is still proposed.
        if ((routeHolder.route != null) && (routeHolder.route.getState() == RouteTask.RouteTaskState.PROPOSED)) {
            // Lets a proposal that arrived before attach, or one that survived a restore, still be
            // offered.
            handleAlternativeRoute(routeHolder.route);
        }

    }
    

    @Override
    public void saveState(Bundle outState) {

        // Only the UUID and rejected flag are written. restoreState throws on a holder that
        // carries a route, and attach resolves the UUID later.
        outState.putParcelable("alternativeroutecontroller-route-holder-key",
                new AlternativeRoute(routeHolder.routeUuid, routeHolder.rejected));

        // The HashMap is stored through the Serializable cast; restoreState merges it back into
        // askedRouteIds.
        outState.putSerializable("alternativeroutecontroller-asked_routes_ids_key",
                (Serializable) askedRouteIds);
    }

    /** CurrentRouteTask.RouteResultListener The active route changed. */
    @Override
    @SuppressWarnings("deprecation")
    public void onResult(final RouteTask activeRoute) {

        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder sb = new StringBuilder();
            sb.append("onActiveRoute()");
            sb.append(" activeRoute[");
            sb.append(activeRoute);
            sb.append("]");
            sb.append(" mAltRouteHolder[");
            sb.append(routeHolder);
            sb.append("]");
            sb.toString();
        }

        if(DebugFlags.DEBUG_ROUTE) {
            final RoutePlanningTask routePlanning = ((MainHomeScreen) navigationState).routePlanning;
            routePlanning.getRoute();
            StringBuilder routeLog = new StringBuilder();
            routeLog.append("onActiveRoute").append("(")
                    .append(activeRoute == null ? "null" : (Object) activeRoute.getId()).append(")").toString();
        }
        // Acts only while a route is held; with none held, the active-route change is ignored.
        if (routeHolder.route != null) {
            // navigationState must be a MainHomeScreen; every use in this class casts it that way.
            final RoutePlanningTask routePlanning = ((MainHomeScreen) navigationState).routePlanning;
            if ((activeRoute != null) && !activeRoute.isPaused()) {
                // Ends the prompt when planning has no routes under DecisionMode.NONE, or when the
                // held route already equals the active one.
                if (routePlanning.getRouteList(RoutePlanningTask.DecisionMode.NONE).isEmpty()
                        || NavUtils.equalsNullable(routeHolder.route, activeRoute)) {

                    finish(); // there's no alternative route, so don't prompt
                }
            } else {

                // A null or paused active route also ends the prompt.
                finish();
            }
        }
    }

    /** Clean up task listeners and state. */
    @Override
    public void detach() {

        if (DebugFlags.DEBUG_LOGGING) {
        }

        // Undoes any map changes made by onStop before the listeners go away.
        restoreSafetyLocations();
        // Teardown repeats finish's cleanup and also removes the listeners that attach registered,
        // so no callback reaches a detached controller.
        if(asrController != null) {
            asrController.hide();
        }
        ((SystemHandler) scheduler).removeCallbacks(timeoutRunnable);
        ((SystemHandler) scheduler).removeCallbacks(refreshRunnable);
        ((MainHomeScreen) navigationState).routePlanning.removeOptionsListener(this);
        ((MainHomeScreen) navigationState).currentRoute.removeRouteListener(this);
        homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_LISTENER, this);
        homeModel.removeModelChangedListener(NavHomeView.HomeViewAttribute.SCREEN_MODE, this);

        // The base detach runs last, after every listener and pending runnable has been removed.
        super.detach();

        if (DebugFlags.DEBUG_LIST) {
        }
    }

    /**
     * No action is taken on route updates or route clears.
     */
    public void onRouteUpdated() {}

    public void onRouteCleared() {}

    /**
     * RoutePlanningTask.RouteOptionsListener
     *
     * Notification about an avoid change.
     */
    @Override
    public void onAvoidChanged(final int routeId, final EnumSet<PositionSample.RoadType> avoidSet) {
    }

     /** RoutePlanningTask.RouteOptionsListener Route was avoided. */
    @Override
    public void onAvoid(final RouteTask route, final EnumSet<PositionSample.RoadType> avoids) {
        // Debug-only calls whose results are discarded; the avoided route is not acted on.
        if (DebugFlags.DEBUG_ROUTE) {
            final RoutePlanningTask routePlanning = ((MainHomeScreen) navigationState).routePlanning;
            routePlanning.getRoute();
            route.getId();
        }
    }

    /** Restore state. */
    @Override
    public void restoreState(Bundle state) {

        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder sb = new StringBuilder();
            sb.append("onRestoreInstanceState() [");
            sb.append(state);
            sb.append("]");
            sb.toString();
        }


        // Replaces the current holder outright. The restored holder carries only a UUID and
        // rejected flag until attach resolves the route.
        routeHolder = state.getParcelable("alternativeroutecontroller-route-holder-key");
        // Enforces the saveState format: a holder restored with a route throws
        // IllegalStateException.
        if(routeHolder.route != null) {
            throw new IllegalStateException("Route should not be added to the Bundle");
        }

        // Merged rather than replaced. Existing ids keep their entry unless the saved map has the
        // same id, and a missing map leaves the set unchanged.
        Map<Long, Boolean> routesIds = (Map<Long, Boolean>) state.getSerializable("alternativeroutecontroller-asked_routes_ids_key");
        if (routesIds != null) {
            askedRouteIds.putAll(routesIds);
        }
    }

    /**
     * MessageListener implementation
     *
     * Alternative route message listener interface - called when user accepts the alternative route proposition
     */
    @Override
    public void onAccept() {

        // The held route goes to the update-route task only when both it and navigationState
        // exist; the prompt ends either way.
        final RouteTask route = routeHolder.route;
        if ((route != null) && (navigationState != null)) {
            UpdateRouteTask updateRouteTask = ((MainHomeScreen) navigationState).updateRoute;
            if (updateRouteTask != null) {
                updateRouteTask.setRouteData(route);
            }
        }

        // rejected is set to false, so an accepted route is not treated as declined if it is
        // proposed again.
        routeHolder = new AlternativeRoute(routeHolder.route, false);
        finish();
    }

    /**
     * MessageListener implementation
     *
     * Alternative route message listener interface - called when user declines the alternative route proposition
     */
    @Override
    public void onDecline() {

        if (DebugFlags.DEBUG_UI) {

        }

        final RouteTask route = routeHolder.route;
        if (route != null && (navigationState != null)) {
            final RoutePlanningTask routePlanningTask = ((MainHomeScreen) navigationState).routePlanning;
            if (routePlanningTask != null) {
                routePlanningTask.setRoute(route); // declared setRoute drops the route (rejectRoute)
            }
        }

        // rejected set to true makes handleAlternativeRoute switch an ASK policy to IGNORE if this
        // same route is proposed again.
        this.routeHolder = new AlternativeRoute(this.routeHolder.route, true);
        finish();
    }

    @Override
    public void finish() {

        if(asrController != null) {
            asrController.hide();
        }

        // Every recorded id, pending or not, becomes TRUE, so none is prompted again while this
        // controller lives; for example, {42=false} becomes {42=true}. Replacing the values of
        // existing keys is not a structural change, so calling put while iterating keySet does not
        // throw ConcurrentModificationException.
        Iterator<Long> iter = askedRouteIds.keySet().iterator();
        while(iter.hasNext()) {
            Long rtId = iter.next();
            askedRouteIds.put(rtId, Boolean.TRUE); // none of these routes should be asked about again
        }

        // The map state set by onStop is restored before the prompt's model callback and timers
        // are removed.
        restoreSafetyLocations();

        homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_LISTENER, this);
        // Cleared even when restoreSafetyLocations skipped resuming because the screen was
        // interactive, so a later call will not resume tracking.
        hasActiveAlternative = false;

        ((SystemHandler) scheduler).removeCallbacks(timeoutRunnable);
        ((SystemHandler) scheduler).removeCallbacks(refreshRunnable);
        // The base finish runs last, after both runnables have been removed.
        super.finish();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onStop() {

        if (DebugFlags.DEBUG_LOGGING) {

        }

        // Shows the prompt. It pauses map tracking, hides safety locations, fills the home model
        // and posts the timeout, and map work happens only when appHost is a NavAppContext.
        SigDefaultMap map = (appHost instanceof NavAppContext) ?
                ((MapPresenter) appHost.getRouteState()).map
                :
                null;

        if (map != null) {

            // Tracking is stopped only in guidance mode, and hasActiveAlternative records this so
            // restoreSafetyLocations knows to resume it.
            if (map.isGuidanceModeActive()) {
                // stop camera tracking while the prompt is shown
                map.stopCameraTracking();
                hasActiveAlternative = true;
            }
            MapLayerController layerController = (MapLayerController) map.mapSession.getTrafficFlow();
            // Saved before the layer is changed, so restoreSafetyLocations can write the earlier
            // settings back.
            savedSafetyLocations = layerController.getVisualState();
            // hide the safety locations layer while the prompt is shown
            TrafficFlowSource.LayerSettings layerSettings = layerController.getVisualState();
            ((VisibilityMap) layerSettings).enabledByType.put(
                    TrafficFlowSource.LayerSettings.MapLayer.SAFETY_LOCATIONS, Boolean.FALSE);
            layerController.setVisualState2(layerSettings);
        }

        // Without a held route or its deviation, the prompt is not filled in, while the map
        // changes above stay until restoreSafetyLocations runs.
        Integer deviationDiff = (routeHolder.route != null) ? routeHolder.route.getDeviationDistance() : null;
        if (deviationDiff == null) {

            if (DebugFlags.DEBUG_ERROR) {

            }
            return;
        }

        int diff = deviationDiff;
        Context context = this.context;
        Objects.requireNonNull(context, "null Context");

        String timeDifferenceText = null;
        // Text is built only for a positive difference. For example, 300 goes through
        // formatDurationSeconds, and its value and unit fill navui_faster_route; 0 or less leaves
        // the text null.
        if (diff > 0) {
            QuantityDescriptor descriptor = NavTextUtils.formatDurationSeconds(Math.abs(diff));
            timeDifferenceText = String.format(context.getString(R.string.navui_faster_route),
                    descriptor.value.resolve(context), descriptor.unit.resolve(context));
        }

        // Registers this controller as the prompt's message listener; finish and detach remove it
        // again.
        homeModel.addModelCallback(NavHomeView.HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_LISTENER, this);

        // Update default field to inform the user that the available route is an
        // Alternative route.
        homeModel.putEnum(NavHomeView.HomeViewAttribute.ALTERNATIVE_ROUTE_ICON,
                NavAlternativeRouteMessageView.RouteIcon.ALTERNATIVE_ROUTE);

        homeModel.putString(NavHomeView.HomeViewAttribute.ALTERNATIVE_TIME_DIFFERENCE_TEXT, timeDifferenceText);
        homeModel.putCharSequence(NavHomeView.HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_ACCEPT_BUTTON_TEXT, this.context.getResources().getString(R.string.navui_yes));
        // The ETA panel stays visible only in its CONDENSED layout; any other layout is hidden
        // while the prompt shows.
        if (homeModel.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_MODE) == NavEtaPanelView.LayoutMode2.CONDENSED) {
            homeModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, Visibility2.VISIBLE);
        } else {
            homeModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, Visibility2.GONE);
        }
        // Make the alternative route the new active route bar section.
        homeModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE,
                NavRouteBarView.RouteBarSection.ALTERNATIVE_ROUTE);

        PreferenceStore settings = this.appHost.getSystemPort().getSettings("com.obsatro.navui.settings");

        // The voice setting defaults to true. Voice response is used only if asrController exists
        // and handleTouch, given the time difference, returns true; the response type and the
        // audio alert below follow that final value.
        boolean ASREnabled = settings.getBoolean("com.obsatro.navui.setting.UseVoiceToAcceptAlternativeRoute", true);

        if(ASREnabled)

            ASREnabled = (this.asrController != null) && (this.asrController.handleTouch(diff, new BrareMexActionHandler() {}, this.voiceListener));

        if (DebugFlags.DEBUG_RECOGNITION) {

        }

        homeModel.putEnum(NavHomeView.HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_RESPONSE_TYPE,
                (ASREnabled) ?
                        NavAlternativeRouteMessageView.ResponseType.ASR :
                        NavAlternativeRouteMessageView.ResponseType.STANDARD);

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ALTERNATIVE_ROUTE_IN_ROUTEBAR);

        }

        // Audio prompt only needs to play when displaying normal button layout
        if (!ASREnabled) {
            this.playAudioAlert(VoiceEvents.PromptType.ALTERNATIVE_ROUTE);

        }

        // time the prompt out
        ((SystemHandler) scheduler).postDelayed(timeoutRunnable, 30000L);
    }
}
