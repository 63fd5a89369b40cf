/*
 * Turns a set of observable state holders into formatted ETA panel strings. The constructor stores
 * the holders, builds six listeners that read current values back from this presenter, subscribes
 * each one to the holders it depends on, and tracks detach actions for those subscriptions in
 * taskQueue. The shown listeners write into the shared etaStrings writer, often through
 * putRemainingDistance and putRemainingTime, which resolve text against context. execute hands
 * teardown to taskQueue, the two select methods only map their arguments to view modes, and
 * updateRouteBar writes into a writer the caller supplies.
 */
package app.eta;

import android.content.Context;

import com.obsatro.navui.viewkit.NavEtaPanelView.EtaPanelAttribute;
import com.obsatro.navui.viewkit.NavEtaPanelView.SubMode;
import com.obsatro.navui.viewkit.NavEtaPanelView.TimeDistanceMode;

import app.model.ModelWriter;
import app.model.StateHolder;
import app.model.StateHolder.StateListener;
import app.text.quantity.QuantityDescriptor;
import app.screens.NavTextUtils;
import app.settings.SettingsConstants.ProgressMode;
import app.settings.SettingsConstants.RouteTarget;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DistanceFormatter;
import app.util.DistanceFormatter.DistanceFormatterType;
import app.util.DistanceUnitFormatter;

public class EtaPanelPresenter implements Action {

    public final Context context;

    public final DistanceUnitFormatter formatter;

    /**
     * Shared output for the shown updaters: each one writes its panel attributes into this writer
     * as the holders change.
     */
    public final ModelWriter<EtaPanelAttribute> etaStrings;

    /**
     * Holds the detach actions tracked in the constructor; the listeners are not kept in fields,
     * so these actions are how they get unsubscribed.
     */
    public final CompositeReleasable taskQueue = new CompositeReleasable();

    public final StateHolder<ProgressMode> routeBarDetails;

    public final StateHolder<RouteTarget> routeBarType;

    public final StateHolder<Integer> trafficDelaySeconds;

    public final StateHolder<DistanceFormatterType> distanceUnit;

    public final StateHolder<Integer> remainingDistance;

    public final StateHolder<Integer> remainingTime;

    public final StateHolder<Integer> nextStopTime;

    public final StateHolder<Long> arrivalTimeMillis;

    public final StateHolder<Boolean> showTraffic;

    public final StateHolder<Boolean> showWaypoints;

    public final StateHolder<Boolean> routeBarVisible;

    public final StateHolder<Integer> waypointDistance;

    public final StateHolder<Integer> waypointRemainingTime;

    public final StateHolder<Integer> nextStopDistance;

