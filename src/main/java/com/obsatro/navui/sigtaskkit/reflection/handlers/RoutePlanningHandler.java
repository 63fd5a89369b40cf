/*
 * Bridges route planning between the task kit and a native proxy reached by reflection.
 * ConstructRoute turns a route request into a list of numbered planning criteria and sends it with
 * the start, via and destination handles. The upper-case callback methods receive construction
 * results, planning events, routes and invalidations, and pass them to callbacks and listeners
 * kept in maps keyed by request id, route or route handle. While no connection listener is set,
 * constructions and routes are held in pendingState and planning events are dropped. Setting a
 * listener replays the held results, calls onConnected and empties the buffer. Proxy calls run
 * under nativeLock and are skipped while nativeProxy is null.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.debug.DebugConfig;
import com.obsatro.navui.debug.KpiLogger;
import com.obsatro.navui.sigtaskkit.adapters.RoutePlanningAdapter;
import com.obsatro.navui.sigtaskkit.location.SigLocation;
import com.obsatro.navui.sigtaskkit.managers.planning.PlanningOption;
import com.obsatro.navui.sigtaskkit.managers.route.SigRoute;
import com.obsatro.navui.sigtaskkit.managers.route.SigRouteSettings;
import com.obsatro.navui.sigtaskkit.managers.route.SigRouteSettings.AlternativeMode;
import com.obsatro.navui.sigtaskkit.reflection.BaseHandler;
import com.obsatro.navui.sigtaskkit.reflection.config.HandlerConfig;
import com.obsatro.navui.taskkit.Coordinate;
import com.obsatro.navui.taskkit.RouteSubscriber;
import com.obsatro.navui.taskkit.TaskKitException;
import com.obsatro.navui.taskkit.route.RouteFeatures.RoadType;
import com.obsatro.navui.taskkit.route.RouteHandle.PlanningState;
import com.obsatro.navui.taskkit.route.RouteMessageSettings;
import com.obsatro.navui.taskkit.route.RouteMessageSettings.Options.AvoidanceMode;
import com.obsatro.navui.taskkit.route.RouteMessageSettings.Options.PreferenceMode;
import com.obsatro.navui.util.collect.CollectionUtils;
import com.obsatro.reflection.ReflectionContext;
import com.obsatro.reflection.ReflectionException;
import com.obsatro.reflection.routecriteria.RoutePlanningCriteria.CoordinatePair;
import com.obsatro.reflection.routecriteria.RoutePlanningCriteria.Criterion;
import com.obsatro.reflection.routecriteria.RoutePlanningCriteria.CriterionValue;
import com.obsatro.reflection.routeplanning.RoutePlanningCallbacks;
import com.obsatro.reflection.routeplanning.RoutePlanningCalls;
import com.obsatro.reflection.routeplanning.RoutePlanningCallsProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each listener map is keyed by the route value the native side reports, with two exceptions:
 * invalidationListeners is keyed by route handle, and routeCallbacks is keyed by request id with 0
 * kept for the default callback.
 */
public final class RoutePlanningHandler extends BaseHandler<RoutePlanningCalls> implements RoutePlanningCallbacks, RoutePlanningAdapter
{

    /**
     * Holds results that arrive while no connection listener is set. Each route maps to the routes
     * reported for it, and an empty set still records that its construction arrived. The handler
     * also uses this object's monitor as the lock around every delivery.
     */
    final class PendingState
    {
        /**
         * Set for the length of the replay in setConnectionListener. While it is set,
         * RouteConstruction both delivers and records, and planning events are dropped.
         */
        public volatile boolean flushing;
        /**
         * A ConcurrentHashMap, so the replay loop can keep walking it while calls made from
         * listeners add or remove entries.
         */
        final Map<Long, Set<PendingRoute>> pendingRoutes;

        public PendingState()
        {
            pendingRoutes = new ConcurrentHashMap();
        }
    }

    /**
     * One route reported for a route while buffering, kept with the planning state it came with so
     * notifyRoute can replay both.
     */
    static final class PendingRoute
    {

        /**
         * Compares routeHandle only and ignores planningState. A set therefore holds one entry per
         * handle, and adding a second entry with a different state leaves the first in place.
         */
        @Override
        public final boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (!(obj instanceof PendingRoute))
            {
                return false;
            } else
            {
                PendingRoute pendingroute = (PendingRoute)obj;
                return routeHandle == pendingroute.routeHandle;
            }
        }

        /**
         * Depends on routeHandle alone, which keeps it consistent with equals.
         */
        @Override
        public final int hashCode()
        {
            // Example: routeHandle 2 gives 2 * 1357 = 2714, truncated to int.
            return (int)(routeHandle * 1357L);
        }

        final long routeHandle;
        /**
         * Passed back as the state argument of onRoute on replay.
         */
        final PlanningState planningState;

