/*
 * Assembles the inputs of the ETA panel. It derives a destination from the route target, combines
 * it with route progress and the current position into a details state, and splits that into six
 * per-field states. The active route feeds a separate chain for on-route status, display distance,
 * trip and stop count. These derived states, with the raw settings states, go to a newly built
 * EtaPanelPresenter. The route-active and arrival states each get an EtaPanelActiveUpdater bound
 * to this object, with their removal tracked in subscriptions, and execute runs the panel's task
 * queue and then releases those registrations.
 */
package app.eta;

import android.content.Context;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavMiniAppView;

import app.bridge.ArrivalState;
import app.bridge.RouteActiveState;
import app.model.DerivedState;
import app.model.ModelWriter;
import app.model.StateHolder;
import app.route.summary.RouteProgressState;
import app.settings.SettingsConstants.ProgressMode;
import app.settings.SettingsConstants.RouteTarget;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DistanceFormatter;
import app.core.value.RouteTask;
import app.data.Maybe;

public class EtaPanelPresenter2 implements Action {
    /**
     * Collects the two detach actions registered in the constructor; execute runs them after the
     * panel's task queue.
     */
    public final CompositeReleasable subscriptions = new CompositeReleasable();
    public final EtaPanelPresenter panel;
    public final ModelWriter<NavMiniAppView.MiniAppViewKey> miniAppModel;

    /**
     * Kept so shouldShowEta reads the route-active and arrival values at call time instead of
     * caching them.
     */
    public final StateHolder<Boolean> planningActive;
    public final StateHolder<Boolean> navigatingActive;

    public EtaPanelPresenter2(
            Context context,
            ModelWriter<NavEtaPanelView.EtaPanelAttribute> etaStrings,
            ModelWriter<NavMiniAppView.MiniAppViewKey> miniAppModel,
            CurrentPositionTask positionTask,
            StateHolder<ProgressMode> progressMode,
            StateHolder<Maybe<RouteTask>> activeRoute,
            StateHolder<RouteTarget> routeTarget,
            StateHolder<RouteProgressState> routeProgress,
            StateHolder<Integer> nextStopDistance,
            StateHolder<DistanceFormatter.DistanceFormatterType> distanceFormatterType,
            RouteActiveState planning, ArrivalState arrivalState){

        this.miniAppModel = miniAppModel;
        this.planningActive = planning;
        {
            // Each state gets its own updater instance, and the action that detaches it is tracked
            // right after registering, so execute undoes both registrations.
            EtaPanelActiveUpdater listener = new EtaPanelActiveUpdater(this);
            planning.listeners.add(listener);
            subscriptions.track(new ViewModelListenerRemover(this, listener));
        }
        this.navigatingActive = arrivalState;
        {
            EtaPanelActiveUpdater listener = new EtaPanelActiveUpdater(this);
            arrivalState.listeners.add(listener);
            subscriptions.track(new ArrivalDetacher(arrivalState, listener));
        }

        DerivedState destination = new DerivedState<>(
                routeTarget, EtaPanelDestinationMapper.INSTANCE);
        // details depends on destination, so destination is built first; every per-field state
        // below reads details.
        DerivedState details = new DerivedState<>(
                routeProgress, new EtaPanelDetailsMapper(destination, positionTask));

        DerivedState timeDistance = new DerivedState<>(
                details, SegmentIndexFunction.INSTANCE);
        DerivedState eta = new DerivedState<>(
                details, SegmentCountFunction.INSTANCE);
        DerivedState routeDistance = new DerivedState<>(
                details, DistanceExtractor.INSTANCE);
        DerivedState routeProgressOrigin = new DerivedState<>(
                details, ProgressOriginExtractor.INSTANCE);
        DerivedState tripRemainingTime = new DerivedState<>(
                details, SegmentEndFunction.INSTANCE);
        DerivedState isLocated = new DerivedState<>(
                details, RouteFlagExtractor.INSTANCE);
        // Derived from activeRoute, not from details; false when no route is present.
        DerivedState isOnRoute = new DerivedState<>(
                activeRoute, RouteGuidanceFilter.INSTANCE);
        // Root of a second chain: displayDistance, possibleTrip and possibleStats read it, and
        // stops reads possibleStats.
        DerivedState possibleDisplayDistance = new DerivedState<>(
                activeRoute, DistanceValueFunction.INSTANCE);
        DerivedState displayDistance = new DerivedState<>(
                possibleDisplayDistance, ZeroDefaultIntExtractor.INSTANCE);
        DerivedState possibleTrip = new DerivedState<>(
                possibleDisplayDistance, IntegerQueryFunction.INSTANCE);
        DerivedState possibleStats = new DerivedState<>(
                possibleDisplayDistance, TripQueryFunction.INSTANCE);
        DerivedState stops = new DerivedState<>(
                possibleStats, WaypointCountFunction.INSTANCE);

        this.panel = new EtaPanelPresenter(context,
                etaStrings,
                progressMode,
                routeTarget,
                nextStopDistance,
                distanceFormatterType,
                timeDistance,
                eta,
                routeDistance,
                routeProgressOrigin,
                tripRemainingTime,
                isLocated,
                isOnRoute,
                displayDistance,
                possibleTrip,
                stops);
    }

    @Override
    public void execute() {
        panel.taskQueue.execute();
        subscriptions.execute();
    }

    public final boolean shouldShowEta(){
        // True only while route-active is true and arrival is false; for example, active true with
        // arrival true gives false.
        return planningActive.value && !(navigatingActive.value);
    }

}