    public EtaPanelPresenter(Context context, ModelWriter<EtaPanelAttribute> etaStrings,
                             StateHolder<ProgressMode> routeBarDetails,
                             StateHolder<RouteTarget> routeBarType,
                             StateHolder<Integer> trafficDelaySeconds,
                             StateHolder<DistanceFormatterType> distanceUnit,
                             StateHolder<Integer> remainingDistance,
                             StateHolder<Integer> remainingTime,
                             StateHolder<Integer> nextStopTime,
                             StateHolder<Long> arrivalTimeMillis,
                             StateHolder<Boolean> showTraffic,
                             StateHolder<Boolean> showWaypoints,
                             StateHolder<Boolean> routeBarVisible,
                             StateHolder<Integer> waypointDistance,
                             StateHolder<Integer> waypointRemainingTime,
                             StateHolder<Integer> nextStopDistance) {
        this.context = context;
        this.etaStrings = etaStrings;
        this.routeBarDetails = routeBarDetails;
        this.routeBarType = routeBarType;
        this.trafficDelaySeconds = trafficDelaySeconds;
        this.distanceUnit = distanceUnit;
        this.remainingDistance = remainingDistance;
        this.remainingTime = remainingTime;
        this.nextStopTime = nextStopTime;
        this.arrivalTimeMillis = arrivalTimeMillis;
        this.showTraffic = showTraffic;
        this.showWaypoints = showWaypoints;
        this.routeBarVisible = routeBarVisible;
        this.waypointDistance = waypointDistance;
        this.waypointRemainingTime = waypointRemainingTime;
        this.nextStopDistance = nextStopDistance;

        // Each listener is given this presenter and reads the holders through it on every change,
        // so it formats the values current at that moment rather than any captured here.
        StateListener distanceUpdate = new DistanceUpdater(this);
        StateListener remainingTimeUpdate = new TimeRemainingUpdater(this);
        StateListener arrivalTimeUpdate = new ArrivalTimeUpdater(this);
        StateListener trafficDelayUpdate = new TrafficDelayUpdater(this);
        StateListener panelModeUpdate = new EtaPanelUpdater(this);
        StateListener panelRefresher = new PanelRefresher(this);

        // Some holders feed several listeners: routeBarDetails drives the distance, remaining-time
        // and panel-mode updates, and distanceUnit drives both distance and traffic delay, so one
        // change there causes several rewrites.
        remainingDistance.listeners.add(distanceUpdate);
        distanceUnit.listeners.add(distanceUpdate);
        routeBarDetails.listeners.add(distanceUpdate);

        remainingTime.listeners.add(remainingTimeUpdate);
        routeBarDetails.listeners.add(remainingTimeUpdate);

        nextStopTime.listeners.add(arrivalTimeUpdate);
        arrivalTimeMillis.listeners.add(arrivalTimeUpdate);

        distanceUnit.listeners.add(trafficDelayUpdate);
        trafficDelaySeconds.listeners.add(trafficDelayUpdate);

        routeBarDetails.listeners.add(panelModeUpdate);
        routeBarType.listeners.add(panelModeUpdate);
        showTraffic.listeners.add(panelModeUpdate);
        showWaypoints.listeners.add(panelModeUpdate);
        routeBarVisible.listeners.add(panelModeUpdate);

        routeBarVisible.listeners.add(panelRefresher);
        waypointDistance.listeners.add(panelRefresher);
        waypointRemainingTime.listeners.add(panelRefresher);
        nextStopDistance.listeners.add(panelRefresher);

        // Each subscription made above has a tracked action here naming the same holder and
        // listener; a new subscription needs a matching action, or it stays attached after
        // teardown.
        taskQueue.track(new RouteBarDetailsDetacher(routeBarDetails, distanceUpdate));
        taskQueue.track(new SpeedListenerRemover(distanceUnit, distanceUpdate));
        taskQueue.track(new EtaPanelListenerRemover(routeBarDetails, distanceUpdate));
        taskQueue.track(new TimeListenerRemover(remainingDistance, distanceUpdate));

        taskQueue.track(new RemainingTimeDetacher(remainingTime, remainingTimeUpdate));
        taskQueue.track(new WaypointListenerRemover(routeBarDetails, remainingTimeUpdate));

        taskQueue.track(new RemainingDistanceDetacher(nextStopTime, arrivalTimeUpdate));
        taskQueue.track(new ArrivalTimeDetacher(arrivalTimeMillis, arrivalTimeUpdate));

        taskQueue.track(new RouteListenerRemover(distanceUnit, trafficDelayUpdate));
        taskQueue.track(new ListenerRemover(trafficDelaySeconds, trafficDelayUpdate));

        taskQueue.track(new ArrivalDetacher(routeBarDetails, panelModeUpdate));
        taskQueue.track(new StatusListenerRemover(routeBarType, panelModeUpdate));
        taskQueue.track(new ShowTrafficDetacher(showTraffic, panelModeUpdate));
        taskQueue.track(new ShowWaypointsDetacher(showWaypoints, panelModeUpdate));
        taskQueue.track(new ModeListenerRemover(routeBarVisible, panelModeUpdate));

        taskQueue.track(new PositionListenerRemover(routeBarVisible, panelRefresher));
        taskQueue.track(new ProgressListenerRemover(waypointDistance, panelRefresher));
        taskQueue.track(new VisibilityListenerRemover(waypointRemainingTime, panelRefresher));
        taskQueue.track(new NextStopDetacher(nextStopDistance, panelRefresher));

        // formatter is assigned only after the listeners are subscribed, so putRemainingDistance
        // relies on construction having finished; run before this line it would pass a null
        // formatter.
        formatter = new DistanceUnitFormatter();
    }

    /**
     * Writes route-bar distance and time into output from the waypoint and next-stop holders;
     * returns without writing anything while routeBarVisible is false.
     */
    public final void updateRouteBar(ModelWriter<EtaPanelAttribute> output) {
        if (!routeBarVisible.value) {
            return;
        }
        int distance = waypointDistance.value;
        int time = waypointRemainingTime.value;
        RouteTarget routeTarget = routeBarType.value;
        int nextStopDistance = this.nextStopDistance.value;
        DistanceFormatterType distanceUnit = this.distanceUnit.value;
        // The time-zone field is always blanked before the route-bar values are written.
        output.putString(EtaPanelAttribute.ARRIVAL_TIME_ZONE, "");
        // Next-stop mode needs both a NEXT_STOP target and a nonzero next-stop distance; any other
        // case shows the full waypoint distance and time.
        boolean isNextStopMode = RouteTarget.NEXT_STOP.equals(routeTarget) && nextStopDistance != 0;
        if (isNextStopMode) {
            // Scales the waypoint time by the share of distance left to the next stop: next stop
            // 2000, waypoint 5000, time 600 gives 2000 / 5000 * 600 = 240 seconds, and the int
            // cast drops any fraction. With a waypoint distance of 0 and a positive next-stop
            // distance, the float division gives infinity; the cast turns that into
            // Integer.MAX_VALUE when time is positive, or into 0 when time is 0.
            int newTime = (int) ((float) nextStopDistance / distance * time);
            putRemainingTime(newTime, output);
            putRemainingDistance(nextStopDistance, distanceUnit, output);
        } else {
            putRemainingDistance(distance, distanceUnit, output);
            putRemainingTime(time, output);
        }
    }