        PendingRoute(long routeHandle, PlanningState planningState)
        {
            this.routeHandle = routeHandle;
            this.planningState = planningState;
        }
    }


    /**
     * Registers with the superclass under the same value 78 that createConfig uses. No connection
     * listener is set yet, so results are buffered until setConnectionListener is called.
     */
    public RoutePlanningHandler(ReflectionContext context)
    {
        super(context, BaseHandler.Role.EMale, 78, RoutePlanningCalls.class, RoutePlanningCallsProxy.class);
        routeCallbacks = new ConcurrentHashMap();
        handleCallbacks = new ConcurrentHashMap();
        planningListeners = new ConcurrentHashMap();
        routeListeners = new ConcurrentHashMap();
        invalidationListeners = new ConcurrentHashMap();
        pendingState = new PendingState();
    }

    /**
     * Builds the config entry with the value that the constructor also passes to the superclass.
     */
    public static HandlerConfig.Entry createConfig()
    {
        return new HandlerConfig.Entry(78, 0);
    }

    /**
     * Used as the mapping function for the route points in ConstructRoute; it passes latitude
     * first, then longitude.
     */
    static final CoordinatePair toCoordinate(Coordinate coordinate)
    {
        return new CoordinatePair(coordinate.getLatitude(), coordinate.getLongitude());
    }

    /**
     * Maps the native planning type: 1 gives PROPOSED, 2 gives REPLAN, and any other value, such
     * as 0 or 3, falls back to PROPOSED.
     */
    private static PlanningState toPlanningState(short planningType)
    {
        PlanningState state = PlanningState.PROPOSED;
        switch (planningType)
        {
        case 1:
            state = PlanningState.PROPOSED;
            break;

        case 2:
            state = PlanningState.REPLAN;
            break;

        default:
            break;
        }
        return state;
    }

    /**
     * Sends one route request and returns no result; the outcome arrives later through
     * RouteConstruction under the request id chosen here. The start, destination and via points
     * must be SigLocation instances, and the settings object must also be a
     * RouteConstructionCallback whose planning settings are a SigRouteSettings, or the casts throw
     * ClassCastException.
     */
    @Override
    public final void ConstructRoute(RouteMessageSettings routemessagesettings)
    {
        // Every location is prepared before any of their handles is read.
        for (RouteSubscriber viaPoint : routemessagesettings.getViaPoints())
        {
            ((SigLocation)viaPoint).prepare();
        }

        ((SigLocation)routemessagesettings.getStart()).prepare();
        ((SigLocation)routemessagesettings.getDestination()).prepare();
        // Example: on the first call the counter still equals initialRouteId, so it becomes 1 and
        // the id is 1; the next call increments it and gets 2. Because compareAndSet is atomic,
        // only one concurrent caller can take 1. Ids begin at 1, which keeps them clear of key 0,
        // where the default callback lives.
        AtomicLong atomiclong = routeIdCounter;
        long initialId = initialRouteId;
        // The counter restarts at 1 while it still holds its initial value.
        int requestId = (int)(atomiclong.compareAndSet(initialId, 1L) ? 1L : routeIdCounter.incrementAndGet());
        List<RouteSubscriber> viaPoints = routemessagesettings.getViaPoints();
        // Handles are copied in list order, so the native side receives the via points in the
        // order the settings give them.
        long[] viaHandles = new long[viaPoints.size()];
        Iterator<RouteSubscriber> viaIterator = viaPoints.iterator();
        // Turns true below only when nativeProxy is non-null.
        boolean available = false;
        int index = 0;
        while (viaIterator.hasNext())
        {
            viaHandles[index] = viaIterator.next().getHandle();
            index++;
        }
        // Each Criterion pairs a numeric key with a typed value. Many keys are added only when
        // their setting is active, so the array length varies from request to request.
        SigRouteSettings routeSettings = (SigRouteSettings)routemessagesettings.getPlanningSettings();
        List<Criterion> criteria = new ArrayList<>();
        // Key 2 is always sent: 1 with traffic enabled, 0 otherwise.
        CriterionValue trafficValue = CriterionValue.EiRoutePlanningCriterionTypeInt32(routeSettings.isTrafficEnabled() ? 1 : 0);
        criteria.add(new Criterion(2, trafficValue));
        // Key 20 is 1 for departure-based and 2 for arrival-based planning. Departure wins when
        // both are set, and no key 20 is sent when neither is set.
        if (routeSettings.isDepartureBased())
        {
            criteria.add(new Criterion(20, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
        } else
        if (routeSettings.isArrivalBased())
        {
            criteria.add(new Criterion(20, CriterionValue.EiRoutePlanningCriterionTypeInt32(2)));
        }
        // Key 1 carries the route type: 1 for the shortest kinds, 2 for most economical, 3 for
        // winding, and 0 for fastest on network and any type not listed. Several types also add
        // keys of their own.
        switch (routeSettings.getRouteType())
        {
        case SHORTEST:
        case SHORTEST_TRUCK_ROUTE:
            criteria.add(new Criterion(1, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
            break;

        case MOST_ECONOMICAL:
            criteria.add(new Criterion(1, CriterionValue.EiRoutePlanningCriterionTypeInt32(2)));
            break;

        case BICYCLE_ROUTE:
        case WALKING_ROUTE:
            // No route type criterion is sent for bicycle and walking routes.
            break;

        // Uses value 1, like SHORTEST, and also adds key 21 with 60.
        case SHORT_TRUCK_ROUTE:
            criteria.add(new Criterion(1, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
            criteria.add(new Criterion(21, CriterionValue.EiRoutePlanningCriterionTypeInt32(60)));
            break;

        // Winding routes add key 30 for the winding level and key 32 for the hills preference.
        case WINDING:
            criteria.add(new Criterion(1, CriterionValue.EiRoutePlanningCriterionTypeInt32(3)));
            // A winding level not listed here adds no key 30.
            switch (routeSettings.getWindingLevel())
            {
            case MINIMUM:
                criteria.add(new Criterion(30, CriterionValue.EiRoutePlanningCriterionTypeInt32(0)));
                break;

            case MEDIUM:
                criteria.add(new Criterion(30, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
                break;

            case MAXIMUM:
                criteria.add(new Criterion(30, CriterionValue.EiRoutePlanningCriterionTypeInt32(2)));
                break;

            default:
                break;
            }
            PreferenceMode hillsPreference = routeSettings.getHillsPreference();
            // A null preference is treated as IGNORE and sends 0; switching on null would throw
            // NullPointerException.
            PreferenceMode hillsMode = hillsPreference == null ? PreferenceMode.IGNORE : hillsPreference;
            switch (hillsMode)
            {
            case IGNORE:
                criteria.add(new Criterion(32, CriterionValue.EiRoutePlanningCriterionTypeInt32(0)));
                break;

            case PREFER:
                criteria.add(new Criterion(32, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
                break;

            case AVOID:
                criteria.add(new Criterion(32, CriterionValue.EiRoutePlanningCriterionTypeInt32(2)));
                break;

            default:
                break;
            }
            break;

        // Also adds key 28 with 1, the same key that isNetworkRestricted adds further down.
        case FASTEST_ON_NETWORK:
            criteria.add(new Criterion(1, CriterionValue.EiRoutePlanningCriterionTypeInt32(0)));
            criteria.add(new Criterion(28, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
            break;

        default:
            criteria.add(new Criterion(1, CriterionValue.EiRoutePlanningCriterionTypeInt32(0)));
            break;
        }
        // Alternatives are requested only when the count is not -1 and the mode is not NONE. Key 4
        // gives the mode and key 5 the count as unsigned; distance-based mode adds keys 6 and 7,
        // and first-turning mode adds key 7.
        long alternativeCount = routeSettings.getAlternativeCount();
        AlternativeMode alternativeMode = routeSettings.getAlternativeMode();
        if (alternativeCount != -1L && alternativeMode != AlternativeMode.NONE)
        {
            switch (routeSettings.getAlternativeMode())
            {
            case ROUTE_BASED:
                criteria.add(new Criterion(4, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
                criteria.add(new Criterion(5, CriterionValue.EiRoutePlanningCriterionTypeUnsignedInt32(alternativeCount)));
                break;

            case DISTANCE_BASED:
                criteria.add(new Criterion(4, CriterionValue.EiRoutePlanningCriterionTypeInt32(3)));
                criteria.add(new Criterion(5, CriterionValue.EiRoutePlanningCriterionTypeUnsignedInt32(alternativeCount)));
                // If the getter yields a value outside int range, the (int) narrowing keeps only
                // its low 32 bits.
                criteria.add(new Criterion(6, CriterionValue.EiRoutePlanningCriterionTypeInt32((int)(long)routeSettings.getAlternativeDistance())));
                criteria.add(new Criterion(7, CriterionValue.EiRoutePlanningCriterionTypeInt32((int)(long)routeSettings.getAlternativeDeviation())));
                break;

            case FIRST_TURNING:
                criteria.add(new Criterion(4, CriterionValue.EiRoutePlanningCriterionTypeInt32(2)));
                criteria.add(new Criterion(5, CriterionValue.EiRoutePlanningCriterionTypeUnsignedInt32(alternativeCount)));
                criteria.add(new Criterion(7, CriterionValue.EiRoutePlanningCriterionTypeInt32((int)(long)routeSettings.getAlternativeDeviation())));
                break;

            default:
                break;
            }
        }
        // Key 25 carries the option's numeric value and is sent only when an option is set.
        PlanningOption planningOption = routeSettings.getPlanningOption();
        if (planningOption != null)
        {
            criteria.add(new Criterion(25, CriterionValue.EiRoutePlanningCriterionTypeInt32((int)(long)planningOption.value)));
        }
        // Keys 29, 31 and 28 are flags, each sent as 1 only when its setting is on.
        if (routeSettings.isStrictMode())
        {
            criteria.add(new Criterion(29, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
        }
        if (routeSettings.isAvoidingUTurns())
        {
            criteria.add(new Criterion(31, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
        }
        if (routeSettings.isNetworkRestricted())
        {
            criteria.add(new Criterion(28, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
        }
        // Key 35 carries the planning mode: 1 for initial hybrid, 2 for hybrid, 24 for online
        // only. Other modes add nothing.
        switch (routeSettings.getPlanningMode())
        {
        case INITIAL_HYBRID:
            criteria.add(new Criterion(35, CriterionValue.EiRoutePlanningCriterionTypeInt32(1)));
            break;

        case HYBRID:
            criteria.add(new Criterion(35, CriterionValue.EiRoutePlanningCriterionTypeInt32(2)));
            break;

        case ONLINE_ONLY:
            criteria.add(new Criterion(35, CriterionValue.EiRoutePlanningCriterionTypeInt32(24)));
            break;

        default:
            break;
        }
        // Key 33 is always sent and holds the planning time as an unsigned value.
        criteria.add(new Criterion(33, CriterionValue.EiRoutePlanningCriterionTypeUnsignedInt32(routeSettings.getPlanningTime())));
        // Key 8 (avoid) and key 22 (forbid) are each sent when their own feature set is non-empty
        // or when zone or area avoidance is anything but DISABLED. Example: with no avoided or
        // forbidden features and zone avoidance FORBID, key 8 goes out as 0 and key 22 as 0x40,
        // which is 64.
        EnumSet<RoadType> avoidedFeatures = routeSettings.getAvoidedFeatures();
        boolean zoneAvoidanceEnabled = routeSettings.getZoneAvoidance() != AvoidanceMode.DISABLED;
        boolean areaAvoidanceEnabled = routeSettings.getAreaAvoidance() != AvoidanceMode.DISABLED;
        if (!avoidedFeatures.isEmpty() || zoneAvoidanceEnabled || areaAvoidanceEnabled)
        {
            // Bit mask of road features the route should avoid.
            int avoidFlags;
            // The freeway bit 1 is set only when freeway avoidance is allowed; the forbid mask
            // below makes no such check.
            if (avoidedFeatures.contains(RoadType.FREEWAY) && routeSettings.isFreewayAvoidanceAllowed())
            {
                avoidFlags = 1;
            } else
            {
                avoidFlags = 0;
            }
            // Ferry and car shuttle train share bit 8. Example: avoiding TOLL and FERRY gives 2 |
            // 8 = 10.
            if (avoidedFeatures.contains(RoadType.FERRY) || avoidedFeatures.contains(RoadType.CAR_SHUTTLE_TRAIN))
            {
                avoidFlags |= 8;
            }
            if (avoidedFeatures.contains(RoadType.HOV))
            {
                avoidFlags |= 0x10;
            }
            if (avoidedFeatures.contains(RoadType.TOLL))
            {
                avoidFlags |= 2;
            }
            if (avoidedFeatures.contains(RoadType.UNPAVED))
            {
                avoidFlags |= 4;
            }
            // Zone and area bits go into this mask only for AVOID; FORBID sets the same bits in
            // the forbid mask instead.
            if (routeSettings.getZoneAvoidance() == AvoidanceMode.AVOID)
            {
                avoidFlags |= 0x40;
            }
            if (routeSettings.getAreaAvoidance() == AvoidanceMode.AVOID)
            {
                avoidFlags |= 0x80;
            }
            criteria.add(new Criterion(8, CriterionValue.EiRoutePlanningCriterionTypeInt32(avoidFlags)));
        }
        EnumSet<RoadType> forbiddenFeatures = routeSettings.getForbiddenFeatures();
        if (!forbiddenFeatures.isEmpty() || zoneAvoidanceEnabled || areaAvoidanceEnabled)
        {
            // Bit mask of road features the route must not use.
            int forbidFlags = forbiddenFeatures.contains(RoadType.FREEWAY) ? 1 : 0;
            if (forbiddenFeatures.contains(RoadType.FERRY) || forbiddenFeatures.contains(RoadType.CAR_SHUTTLE_TRAIN))
            {
                forbidFlags |= 8;
            }
            if (forbiddenFeatures.contains(RoadType.HOV))
            {
                forbidFlags |= 0x10;
            }
            if (forbiddenFeatures.contains(RoadType.TOLL))
            {
                forbidFlags |= 2;
            }
            if (forbiddenFeatures.contains(RoadType.UNPAVED))
            {
                forbidFlags |= 4;
            }
            if (routeSettings.getZoneAvoidance() == AvoidanceMode.FORBID)
            {
                forbidFlags |= 0x40;
            }
            if (routeSettings.getAreaAvoidance() == AvoidanceMode.FORBID)
            {
                forbidFlags |= 0x80;
            }
            criteria.add(new Criterion(22, CriterionValue.EiRoutePlanningCriterionTypeInt32(forbidFlags)));
        }
        // A limit above 0 sends key 24 with the limit narrowed to int, plus key 26 with 0. A limit
        // of 0 or below sends neither key.
        if (routeSettings.getSpeedLimit() > 0)
        {
            criteria.add(new Criterion(24, CriterionValue.EiRoutePlanningCriterionTypeInt32((int)(long)routeSettings.getSpeedLimit())));
            criteria.add(new Criterion(26, CriterionValue.EiRoutePlanningCriterionTypeInt32(0)));
        }
        // Route points become key 23, an array of latitude and longitude pairs; with no route
        // points, key 23 is left out.
        if (!routemessagesettings.getRoutePoints().isEmpty())
        {
            CoordinatePair[] coordinatePairs = (CoordinatePair[])CollectionUtils.transform(routemessagesettings.getRoutePoints(), RoutePlanningHandler::toCoordinate).toArray(new CoordinatePair[0]);
            criteria.add(new Criterion(23, CriterionValue.EiRoutePlanningCriterionTypeArrayCoordinatePairs(coordinatePairs)));
        }
        // Copies the list into an array in the same order for the native call.
        Criterion[] criteriaArray = new Criterion[criteria.size()];
        Iterator<Criterion> criteriaIterator = criteria.iterator();
        int criterionIndex = 0;
        while (criteriaIterator.hasNext())
        {
            criteriaArray[criterionIndex] = criteriaIterator.next();
            criterionIndex++;
        }
        if (DebugConfig.VERBOSE)
        {
            // Reads back every criterion value in verbose builds.
            try
            {
                // The switch is on the value's type code, not the criterion key. Fetched values
                // are discarded, and a ReflectionException from any getter ends the loop quietly
                // without stopping the request.
                for (Criterion criterion : criteriaArray)
                {
                    switch (criterion.value.type)
                    {
                    case 2:
                        criterion.value.getEiRoutePlanningCriterionTypeString();
                        break;

                    case 3:
                        criterion.value.getEiRoutePlanningCriterionTypeLocationHandle();
                        break;

                    case 4:
                        criterion.value.getEiRoutePlanningCriterionTypeInt32();
                        break;

                    case 5:
                        criterion.value.getEiRoutePlanningCriterionTypeUnsignedInt32();
                        break;

                    case 6:
                        criterion.value.getEiRoutePlanningCriterionTypeHyper();
                        break;

                    case 7:
                        Arrays.toString(criterion.value.getEiRoutePlanningCriterionTypeArrayInt32());
                        break;

                    case 8:
                        Arrays.toString(criterion.value.getEiRoutePlanningCriterionTypeArrayUnsignedInt32());
                        break;

                    case 9:
                        Arrays.toString(criterion.value.getEiRoutePlanningCriterionTypeArrayHyper());
                        break;

                    case 10:
                        criterion.value.getEiRoutePlanningCriterionTypeBoolean();
                        break;

                    case 13:
                        criterion.value.getEiRoutePlanningCriterionTypeUnsignedInt8();
                        break;

                    case 14:
                        criterion.value.getEiRoutePlanningCriterionTypeUnsignedInt16();
                        break;

                    case 15:
                        Arrays.toString(criterion.value.getEiRoutePlanningCriterionTypeArrayString());
                        break;

                    case 17:
                        criterion.value.getEiRoutePlanningCriterionTypeVehicleProfileHandle();
                        break;

                    default:
                        break;
                    }
                }
            }
            catch (ReflectionException reflectionexception) { }
        }
        try
        {
            long startHandle = routemessagesettings.getStart().getHandle();
            long destinationHandle = routemessagesettings.getDestination().getHandle();
            // With nativeProxy null, nothing is registered or sent and the method returns
            // normally, so no callback is ever stored for this request id.
            synchronized (nativeLock)
            {
                if (nativeProxy == null)
                {
                    if (DebugConfig.DEBUG)
                    {
                        new Exception();
                    }
                } else
                {
                    available = true;
                }
                if (available)
                {
                    // The callback is stored before the native call so that a RouteConstruction
                    // for this id can find it even if it arrives before ConstructRoute returns;
                    // completeConstruction removes it again.
                    routeCallbacks.put(requestId, (RoutePlanningAdapter.RouteConstructionCallback)routemessagesettings);
                    nativeProxy.ConstructRoute(requestId, Long.valueOf(startHandle), viaHandles, destinationHandle, criteriaArray);
                }
            }
        }
        catch (ReflectionException reflectionexception)
        {
            // Proxy failures reach the caller as TaskKitException.
            throw new TaskKitException(reflectionexception);
        }
    }

    /**
     * Native result for a request sent by ConstructRoute; route becomes the key for handle
     * callbacks, planning listeners and route listeners. With a listener set, the result goes to
     * completeConstruction. With none, the route is only recorded in the buffer, so the replay
     * later reports it to the default callback rather than to the request's own callback.
     */
    @Override
    public final void RouteConstruction(int requestId, long route)
    {
        synchronized (pendingState)
        {
            if (!pendingState.flushing && listener != null)
            {
                completeConstruction(requestId, route);
            } else
            {
                // During a replay, the result is both delivered and recorded; the replay clears
                // the buffer when it ends.
                if (listener != null)
                {
                    completeConstruction(requestId, route);
                }
                PendingState pendingstate = pendingState;
                // Removing the set and putting it back under the monitor keeps any set already
                // there and adds an empty one otherwise.
                Set<PendingRoute> set = pendingstate.pendingRoutes.remove(Long.valueOf(route));
                if (set == null)
                {
                    pendingstate.pendingRoutes.put(Long.valueOf(route), new HashSet());
                } else
                {
                    pendingstate.pendingRoutes.put(Long.valueOf(route), set);
                }
            }
        }
    }

    /**
     * Stored under request id 0. completeConstruction reads it without removing it, so it keeps
     * serving replayed constructions until clearDefaultRouteCallback.
     */
    @Override
    public final void setDefaultRouteCallback(RoutePlanningAdapter.RouteConstructionCallback callback)
    {
        routeCallbacks.put(0, callback);
    }

    /**
     * Replaces any callback already stored for the route. Invalidate removes this callback and
     * calls it once, and completeConstruction also stores request callbacks in this map.
     */
    @Override
    public final void setRouteCallback(long route, RoutePlanningAdapter.RouteConstructionCallback callback)
    {
        handleCallbacks.get(Long.valueOf(route));
        handleCallbacks.put(Long.valueOf(route), callback);
    }

    /**
     * Stays registered until removePlanningListener. It gets started, progress and finished events
     * for this route only while a connection listener is set and no replay is running.
     */
    @Override
    public final void setPlanningListener(long route, RoutePlanningAdapter.PlanningListener planningListener)
    {
        planningListeners.put(Long.valueOf(route), planningListener);
    }

    @Override
    public final void clearDefaultRouteCallback()
    {
        routeCallbacks.remove(Integer.valueOf(0));
    }

    @Override
    public final void removePlanningListener(long route)
    {
        planningListeners.remove(Long.valueOf(route));
    }

    /**
     * A listener stored under route 0 receives routes for every route that has no listener of its
     * own; see notifyRoute.
     */
    @Override
    public final void setRouteListener(long route, RoutePlanningAdapter.RouteListener routeListener)
    {
        routeListeners.put(Long.valueOf(route), routeListener);
    }

    @Override
    public final void removeRouteListener(long route)
    {
        routeListeners.remove(Long.valueOf(route));
    }

    /**
     * Keyed by route handle, not route. InvalidateRouteHandle removes the listener before calling
     * it, so each registration fires at most once.
     */
    @Override
    public final void setInvalidationListener(long routeHandle, RoutePlanningAdapter.InvalidationListener invalidationListener)
    {
        invalidationListeners.put(routeHandle, invalidationListener);
    }

    /**
     * The settings must be a SigRoute. A negative route handle returns without touching the proxy,
     * and so does a null nativeProxy.
     */
    @Override
    public final void destructRoute(RouteMessageSettings routemessagesettings)
    {
        long routeHandle = ((SigRoute)routemessagesettings).getRouteHandle();
        if (routeHandle < 0L)
        {
            return;
        }
        try
        {
            synchronized (nativeLock)
            {
                boolean flag;
                if (nativeProxy == null)
                {
                    if (DebugConfig.DEBUG)
                    {
                        new Exception();
                    }
                    flag = false;
                } else
                {
                    flag = true;
                }
                if (flag)
                {
                    nativeProxy.DestructRoute(routeHandle);
                }
            }
        }
        catch (ReflectionException reflectionexception)
        {
            throw new TaskKitException(reflectionexception);
        }
    }

    /**
     * Only -1 is skipped. Any other negative value, unlike in destructRoute, still reaches the
     * proxy.
     */
    @Override
    public final void removeRouteHandle(long routeHandle)
    {
        if (routeHandle == -1L)
        {
            return;
        }
        try
        {
            synchronized (nativeLock)
            {
                boolean flag;
                if (nativeProxy == null)
                {
                    if (DebugConfig.DEBUG)
                    {
                        new Exception();
                    }
                    flag = false;
                } else
                {
                    flag = true;
                }
                if (flag)
                {
                    nativeProxy.RemoveRouteHandle(routeHandle);
                }
            }
        }
        catch (ReflectionException reflectionexception)
        {
            throw new TaskKitException(reflectionexception);
        }
    }

    /**
     * When live, removes the route's construction callback and calls onRouteInvalidated; a later
     * Invalidate for the same route finds nothing until a callback is stored again. While
     * buffering or replaying, it drops the route's buffered entry so it is not replayed, and calls
     * no callback.
     */
    @Override
    public final void Invalidate(long route)
    {
        synchronized (pendingState)
        {
            if (pendingState.flushing || listener == null)
            {
                PendingState pendingstate = pendingState;
                if (!pendingstate.pendingRoutes.isEmpty())
                {
                    pendingstate.pendingRoutes.remove(Long.valueOf(route));
                }
            } else
            {
                RoutePlanningAdapter.RouteConstructionCallback callback = handleCallbacks.remove(Long.valueOf(route));
                if (callback != null)
                {
                    callback.onRouteInvalidated();
                }
            }
        }
    }

    /**
     * Null or empty input returns before the monitor is taken. When live, each handle's
     * invalidation listener is removed and notified. Otherwise the listeners stay registered and
     * each handle is removed from the buffer instead.
     */
    @Override
    public final void InvalidateRouteHandle(long[] routeHandles)
    {
        if (routeHandles == null || routeHandles.length == 0)
        {
            return;
        }
        synchronized (pendingState)
        {
            if (!pendingState.flushing && listener != null)
            {
                for (long routeHandle : routeHandles)
                {
                    RoutePlanningAdapter.InvalidationListener invalidationListener = invalidationListeners.remove(Long.valueOf(routeHandle));
                    if (invalidationListener != null)
                    {
                        invalidationListener.onInvalidated();
                    }
                }
            } else
            {
                for (long routeHandle : routeHandles)
                {
                    PendingState pendingstate = pendingState;
                    Long route = null;
                    PendingRoute match = null;
                    boolean found = false;
                    // Looks through the buffered routes for the first PendingRoute with this
                    // handle and stops there, so a handle buffered under two routes loses one copy
                    // per occurrence in the array.
                    for (Map.Entry<Long, Set<PendingRoute>> entry : pendingstate.pendingRoutes.entrySet())
                    {
                        Set<PendingRoute> routes = entry.getValue();
                        if (routes != null && !routes.isEmpty())
                        {
                            for (PendingRoute pendingroute : routes)
                            {
                                if (routeHandle == pendingroute.routeHandle)
                                {
                                    route = entry.getKey();
                                    match = pendingroute;
                                    found = true;
                                    break;
                                }
                            }
                            if (found)
                            {
                                break;
                            }
                        }
                    }
                    if (found)
                    {
                        // The set stays in the map even once it is empty, so the route's
                        // construction is still replayed.
                        Set<PendingRoute> set = pendingstate.pendingRoutes.get(route);
                        if (set != null)
                        {
                            set.remove(match);
                            pendingstate.pendingRoutes.put(route, set);
                        }
                    }
                }
            }
        }
    }

    /**
     * The KPI line is logged before the checks, even when the event is then dropped. Planning
     * events are never buffered: without a listener, or during a replay, they are lost.
     */
    @Override
    public final void PlanningStarted(long route, int i, short planningType)
    {
        if (KpiLogger.enabled)
        {
            KpiLogger.log("RoutePlanningHandler", "KPI:taskKit:routePlanStart");
        }
        synchronized (pendingState)
        {
            if (pendingState.flushing || listener == null)
            {
                return;
            }
            PlanningState state = toPlanningState(planningType);
            RoutePlanningAdapter.PlanningListener planningListener = planningListeners.get(Long.valueOf(route));
            if (planningListener != null)
            {
                planningListener.onPlanningStarted(i, state);
            }
        }
    }

    @Override
    public final void PlanningProgress(long route, int i, short progress)
    {
        // A progress of 100 or more logs the KPI line on every such call.
        if (KpiLogger.enabled && progress > 99)
        {
            KpiLogger.log("RoutePlanningHandler", "KPI:taskKit:routePlanningProgressMax");
        }
        synchronized (pendingState)
        {
            if (!pendingState.flushing && listener != null)
            {
                RoutePlanningAdapter.PlanningListener planningListener = planningListeners.get(Long.valueOf(route));
                if (planningListener != null)
                {
                    planningListener.onPlanningProgress(i, progress);
                }
            }
        }
    }

    /**
     * Delivered only while a listener is set and no replay is running; otherwise the event is
     * dropped.
     */
    @Override
    public final void PlanningFinished(long route, int i)
    {
        synchronized (pendingState)
        {
            if (!pendingState.flushing && listener != null)
            {
                RoutePlanningAdapter.PlanningListener planningListener = planningListeners.get(Long.valueOf(route));
                if (planningListener != null)
                {
                    planningListener.onPlanningFinished(i);
                }
            }
        }
    }

    /**
     * With a connection listener set, replaying or not, the route goes to notifyRoute; without
     * one, it is buffered under the route. Example: a set {h1, h2} from PROPOSED results becomes
     * {h3} after a REPLAN with h3, while a later PROPOSED result with h1 leaves the set unchanged.
     */
    @Override
    public final void Route(long route, int i, Long routeHandle, short planningType)
    {
        PlanningState state = toPlanningState(planningType);
        synchronized (pendingState)
        {
            if (!pendingState.flushing && listener != null)
            {
                notifyRoute(route, routeHandle, state);
            } else
            if (listener != null)
            {
                notifyRoute(route, routeHandle, state);
            } else
            {
                PendingState pendingstate = pendingState;
                // A null routeHandle leaves the route's entry removed, which drops its buffered
                // construction and routes.
                Set<PendingRoute> set = pendingstate.pendingRoutes.remove(Long.valueOf(route));
                if (routeHandle != null)
                {
                    PendingRoute pendingroute = new PendingRoute(routeHandle, state);
                    if (set != null)
                    {
                        if (state == PlanningState.REPLAN)
                        {
                            set.clear();
                        }
                        set.add(pendingroute);
                        pendingstate.pendingRoutes.put(route, set);
                    } else
                    {
                        Set<PendingRoute> newSet = new HashSet<>();
                        newSet.add(pendingroute);
                        pendingstate.pendingRoutes.put(route, newSet);
                    }
                }
            }
        }
    }

    /**
     * A non-null listener starts the replay: for each buffered route, the default callback, if one
     * is set, gets onRouteConstructed, and then each buffered route goes to notifyRoute, with map
     * and set order unspecified. onConnected comes next, and only then is the buffer emptied.
     * Passing null just stops delivery and keeps the buffer, unlike clearConnectionListener.
     */
    @Override
    public final void setConnectionListener(RoutePlanningAdapter.ConnectionListener connectionListener)
    {
        synchronized (pendingState)
        {
            listener = connectionListener;
            PendingState pendingstate = pendingState;
            RoutePlanningAdapter.ConnectionListener current = listener;
            if (current != null)
            {
                // Replays the results that arrived while no listener was set.
                pendingstate.flushing = true;
                if (!pendingstate.pendingRoutes.isEmpty())
                {
                    for (Map.Entry<Long, Set<PendingRoute>> entry : pendingstate.pendingRoutes.entrySet())
                    {
                        completeConstruction(0, entry.getKey().longValue());
                        for (PendingRoute pendingroute : entry.getValue())
                        {
                            notifyRoute(entry.getKey().longValue(), Long.valueOf(pendingroute.routeHandle), pendingroute.planningState);
                        }
                    }
                }
                current.onConnected();
                pendingstate.pendingRoutes.clear();
                pendingstate.flushing = false;
            }
        }
    }

    /**
     * Stops delivery and discards everything buffered; results that arrive afterwards are buffered
     * again until the next setConnectionListener.
     */
    @Override
    public final void clearConnectionListener()
    {
        synchronized (pendingState)
        {
            listener = null;
            PendingState pendingstate = pendingState;
            pendingstate.pendingRoutes.clear();
            pendingstate.flushing = false;
        }
    }

    /**
     * Id 0 selects the default callback, which is read, kept in place and not stored for
     * invalidation. Any other id is removed from routeCallbacks, so each request is answered once,
     * and its callback is stored under the route so a later Invalidate reaches it. Example:
     * request 5 answered with route 42 moves the callback from key 5 to key 42 and calls
     * onRouteConstructed(42).
     */
    private void completeConstruction(int requestId, long route)
    {
        RoutePlanningAdapter.RouteConstructionCallback callback;
        if (requestId == 0)
        {
            callback = routeCallbacks.get(requestId);
        } else
        {
            callback = routeCallbacks.remove(Integer.valueOf(requestId));
        }
        if (callback == null)
        {
            return;
        }
        if (requestId != 0)
        {
            handleCallbacks.get(Long.valueOf(route));
            handleCallbacks.put(Long.valueOf(route), callback);
        }
        callback.onRouteConstructed(route);
    }

    /**
     * Falls back to the listener under route 0 when this route has none; with neither, the route
     * is dropped.
     */
    private void notifyRoute(long route, Long routeHandle, PlanningState state)
    {
        RoutePlanningAdapter.RouteListener routeListener = routeListeners.get(Long.valueOf(route));
        if (routeListener == null)
        {
            routeListener = routeListeners.get(Long.valueOf(0L));
            if (routeListener == null)
            {
                return;
            }
        }
        routeListener.onRoute(route, routeHandle, state);
    }

    /**
     * Read and written only while holding the pendingState monitor. When it is null, constructions
     * and routes are buffered instead of delivered.
     */
    private RoutePlanningAdapter.ConnectionListener listener;
    private final PendingState pendingState;
    /**
     * Filled by setRouteCallback and completeConstruction, and emptied one route at a time by
     * Invalidate.
     */
    private final Map<Long, RoutePlanningAdapter.RouteConstructionCallback> handleCallbacks;
    private final Map<Long, RoutePlanningAdapter.PlanningListener> planningListeners;
    private final Map<Long, RoutePlanningAdapter.RouteListener> routeListeners;
    private final Map<Long, RoutePlanningAdapter.InvalidationListener> invalidationListeners;
    /**
     * ConstructRoute adds one entry per request and completeConstruction removes it; key 0 holds
     * the default callback.
     */
    private final Map<Integer, RoutePlanningAdapter.RouteConstructionCallback> routeCallbacks;

}