    /**
     * Teardown step: delegates to taskQueue, which holds the detach actions built in the
     * constructor.
     */
    @Override
    public void execute() {
        taskQueue.execute();
    }

    /**
     * In remaining-time mode the waypoint submode needs NEXT_STOP and a nonzero nextStopInSeconds,
     * and shouldShowWaypoint is ignored. In arrival-time mode it needs NEXT_STOP and
     * shouldShowWaypoint, and the seconds are ignored. For example, NEXT_STOP with 0 seconds in
     * remaining-time mode gives REMAININGTIME_WITH_CLOCK.
     */
    public final SubMode selectEtaMode(boolean shouldShowWaypoint, RouteTarget routeTarget,
                                       int nextStopInSeconds, boolean remainingTimeMode) {
        SubMode infoMode;
        if (remainingTimeMode) {
            boolean isNextStopMode = RouteTarget.NEXT_STOP.equals(routeTarget) &&
                    nextStopInSeconds != 0;
            if (isNextStopMode) {
                infoMode = SubMode.REMAININGTIME_WITH_WAYPOINT;
            } else {
                infoMode = SubMode.REMAININGTIME_WITH_CLOCK;
            }
        } else {
            if (RouteTarget.NEXT_STOP.equals(routeTarget) && shouldShowWaypoint) {
                infoMode = SubMode.ARRIVALTIME_WITH_WAYPOINT;
            } else {
                infoMode = SubMode.ARRIVALTIME_WITH_DESTINATION;
            }
        }
        return infoMode;
    }

    /**
     * showTraffic takes precedence and yields REMAINING_DISTANCE; progressMode is read only
     * without traffic, so only then does a null progressMode throw NullPointerException from the
     * switch.
     */
    public final TimeDistanceMode selectRouteBarMode(ProgressMode progressMode, boolean showTraffic) {
        TimeDistanceMode barMode;
        if (showTraffic) {
            barMode = TimeDistanceMode.REMAINING_DISTANCE;
        } else {
            switch (progressMode) {
                case TIME:
                    barMode = TimeDistanceMode.REMAINING_TIME;
                break;
                case DISTANCE:
                    barMode = TimeDistanceMode.REMAINING_DISTANCE;
                break;
                case DISTANCE_AND_TIME:
                    barMode = TimeDistanceMode.REMAINING_TIME_AND_DISTANCE;
                break;
                // Reached only by a ProgressMode constant not listed above, so adding a constant
                // means adding a case here.
                default:
                    throw new IllegalArgumentException("Unknown ProgressMode: "
                            + progressMode);
            }
        }
        return barMode;
    }

    /**
     * Formats the distance without a sign using the shared formatter and the given unit, then
     * resolves value and unit against context into the caller's writer, which is etaStrings from
     * DistanceUpdater and a chosen output from updateRouteBar.
     */
    public final void putRemainingDistance(int distance, DistanceFormatterType unit, ModelWriter<EtaPanelAttribute> output) {
        QuantityDescriptor quantity = DistanceFormatter.describeDistanceNoSign(formatter, distance, unit, false, false);
        output.putString(EtaPanelAttribute.REMAINING_DISTANCE_VALUE, quantity.value.resolve(context));
        output.putString(EtaPanelAttribute.REMAINING_DISTANCE_UNIT, quantity.unit.resolve(context));
    }

    /**
     * Treats time as seconds, formats it as a duration and writes the resolved value and unit into
     * the caller's remaining-time attributes.
     */
    public final void putRemainingTime(int time, ModelWriter<EtaPanelAttribute> output) {
        QuantityDescriptor quantity = NavTextUtils.formatDurationSeconds(time);
        output.putString(EtaPanelAttribute.REMAINING_TIME_VALUE, quantity.value.resolve(context));
        output.putString(EtaPanelAttribute.REMAINING_TIME_UNIT, quantity.unit.resolve(context));
    }

}
