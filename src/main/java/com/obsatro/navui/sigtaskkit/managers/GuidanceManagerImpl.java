/*
 * Keeps one guidance store per route, keyed by the route's timestamp, and relays the stores'
 * position, instruction, element and message events to typed listener sets. Alongside it, the
 * inner ProgressTracker turns planner timestamps and periodic signal-state ticks into remaining
 * distance, remaining time, route offset and ETA summaries. onInitialize subscribes to the
 * planner's current-route stream, so each emitted route reaches onNewRoute, which builds a store
 * once per timestamp and picks its kind from the guidance feature flag. Queries about the current
 * route look up that route's store and fall back to null, -1 or an empty list when there is none.
 * Several add methods hand the new listener the current value at once. onPause drops the stores
 * and tracker state, and onStop also disposes subscriptions, clears the tracker's listener sets
 * and unwires the safety-camera handler.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.support.Log2;
import app.util.DebugFlags;
import app.features.FeatureToggles;
import app.tasks.TaskContext;
import app.nav.client.tasks.traffic.RouteTrafficIncident;
import app.task.listener.LocationListener2;
import app.task.listener.SessionListener;
import app.task.listener.TripListener;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.CurrentRouteController;
import app.route.manager.GuidanceAlternativeListener;
import app.route.manager.GuidanceListenerAdapter;
import app.route.manager.GuidanceListenerImpl;
import app.route.manager.GuidanceListenerNotifier;
import app.route.manager.GuidanceManagerHolder;
import app.route.manager.InvalidStateFilter;
import app.route.manager.RoutingComponent;
import app.route.manager.NavigationManager;
import app.route.manager.RouteActivatedHandler;
import app.route.manager.RouteComponentFactory;
import app.route.manager.RouteEventListener;
import app.route.manager.RouteInvalidatedListener;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteManagerInterface;
import app.route.manager.RouteProgressTracker;
import app.route.manager.LocationInfoManager;
import app.route.manager.RouteSettingsView;
import app.route.manager.RouteStore;
import app.guidance.instructions.AlternativeRouteProvider;
import app.guidance.instructions.RouteTrafficBase;
import app.guidance.instructions.Hint;
import app.guidance.instructions.Tag;
import app.navigation.sigadas.SigStubsSource;
import app.route.plan.RouteSummary;
import app.plate.parse.LocalTimeInfo;
import app.plate.parse.PlateValidity;
import app.core.value.PositionSource;
import app.safety.camera.SafetyLocation2;
import app.safety.camera.SafetyLocationHandler;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.value.ArrivalMode;
import app.core.value.Maneuver;
import app.core.value.RouteInstruction;
import app.core.value.RouteMarker;
import app.core.value.RouteMetrics;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import d.a.a.k.safety.SafetyCamera;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts both as route manager and as the event sink for its stores: onNewRoute passes this instance
 * three times into each store's constructor, and the element and message callbacks implemented
 * here fan out to the matching listener sets. Several members cast routeStore to
 * RouteProgressTracker, which holds because the constructor always assigns one.
 */
public final class GuidanceManagerImpl
    extends RouteManagerBase
    implements RouteManagerInterface,
               Tag,
               CurrentRouteTask.MessageListener,
               RouteElementsTask.ElementEventListener,
               Hint
{
    /**
     * Inner, non-static class, so it reads the outer routePlanner, kernel, guidanceByRoute,
     * cachedValue, speedLimitListeners and settingsSubscriptions directly. Its int fields use -1
     * for "not known yet", and NO_ETA stands for "no ETA"; reset puts both back. It is fed from
     * two sides: onSignalState ticks drive periodic ETA queries and speed-limit pushes, and
     * onProgress takes distance and offset updates.
     */
    public final class ProgressTracker
        implements SigStubsSource.StateListener
    {
        /**
         * The route being tracked. computeEta yields real values only when its argument has this
         * route's id, and onSignalState does nothing route-related while this is null or inactive;
         * reset sets it back to null.
         */
        public RouteTask route;
        /**
         * One-shot request that onQueryResult reads and clears. When true, the next result
         * rebuilds the destination and via ETAs and notifies listeners; when false, the result is
         * turned into an onProgress call instead.
         */
        public boolean etaPending;
        /**
         * Dereferenced by onSignalState on every fourth tick, so it has to be assigned before the
         * tracker starts receiving signal states.
         */
        public EtaQuery routeQuery;
        /**
         * Volatile, so a read from another thread sees the latest write; -1 means no progress has
         * been applied since the last reset.
         */
        public volatile int remainingTime = -1;
        public volatile int remainingDistance = -1;
        /**
         * Replaced by computeEta in onQueryResult, or lazily in onProgress whenever its time is
         * -1, which includes NO_ETA.
         */
        public volatile SigEta destinationEta = NO_ETA;
        /**
         * Holds one item per via point in route order. Writers replace the whole content with
         * clear followed by addAll, and CopyOnWriteArrayList gives each iterating reader a fixed
         * snapshot.
         */
        public final List<CurrentRouteTask.RouteSummaryListener.SummaryItem> etaList = new CopyOnWriteArrayList<CurrentRouteTask.RouteSummaryListener.SummaryItem>();
        /**
         * lastOffset is the route offset last applied by onProgress, and offsetDelta is the
         * forward step taken to reach it. Both stay -1 until the first progress after a reset.
         */
        public volatile int lastOffset = -1;
        public volatile int offsetDelta = -1;

        /**
         * Registered through the outer add and remove methods and emptied in onStop.
         * CopyOnWriteArraySet keeps one entry per listener and lets a dispatch loop run while
         * listeners are added or removed.
         */
        public final Set<CurrentRouteTask.RouteDataListener> offsetListeners = new CopyOnWriteArraySet<CurrentRouteTask.RouteDataListener>();
        public final Set<CurrentRouteTask.RouteSummaryListener> routeProgressListeners = new CopyOnWriteArraySet<CurrentRouteTask.RouteSummaryListener>();
        public final Set<CurrentRouteTask.RouteIndexListener> thresholdListeners = new CopyOnWriteArraySet<CurrentRouteTask.RouteIndexListener>();

        /**
         * Pairs the route captured at construction with an updated flag. onSignalState sets the
         * flag before it runs a query, so a query already marked as running is not started again.
         */
        public abstract class AbstractEtaQuery
        {
            public boolean updated;

            public RouteTask route;

            public AbstractEtaQuery(final RouteTask route)
            {
                this.route = route;
            }

            /**
             * Handles the planner's list of timestamps for this query's route. Depending on the
             * tracker's etaPending flag, it either rebuilds the destination and via ETAs and
             * notifies summary listeners, or converts the route's travel distance into an
             * onProgress call with notification forced.
             */
            public void onQueryResult(final List<Long> etaList)
            {
                if (DebugFlags.DEBUG_LOGGING)
                {
                    Arrays.toString(etaList.toArray());
                }

                // Cleared first, so the next fourth signal tick can query again even when the
                // checks below drop this result.
                this.updated = false;

                final RouteTask routeRef = this.route;

                if (DebugFlags.DEBUG_LOGGING)
                {
                    Arrays.toString(etaList.toArray());
                }

                // An empty timestamp list, or a route the planner no longer reports as valid, ends
                // the call here with no tracker state changed.
                if (!etaList.isEmpty() && routePlanner.isRouteValid(routeRef))
                {
                    final ProgressTracker tracker = ProgressTracker.this;
                    final PlateValidity.ParserTag signalState = tracker.routeService.getSignalState();

                    // Without a signal state there is no clock or time zone to base an ETA on, so
                    // the result is dropped and etaPending keeps its value.
                    if (signalState != null)
                    {
                        // Read and cleared together, so one pending request leads to exactly one
                        // full ETA rebuild.
                        final boolean etaPending = tracker.etaPending;
                        tracker.etaPending = false;

                        // A lastOffset of -1 (no progress yet) is treated as the start of the
                        // route, offset 0; any other value, for example 1200, is used unchanged.
                        final int startOffset  =  (tracker.lastOffset ==  -1) ? 0 : tracker.lastOffset;
                        final RouteRequest request = routePlanner.getRequestForRoute(routeRef);

                        if (etaPending)
                        {
                            final List<CurrentRouteTask.RouteSummaryListener.SummaryItem> elts = new ArrayList<CurrentRouteTask.RouteSummaryListener.SummaryItem>();

                            final TimeZone current;
                            // At the start of the route (offset 0), with a signal whose sysTime
                            // flag is false, the zone comes from the planner for the route's
                            // request; otherwise the signal state's own zone is used. A tracked
                            // offset of exactly 0 also takes the first branch.
                            if (startOffset == 0 && !((LocalTimeInfo.LocalTimeValue) signalState).sysTime)
                            {
                                current = routePlanner.getTimeZone(request);
                            }
                            else
                            {
                                current = ((LocalTimeInfo.LocalTimeValue) signalState).timeZone;
                            }

                            // computeEta appends one item per via point to elts and returns the
                            // destination ETA, or NO_ETA when the zone is null or the route is not
                            // the tracked one.
                            tracker.destinationEta = tracker.computeEta(current, request, routeRef, signalState, elts);

                            // The shared list is replaced rather than appended to, so items from
                            // an earlier route or query do not linger.
                            tracker.etaList.clear();
                            tracker.etaList.addAll(elts);
                            final SigEta destinationEta2 = tracker.destinationEta;

                            if (DebugFlags.DEBUG_ETA)
                            {
                                Log2.newBuilder("updating ETA=").append(tracker.destinationEta).toString();
                            }

                            // Passes the freshly built elts, which hold the same items just copied
                            // into etaList, together with the unchanged distance, time and
                            // offsets.
                            tracker.notifyListeners(
                                    routeRef,
                                    tracker.remainingDistance,
                                    tracker.remainingTime,
                                    tracker.destinationEta,
                                    tracker.lastOffset,
                                    tracker.offsetDelta,
                                    elts);
                        }
                        else
                        {
                            routeRef.getTimestamp();

                            if (DebugFlags.DEBUG_ETA)
                            {
                                final int previousOffset = tracker.lastOffset;
                            }

                            // The distance handed to onProgress is the planner's last route offset
                            // minus the start offset. For example, 5400 - 1200 = 4200. If lastOffset
                            // is still -1, the start offset 0 is used.
                            final int at = ((RouteSummary) routeRef.getGuidance()).travelDistance - startOffset;

                            // A notifyFlag of true makes changed true whether or not the offset
                            // moved, so this path always reaches notifyListeners unless onProgress
                            // returns early. Passing the stored remainingTime means time alone
                            // never marks a change. When lastOffset was -1, startOffset 0 is
                            // recorded with a delta of 0.
                            tracker.onProgress(
                                    routeRef,
                                    startOffset,
                                    at,
                                    tracker.remainingTime,
                                    true);
                        }
                    }
                }
            }
        }

        /**
         * These count onSignalState calls toward UPDATE_COUNT: updateCounter throttles ETA queries
         * and etaCounter throttles speed-limit pushes. Each is reset to 0 after its block runs.
         */
        public final AtomicInteger updateCounter = new AtomicInteger(0);
        public final AtomicInteger etaCounter = new AtomicInteger(0);
        /**
         * Supplies the current signal state read in onQueryResult and onProgress; reset removes
         * this tracker from its listeners.
         */
        public final CurrentPositionHandler routeService;

        public class EtaQuery extends AbstractEtaQuery
        {
            public EtaQuery(final RouteTask route)
            {
                super(route);
            }
        }

        public ProgressTracker(final CurrentPositionHandler routeService)
        {
            this.routeService = routeService;
        }

        /**
         * Runs two independent throttles on each signal-state tick. With UPDATE_COUNT at 4, the
         * counter goes 1, 2, 3, 4; on the fourth call the planner is queried for the timestamps
         * and the counter returns to 0, so queries happen on every fourth tick.
         */
        @Override
        public void onSignalState(final PlateValidity.ParserTag sigState)
        {
            if (this.updateCounter.incrementAndGet() >= UPDATE_COUNT)
            {
                if (DebugFlags.DEBUG_UI)
                {
                    final boolean updated = this.routeQuery.updated;
                    final RouteTask debugRoute = this.route;
                    if (debugRoute != null)
                    {
                        debugRoute.isActive();
                    }
                }

                // Skipped while routeQuery.updated is set, or when there is no active tracked
                // route. The result is handled inline, because onQueryResult is called directly
                // with the planner's current timestamps.
                if (!this.routeQuery.updated && this.route != null && this.route.isActive())
                {
                    final EtaQuery routeQuery = this.routeQuery;

                    routeQuery.updated = true;
                    // Queries the route captured in routeQuery, while the activity check above was
                    // made on this.route.
                    routeQuery.onQueryResult(routePlanner.getRouteTimestamps(routeQuery.route));
                }

                this.updateCounter.set(0);
            }

            // While no speed limit is cached, the left operand is true, the counter is not
            // incremented, and the block runs on every tick. Once a limit is cached, it runs on
            // every fourth tick.
            if (cachedValue == null || this.etaCounter.incrementAndGet() >= UPDATE_COUNT)
            {
                // With no speed-limit listeners or no active route, the cache is left unchanged,
                // but the counter below is still reset.
                if (!speedLimitListeners.isEmpty() && this.route != null && this.route.isActive())
                {
                    // A present limit is cached and pushed with onTripStep. An absent one clears
                    // the cache and calls onTripStart, and after that addSpeedLimitListener has
                    // nothing to replay to a new listener.
                    if (this.route.getSpeedLimits().isPresent()) {
                        final int speedLimit = this.route.getSpeedLimits().get();
                        cachedValue = speedLimit;
                        for (final TripListener.TripStateListener listener : speedLimitListeners) {
                            listener.onTripStep(speedLimit);
                        }
                    }
                    else{
                        cachedValue = null;
                        for (final TripListener.TripStateListener listener : speedLimitListeners) {
                            listener.onTripStart();
                        }
                    }
                }

                this.etaCounter.set(0);
            }
        }

        /**
         * Computes the destination ETA and fills elts with one item per via point. The signal time
         * is in seconds and is scaled to milliseconds (utcMillis 1700000000 becomes 1700000000000
         * ms). Zone offsets are divided back to seconds, so a zone at +1h gives 3600. With no time
         * zone, sigOffset is -1, and every item and the destination become NO_ETA. If routeRef is
         * not the tracked route, the result is NO_ETA and elts stays empty.
         */
        public final SigEta computeEta(final TimeZone timeZone, final RouteRequest request, final RouteTask routeRef, final PlateValidity.ParserTag signalState, final List<CurrentRouteTask.RouteSummaryListener.SummaryItem> elts)
        {
            final long sigTime = ((LocalTimeInfo.LocalTimeValue) signalState).utcMillis * 1000L;
            final int sigOffset;

            if (timeZone == null)
            {
                sigOffset = -1;
            }
            else
            {
                // TimeZone.getOffset(long) returns, in milliseconds, the offset at that instant,
                // including any daylight-saving shift then in effect.
                sigOffset = timeZone.getOffset(sigTime) / 1000;
            }

            // Added to every via time and to the destination time below, so all items share the
            // same base.
            final long utcMillis = ((LocalTimeInfo) kernel.lifelineCache).utcMillis;

            final SigEta destEta;
            // A route whose id differs from the tracked route gets NO_ETA and no via items at all.
            if (this.route != null && this.route.getId() == routeRef.getId())
            {
                // The timestamp list is read in step with the via time zones, so it needs at least
                // one entry per via point; otherwise List.get throws IndexOutOfBoundsException.
                final List<Long> etaInfo = routePlanner.getRouteTimestamps(this.route);
                final List<TimeZone> vias = ((RouteSummary) this.route.getGuidance()).viaPointTimeZones;

                if (!vias.isEmpty())
                {
                    int count = 0;

                    for (final TimeZone zone: vias)
                    {
                        final CurrentRouteTask.RouteSummaryListener.SummaryItem element;

                        // A via gets NO_ETA when the current zone is unknown or its planner
                        // timestamp is 0 or negative. Otherwise its offset is taken relative to
                        // the current zone: for example, a via at +2h (7200) seen from +1h (3600)
                        // gives 3600.
                        if (sigOffset != -1 && etaInfo.get(count).longValue() > 0L)
                        {
                            final int offset = zone.getOffset(sigTime) / 1000;

                            // The queried ETA is a clock time (epoch seconds): less the signal's
                            // time it is the time to the via, placed as the destination's travel
                            // time is (+ sigOffset + utcMillis).
                            element = new SigEta(etaInfo.get(count).longValue() - sigTime / 1000 + sigOffset + utcMillis, offset - sigOffset, ((LocalTimeInfo.LocalTimeValue) signalState).sysTime, timeZone);
                        }
                        else
                        {
                            element = NO_ETA;
                        }

                        elts.add(element);
                        count++;
                    }
                }

                // The destination needs both the current zone and the destination's zone from the
                // planner; if either is missing, the result is NO_ETA.
                if (sigOffset != -1)
                {
                    final TimeZone zone2 = routePlanner.getDestinationTimeZone(request);

                    if (zone2 == null)
                    {
                        destEta = NO_ETA;
                    }
                    else
                    {
                        final int offset2 = zone2.getOffset(sigTime) / 1000;

                        // The destination time is the route's travel time shifted by sigOffset and
                        // utcMillis: a travelTime of 5400 with a sigOffset of 3600 adds 9000 to
                        // utcMillis. The offset is the destination zone minus the current zone, as
                        // for via points.
                        destEta = new SigEta(((RouteSummary) routeRef.getGuidance()).travelTime + sigOffset + utcMillis, offset2 - sigOffset, ((LocalTimeInfo.LocalTimeValue) signalState).sysTime, timeZone);
                    }
                }
                else
                {
                    destEta = NO_ETA;
                }
            }
            else
            {
                destEta = NO_ETA;
            }

            return destEta;
        }

        /**
         * Returns the tracker to its unstarted state: it clears the outer settingsSubscriptions,
         * unregisters from routeService and sets the progress fields back to -1, NO_ETA, false or
         * null. etaList, routeQuery, the counters and the listener sets keep their contents;
         * onStop empties the listener sets separately.
         */
        public void reset()
        {
            settingsSubscriptions.clear();
            this.routeService.removeListener(this);

            this.remainingTime = -1;
            this.remainingDistance = -1;
            this.destinationEta = NO_ETA;
            this.lastOffset = -1;
            this.offsetDelta = -1;
            this.etaPending = false;
            this.route = null;
        }

        /**
         * Applies a distance, time and offset update for one route, pushes the offset into the
         * route's store, and notifies summary listeners when something changed or notifyFlag asks
         * for it.
         */
        public final void onProgress(final RouteTask routeRef, final int routeOffset, final int remainingDistance2, final long remainingTime2, final boolean notifyFlag)
        {
            boolean notify = notifyFlag;

            // Stores are keyed by route timestamp, so a route whose store was never built, or was
            // already cleared, is ignored.
            final RouteStore fwdRouteRef = guidanceByRoute.get(routeRef.getTimestamp());

            if (fwdRouteRef == null)
            {
                if (DebugFlags.DEBUG_ROUTE_MISSING)
                {
                    routeRef.getTimestamp();
                }

                return;
            }

            // For an inactive route only the store's index moves; the tracker's fields describe
            // the active route and stay untouched.
            if (!routeRef.isActive())
            {
                fwdRouteRef.setIndex(routeOffset);
                return;
            }

            final RouteMarker marker = routeRef.getGuidance();
            final PlateValidity.ParserTag signalState = this.routeService.getSignalState();

            // Without a signal state nothing is changed, not even the store's index.
            if (signalState == null)
            {
                return;
            }

            final RouteRequest request = routePlanner.getRequestForRoute(routeRef);

            // A negative distance, such as a travelDistance of 1000 against a startOffset of 1200
            // in onQueryResult, is dropped before any field changes.
            if (remainingDistance2 < 0)
            {
                if (DebugFlags.DEBUG_REMAINING)
                {
                    final StringBuilder builder = Log2.newBuilder("<0 remaining dist: route=").append(this.route).append(", summary= ").append(marker).append(", plan=");
                    final RouteTask route3 = this.route;
                    builder.append(route3 == null ? "NULL" : (Object) routePlanner.getRequestForRoute(route3)).append(", ro=").append(routeOffset).toString();
                }

                return;
            }

            // the offset comparison below decides whether listeners are notified
            boolean changed = true;

            // A different distance or time forces notification even when the offset stayed the
            // same.
            if (this.remainingDistance != remainingDistance2)
            {
                this.remainingDistance = remainingDistance2;
                notify = true;
            }

            // Narrowing the long time to int keeps only its low 32 bits.
            final int newTime = (int) remainingTime2;
            if (newTime != this.remainingTime)
            {
                this.remainingTime = newTime;
                notify = true;
            }

            if (this.lastOffset != routeOffset)
            {
                // The first offset after a reset becomes the delta itself; later ones give the
                // forward step, clamped at 0. Moving from 1200 to 1500 gives 300, while moving
                // back to 1000 gives max(0, -200) = 0.
                this.offsetDelta = Math.max(0, (this.lastOffset == -1) ? routeOffset : (routeOffset - this.lastOffset));
                this.lastOffset = routeOffset;
            }
            else
            {
                // When the offset is unchanged, listeners hear about it only if notifyFlag was set
                // or the distance or time changed above.
                changed = notify;
            }

            if (DebugFlags.DEBUG_ETA)
            {
                Log2.newBuilder("onProgress: rh=").append(routeRef.getTimestamp()).append(" offset=").append(routeOffset).append(" destETA=").append(this.destinationEta).append(" changed=").append(changed).toString();
            }

            // The store gets the offset on each call that reaches this point, whether or not
            // listeners are notified.
            fwdRouteRef.setIndex(routeOffset);

            // A time of -1 marks NO_ETA, or any item built with -1, so the ETA is computed lazily
            // on the first progress after a reset, using the signal state's own time zone.
            if (this.destinationEta.time == -1L)
            {
                final ArrayList<CurrentRouteTask.RouteSummaryListener.SummaryItem> total = new ArrayList<CurrentRouteTask.RouteSummaryListener.SummaryItem>();

                this.destinationEta = computeEta(((LocalTimeInfo.LocalTimeValue) signalState).timeZone, request, routeRef, signalState, total);
                this.etaList.clear();
                this.etaList.addAll(total);
            }

            if (changed)
            {
                notifyListeners(routeRef, this.remainingDistance, this.remainingTime, this.destinationEta, this.lastOffset, this.offsetDelta, this.etaList);
            }
        }

        /**
         * Delivers a summary to routeProgressListeners and the offset to thresholdListeners, but
         * only when the route is active and its request exists and is not invalid; otherwise the
         * update is dropped without notice.
         */
        public final void notifyListeners(final RouteTask route, final int remainingDistance, final int remainingTime2, final CurrentRouteTask.RouteSummaryListener.SummaryItem etaElement, final int lastOffset2, final int offsetDelta2, final List<CurrentRouteTask.RouteSummaryListener.SummaryItem> etaList2)
        {
            final RouteRequest plan = routePlanner.getRequestForRoute(route);

            // The request is fetched once and checked for null before isInvalid is consulted.
            if (route.isActive() && plan != null && !routePlanner.isInvalid(plan))
            {
                for (final CurrentRouteTask.RouteSummaryListener listener: this.routeProgressListeners)
                {
                    listener.onSummary(route, remainingDistance, remainingTime2, etaElement, lastOffset2, offsetDelta2, etaList2);
                }

                for (final CurrentRouteTask.RouteIndexListener listener: this.thresholdListeners)
                {
                    listener.onIndex(lastOffset2);
                }
            }
        }
    }

    /**
     * An immutable ETA item. The time is in seconds, and the offset is the destination zone's
     * offset minus the current zone's offset, in seconds. Through the SummaryItem interface,
     * isTolled returns the system-time flag, getDuration returns the time and getLength returns
     * the offset. Callers must read them with that mapping in mind.
     */
    public static final class SigEta
        implements CurrentRouteTask.RouteSummaryListener.SummaryItem
    {
        /**
         * time and offset are in seconds; NO_ETA uses -1 for both.
         */
        public final long time;
        public final int offset;
        public final boolean systemTime;

        /**
         * Every field is final and set only here, so one instance can sit in several lists at once
         * without being copied.
         */
        public SigEta(final long time, final int offset, final boolean systemTime, final TimeZone timeZone)
        {
            this.time = time;
            this.offset = offset;
            this.systemTime = systemTime;

            if (timeZone == null)
            {
                TimeZone.getTimeZone("UTC");
            }
        }

        @Override
        public boolean isTolled()
        {
            return systemTime;
        }

        @Override
        public long getDuration()
        {
            return this.time;
        }

        @Override
        public int getLength()
        {
            return this.offset;
        }

        @Override
        public String toString()
        {
            return Log2.appendAndClose(Log2.newBuilder("SigETA=(", "time=").append(this.time).append(", offset=").append(this.offset).append(", systemTime="), this.systemTime, ")");
        }
    }

    /**
     * The number of signal-state ticks between ETA queries, and between speed-limit pushes once a
     * limit is cached.
     */
    private final static int UPDATE_COUNT  = 4;

    /**
     * Declares this class as the RouteManagerInterface implementation and collects its
     * dependencies; the constructor and DisabledRouteInfo look up their collaborators through it.
     */
    public static final ManagerRegistration REGISTRY = new ManagerRegistration(RouteManagerInterface.class, GuidanceManagerImpl.class);

    /**
     * Lists the collaborators that the constructor obtains from REGISTRY: TripListener and
     * LocationListener2 as internal dependencies, and NavigationManager and CurrentPositionHandler
     * as managers. SessionListener, LocationInfoManager and RouteSettingsView are listed as well.
     */
    static
    {
        REGISTRY.internalDependencies.add(LocationListener2.class);
        REGISTRY.internalDependencies.add(TripListener.class);
        REGISTRY.internalDependencies.add(SessionListener.class);

        REGISTRY.managerDependencies.add(LocationInfoManager.class);
        REGISTRY.managerDependencies.add(CurrentPositionHandler.class);
        REGISTRY.managerDependencies.add(NavigationManager.class);
        REGISTRY.managerDependencies.add(RouteSettingsView.class);
    }

    /**
     * The shared "no ETA" marker: a time of -1 makes onProgress recompute, while an offset of -1
     * and a systemTime of false fill the rest. onProgress checks the time field, not identity.
     */
    public static final SigEta NO_ETA = new SigEta(-1L, -1, false, null);

    /**
     * Guards the check-then-put in onNewRoute, so two emissions for the same timestamp cannot both
     * build a store.
     */
    public final Object lock = new Object();

    /**
     * Keyed by RouteTask timestamp, so routes with equal timestamps share one store.
     * ConcurrentHashMap lets readers look up stores while onNewRoute inserts and
     * clearGuidanceCache removes.
     */
    public final Map<Long, RouteStore> guidanceByRoute = new ConcurrentHashMap<Long, RouteStore>();
    /**
     * Created once in the constructor and reset in onPause and onStop instead of being replaced.
     */
    public final ProgressTracker progressTracker;
    /**
     * The route whose store answers the current-route queries; null makes them return null, -1 or
     * an empty list. It is volatile so readers see the latest value, and onPause and onStop set it
     * to null.
     */
    public volatile RouteTask currentRoute;

    /**
     * In these CopyOnWriteArraySet fields, duplicate adds keep one entry and each dispatch loop
     * iterates a snapshot, so listeners may add or remove themselves during a callback.
     */
    public final Set<CurrentRouteTask.RouteProgressListener> progressListeners = new CopyOnWriteArraySet<CurrentRouteTask.RouteProgressListener>();
    public final Set<CurrentRouteTask.MessageListener> guidanceListeners = new CopyOnWriteArraySet<CurrentRouteTask.MessageListener>();
    public final Set<RouteManagerInterface.InstructionListListener> instructionListListeners = new CopyOnWriteArraySet<RouteManagerInterface.InstructionListListener>();
    public final Set<RouteManagerInterface.InstructionListener> instructionListeners = new CopyOnWriteArraySet<RouteManagerInterface.InstructionListener>();
    public final Set<RouteManagerInterface.InstructionOverviewListener> instructionOverviewListeners = new CopyOnWriteArraySet<RouteManagerInterface.InstructionOverviewListener>();
    public final Set<RouteManagerInterface.RouteSegmentListener> routeSegmentListeners = new CopyOnWriteArraySet<RouteManagerInterface.RouteSegmentListener>();
    public final Set<RouteElementsTask.ElementEventListener> routeElementsListeners = new CopyOnWriteArraySet<RouteElementsTask.ElementEventListener>();

    public final Set<CurrentRouteTask.RouteAvailabilityListener> locationListeners = new CopyOnWriteArraySet<CurrentRouteTask.RouteAvailabilityListener>();
    public final Set<CurrentRouteTask.RouteInfoListener> etaListeners = new CopyOnWriteArraySet<CurrentRouteTask.RouteInfoListener>();
    /**
     * Notified by the tracker's speed-limit throttle; add and remove reject null with
     * InvalidParameterException.
     */
    public final Set<TripListener.TripStateListener> speedLimitListeners = new CopyOnWriteArraySet<TripListener.TripStateListener>();

    /**
     * Consulted for route validity, requests, timestamps, time zones and the route streams.
     */
    public final NavigationManager routePlanner;

    /**
     * routeSubscriptions holds the route-stream subscriptions made in onInitialize and is disposed
     * in onStop; settingsSubscriptions is cleared by the tracker's reset.
     */
    public final io.reactivex.disposables.CompositeDisposable routeSubscriptions = new io.reactivex.disposables.CompositeDisposable();
    public final io.reactivex.disposables.CompositeDisposable settingsSubscriptions = new io.reactivex.disposables.CompositeDisposable();

    /**
     * The last speed limit pushed to listeners, or null when none is known. It is replayed to each
     * newly added speed-limit listener and decides how often the tracker's speed-limit block runs.
     */
    public Integer cachedValue;

    /**
     * Adapters wrapping this manager, built once and passed to each store created in onNewRoute.
     */
    public final RouteTrafficBase.NavigationContext routeCalcListener = new GuidanceListenerNotifier(this);
    public final RouteTrafficBase.TrafficContext progressListener = new GuidanceListenerImpl(this);
    public final RouteTrafficBase.ListenerHost stateListener = new GuidanceManagerHolder(this);
    public final AlternativeRouteProvider.Listener unitListener = new GuidanceAlternativeListener(this);

    /**
     * Holds one invalidation subscription per route in guidance mode. It is a plain HashMap,
     * written under lock in onNewRoute and drained in onStop.
     */
    public final Map<RouteTask, io.reactivex.disposables.Disposable> routeDisposables = new HashMap<RouteTask, io.reactivex.disposables.Disposable>();
    public final AlternativeRouteProvider.Callback conditionListener = new GuidanceListenerAdapter(this);

    /**
     * Declared as RouteEventListener, but several methods cast it to RouteProgressTracker for its
     * listeners, state, last location, current instruction and updateRoute; the constructor
     * guarantees that type.
     */
    public final RouteEventListener routeStore;

    /**
     * The TripListener used as legacyRouteInfo when isGuidanceEnabled is true; each overridden
     * method throws IllegalStateException. The calls this class makes on legacyRouteInfo, in
     * onInitialize, onStart, onPause and onStop, are each guarded by !isGuidanceEnabled(kernel).
     */
    public static class DisabledRouteInfo
        implements TripListener
    {
        public final TripListener delegate;

        /**
         * The delegate is resolved through REGISTRY when the object is built.
         */
        public DisabledRouteInfo(final TaskContext kit) {
            this.delegate = REGISTRY.getInternal(kit, TripListener.class);
        }

        @Override
        public void requestTripUpdate(final RouteTask route, final TripUpdateCallback callback, final Set<Integer> selectedEvents, final boolean includeMessages)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: getInstructions");
        }

        @Override
        public void clearTrips()
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: activateInstructionTriggers");
        }

        @Override
        public void startTrip(final RouteTask task)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: cancelInstructionListQuery");
        }

        @Override
        public void cancelTrip(final long id)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: cancelDecisionPointsInstructionsQuery");
        }

        @Override
        public void addTripCallback(final TripCallback callback)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: addInstructionTriggersListener");
        }

        @Override
        public void removeTripCallback(final TripCallback callback)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: removeInstructionTriggersListener");
        }

        @Override
        public void requestTripRoute(final RouteTask route, final TripRouteCallback callback, final boolean current)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: getInstructionListThumbnails");
        }

        @Override
        public void attachTripListener(final RouteTask route, final TripObserver callback)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: getAvoidableRouteSegments");
        }

        @Override
        public void requestTripInfo(final RouteTask route, final TripInfoCallback callback, final Set<Integer> selectedEvents, final boolean includeMessages)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: getInstructionOverviews");
        }

        @Override
        public void requestTripDetails(final RouteTask route, final TripDetailsCallback callback, final Set<Integer> routeSegments)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: getGuidanceInstructions");
        }

        @Override
        public void addTrip(final RouteTask route)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: closeTrafficQuery");
        }

        @Override
        public void removeTrip(final RouteTask route)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: closeSafetyLocationsQuery");
        }

        @Override
        public void pauseTrip(final RouteTask route)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: cancelGuidanceInstructionQuery");
        }

        @Override
        public void requestTripSegment(final RouteTask route, final int offset, final int length, final TripSegmentCallback callback)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: getSafetyLocations");
        }

        @Override
        public void resumeTrip(final RouteTask route)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: requeryTrafficEvents");
        }

        @Override
        public void requestTripStops(final RouteTask route, final TripStopsCallback callback)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: getTrafficEvents");
        }

        @Override
        public void stopTrip()
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: deactivateInstructionTriggers");
        }

        @Override
        public void requestTripList(final long timestamp, final TripListCallback callback, final List<RouteTask> routes)
        {
            throw new IllegalStateException("Method shouldn't be called on RouteInfo anymore: getDecisionPointsInstructions");
        }
    }

    /**
     * Builds the collaborators in a fixed order: legacyRouteInfo by feature flag, then the
     * planner, the safety-camera handler that takes the planner, the progress tracker, and the
     * RouteProgressTracker that routeStore's casts depend on. Stream subscriptions are made in
     * onInitialize, not here.
     */
    public GuidanceManagerImpl(final TaskContext context, final RoutingComponent.ComponentStateListener listener)
    {
        super(context, listener);

        final TripListener rif;

        // With the guidance feature enabled, the legacy trip interface is replaced by
        // DisabledRouteInfo; otherwise the real TripListener is fetched from REGISTRY.
        if (isGuidanceEnabled(context))
        {
            rif = new DisabledRouteInfo(context);
        }
        else
        {
            rif = REGISTRY.getInternal(context, TripListener.class);
        }

        this.legacyRouteInfo = rif;
        this.routePlanner = REGISTRY.getManager(context, NavigationManager.class);
        this.safetyCameraController = new SafetyLocationHandler(context, REGISTRY.getManager(context, CurrentPositionHandler.class), this.routePlanner, REGISTRY.getInternal(context, LocationListener2.class));
        this.progressTracker = new ProgressTracker(REGISTRY.getManager(context, CurrentPositionHandler.class));
        this.routeStore = new RouteProgressTracker(context);
    }

    /**
     * A context without a client kit counts as guidance disabled.
     */
    public static boolean isGuidanceEnabled(final TaskContext context) {
        return context.clientKit != null &&
                context.getClientKit().enabledFeatures.contains(FeatureToggles.FeatureId.GUIDANCE);
    }

    @Override
    public void addRouteListener(final CurrentRouteTask.MessageListener listener)
    {
        this.guidanceListeners.add(listener);
    }

    /**
     * Registers first; then, only while a current route exists, replays that route's itineraries,
     * or an empty list if its store is missing.
     */
    @Override
    public void addRouteSegmentListener(final RouteManagerInterface.RouteSegmentListener callback)
    {
        this.routeSegmentListeners.add(callback);

        if (this.currentRoute != null)
        {
            final RouteStore route = getGuidanceFor(this.currentRoute);
            callback.onRouteList(route == null ? Collections.emptyList() : route.getItineraries());
        }
    }

    /**
     * Replays the current store's pending instruction when a store exists. With no current route,
     * getGuidanceFor returns null and nothing is replayed.
     */
    @Override
    public void addLocationListener(final CurrentRouteTask.RouteAvailabilityListener listener)
    {
        this.locationListeners.add(listener);

        final RouteStore route = getGuidanceFor(this.currentRoute);
        if (route != null)
        {
            final RouteInstruction next = route.getPending();
            listener.onRouteAvailable(next);
        }
    }

    @Override
    public void addThresholdListener(final CurrentRouteTask.RouteIndexListener listener)
    {
        this.progressTracker.thresholdListeners.add(listener);
    }

    /**
     * Replays the store's default instruction with the store size as the offset, or (null, -1)
     * when the store has no default. Nothing is sent when there is no store.
     */
    @Override
    public void addProgressListener(final CurrentRouteTask.RouteProgressListener listener)
    {
        this.progressListeners.add(listener);
        final RouteStore route = getGuidanceFor(this.currentRoute);

        if (route != null)
        {
            final RouteInstruction next = route.getDefault();

            if (next != null)
            {
                final int offset = route.getSize();

                if (DebugFlags.DEBUG_TRACE)
                {
                    next.getSignpostCount();
                }

                listener.onRoutePosition(next, offset);
            }
            else
            {
                listener.onRoutePosition(null, -1);
            }
        }
    }

    @Override
    public void addRouteInfoListener(final CurrentRouteTask.RouteSummaryListener listener)
    {
        this.progressTracker.routeProgressListeners.add(listener);
    }

    /**
     * Always replays something: the store's alternatives, or an empty list when there is no store
     * or no current route.
     */
    @Override
    public void addInstructionOverviewListener(final RouteManagerInterface.InstructionOverviewListener callback)
    {
        this.instructionOverviewListeners.add(callback);

        final RouteStore route = getGuidanceFor(this.currentRoute);

        if (route != null)
        {
            callback.onRouteSummary(route.getAlternatives());
        }
        else
        {
            callback.onRouteSummary(Collections.emptyList());
        }
    }

    /**
     * Replays the store's elements, or an empty list when the store is missing, but only while a
     * current route is set.
     */
    @Override
    public void addInstructionListener(final RouteManagerInterface.InstructionListener callback)
    {
        this.instructionListeners.add(callback);

        if (this.currentRoute != null)
        {
            final RouteStore route = getGuidanceFor(this.currentRoute);
            callback.onRouteElements(route != null ? route.getElements() : Collections.emptyList());
        }
    }

    @Override
    public void addOffsetListener(final CurrentRouteTask.RouteDataListener listener)
    {
        this.progressTracker.offsetListeners.add(listener);
    }

    /**
     * Rejects null before adding, then replays the cached limit, so a listener added after the
     * first push still gets the current value.
     */
    @Override
    public void addSpeedLimitListener(final TripListener.TripStateListener listener)
    {
        if (listener == null)
        {
            throw new InvalidParameterException("listener can not be null");
        }

        this.speedLimitListeners.add(listener);
        final Integer cw = this.cachedValue;
        if (cw != null)
        {
            final int speedLimit = cw;
            listener.onTripStep(speedLimit);
        }
    }

    /**
     * Always calls back once: with the store's itinerary, or with null when there is no store.
     */
    @Override
    public void addEtaListener(final CurrentRouteTask.RouteInfoListener listener)
    {
        this.etaListeners.add(listener);

        final RouteStore route = getGuidanceFor(this.currentRoute);
        listener.onRouteInfo(route != null ? route.getItinerary() : null);
    }

    /**
     * The callback is registered before the current list is delivered, so it does not miss an
     * update that is published in between.
     */
    @Override
    public void addInstructionListListener(final RouteManagerInterface.InstructionListListener callback)
    {
        this.instructionListListeners.add(callback);

        if (this.currentRoute != null)
        {
            final List<RouteTrafficIncident> tracks = getInstructionList();
            callback.onMessages(tracks);
        }
    }

    @Override
    public void addRouteElementsListener(final RouteElementsTask.ElementEventListener listener)
    {
        this.routeElementsListeners.add(listener);
    }

    /**
     * Route-change listeners live on the RouteProgressTracker itself, not on this manager.
     */
    @Override
    public void addRouteChangeListener(final CurrentRouteTask.RouteSegmentListener listener)
    {
        ((RouteProgressTracker) this.routeStore).listeners.add(listener);
    }

    /**
     * Returns -1 when there is no current route or store; otherwise returns the store's size, the
     * same value addProgressListener replays as the offset.
     */
    @Override
    public int getCurrentOffset() {
        RouteStore store = this.getGuidanceFor(this.currentRoute);
        return store == null ? -1 : store.getSize();
    }

    @Override
    public ArrivalMode getGuidanceState()
    {
        return ((RouteProgressTracker) this.routeStore).state;
    }

    @Override
    public int getOffsetDelta()
    {
        return this.progressTracker.offsetDelta;
    }

    @Override
    public CurrentRouteTask.RouteSummaryListener.SummaryItem getDestinationEta()
    {
        return this.progressTracker.destinationEta;
    }

    @Override
    public Location2 getRoutePlanner() {
        return ((RouteProgressTracker) this.routeStore).lastLocation;
    }

    @Override
    public Maneuver getCurrentInstruction()
    {
        final RouteStore route = getGuidanceFor(this.currentRoute);
        return route != null? route.getItinerary() : null;
    }

    /**
     * Hands out the tracker's own list, so later updates show through it; iterating it gives a
     * snapshot.
     */
    @Override
    public List<CurrentRouteTask.RouteSummaryListener.SummaryItem> getEtaList()
    {
        return this.progressTracker.etaList;
    }

    @Override
    public int getLastOffset()
    {
        return this.progressTracker.lastOffset;
    }

    @Override
    public int getRemainingDistance()
    {
        return this.progressTracker.remainingDistance;
    }

    @Override
    public void removeLocationListener(final CurrentRouteTask.RouteAvailabilityListener listener)
    {
        this.locationListeners.remove(listener);
    }

    @Override
    public void removeThresholdListener(final CurrentRouteTask.RouteIndexListener listener)
    {
        this.progressTracker.thresholdListeners.remove(listener);
    }

    @Override
    public void removeProgressListener(final CurrentRouteTask.RouteProgressListener listener)
    {
        this.progressListeners.remove(listener);
    }

    @Override
    public void removeRouteSegmentListener(final RouteManagerInterface.RouteSegmentListener callback)
    {
        this.routeSegmentListeners.remove(callback);
    }

    @Override
    public void removeRouteInfoListener(final CurrentRouteTask.RouteSummaryListener listener)
    {
        this.progressTracker.routeProgressListeners.remove(listener);
    }

    @Override
    public void removeOffsetListener(final CurrentRouteTask.RouteDataListener listener)
    {
        this.progressTracker.offsetListeners.remove(listener);
    }

    @Override
    public void removeInstructionOverviewListener(final RouteManagerInterface.InstructionOverviewListener callback)
    {
        this.instructionOverviewListeners.remove(callback);
    }

    @Override
    public void removeInstructionListener(final RouteManagerInterface.InstructionListener callback)
    {
        this.instructionListeners.remove(callback);
    }

    @Override
    public void removeEtaListener(final CurrentRouteTask.RouteInfoListener listener)
    {
        this.etaListeners.remove(listener);
    }

    @Override
    public void removeInstructionListListener(final RouteManagerInterface.InstructionListListener callback)
    {
        this.instructionListListeners.remove(callback);
    }

    @Override
    public void removeRouteListener(final CurrentRouteTask.MessageListener callback)
    {
        this.guidanceListeners.remove(callback);
    }

    /**
     * The null check mirrors addSpeedLimitListener; removing a listener that was never added has
     * no effect.
     */
    @Override
    public void removeSpeedLimitListener(final TripListener.TripStateListener listener)
    {
        if (listener == null)
        {
            throw new InvalidParameterException("listener can not be null");
        }

        this.speedLimitListeners.remove(listener);
    }

    /**
     * With no store the result is Collections.emptyList(), which cannot be modified.
     */
    @Override
    public List<RouteTrafficIncident> getInstructionList()
    {
        final List<RouteTrafficIncident> result;

        final RouteStore route = getGuidanceFor(this.currentRoute);
        if (route == null)
        {
            result = Collections.emptyList();
        }
        else
        {
            result = route.getTracks();
        }

        return result;
    }

    @Override
    public void removeRouteElementsListener(final RouteElementsTask.ElementEventListener listener)
    {
        this.routeElementsListeners.remove(listener);
    }

    @Override
    public void removeRouteChangeListener(final CurrentRouteTask.RouteSegmentListener listener)
    {
        ((RouteProgressTracker) this.routeStore).listeners.remove(listener);
    }

    @Override
    public int getRemainingTime()
    {
        return this.progressTracker.remainingTime;
    }

    /**
     * Puts the route-progress tracker's arrival state back to DEFAULT and touches no other state.
     */
    @Override
    public void resetState()
    {
        ((RouteProgressTracker) this.routeStore).setState(ArrivalMode.DEFAULT);
    }

    @Override
    public boolean isLocationOnRoute(final RouteInstruction location)
    {
        final RouteStore route = getGuidanceFor(this.currentRoute);
        return route != null && route.contains(location);
    }

    @Override
    public RouteInstruction getLastLocation()
    {
        final RouteStore route = getGuidanceFor(this.currentRoute);
        return route == null ? null : route.getPending();
    }

    @Override
    public RouteInstruction getCurrentPosition()
    {
        final RouteStore route = getGuidanceFor(this.currentRoute);
        return route == null ? null : route.getCurrent();
    }

    @Override
    public RouteInstruction getLocation()
    {
        final RouteStore route = getGuidanceFor(this.currentRoute);
        final RouteInstruction result;

        if (route != null)
        {
            result = route.getDefault();
        }
        else
        {
            result = null;
        }

        return result;
    }

    @Override
    public SafetyLocation2 getSegment(final int signpostOffset)
    {
        final RouteStore route = getGuidanceFor(this.currentRoute);
        return route == null ? null : route.getElementAt(signpostOffset);
    }

    @Override
    public RouteMetrics getRouteDistance(final RouteInstruction location)
    {
        final RouteStore route = getGuidanceFor(this.currentRoute);
        final RouteMetrics result;

        if (route != null)
        {
            result = route.getMetadata(location);
        }
        else
        {
            result = null;
        }

        return result;
    }

    /**
     * Looks up the store by the given route's timestamp, not the current route, so it also answers
     * for routes that are not current.
     */
    @Override
    public RouteInstruction getRouteLocation(final RouteTask route, final int routeOffset)
    {
        final RouteStore store = this.guidanceByRoute.get(route.getTimestamp());
        return store != null? store.getAt(routeOffset) : null;
    }

    @Override
    public SafetyCamera getInstructionFor(final GeoPoint location)
    {
        final RouteStore route = getGuidanceFor(this.currentRoute);
        return route == null ? null : route.search(location);
    }

    @Override
    public RouteInstruction getLocationAfter(final RouteInstruction location)
    {
        final RouteStore route = getGuidanceFor(this.currentRoute);
        return route == null ? null : route.replace(location);
    }

    /**
     * Sends the location and callback to the store of the given route. If no store exists for its
     * timestamp, the update is dropped and the callback is not called here.
     */
    @Override
    public void updateRouteLocation(final RouteTask routeRef, final RouteInstruction location, final RouteManagerInterface.LocationUpdateListener callback)
    {
        final long timestamp = routeRef.getTimestamp();

        if (DebugFlags.DEBUG_LOGGING)
        {
            location.getSignpostCount();
        }

        final RouteStore fwdRouteRef = this.guidanceByRoute.get(timestamp);

        if (fwdRouteRef != null)
        {
            fwdRouteRef.put(location, callback);
        }
    }

    /**
     * Relays a location only for the current route; route must not be null, because equals is
     * called on it.
     */
    public void onLocationChanged(final RouteTask route, final RouteInstruction location)
    {
        if (route.equals(this.currentRoute) && !this.locationListeners.isEmpty())
        {
            for (final CurrentRouteTask.RouteAvailabilityListener listener: this.locationListeners)
            {
                listener.onRouteAvailable(location);
            }
        }
    }

    /**
     * Ignores updates for any route but the current one. Progress listeners get every position,
     * including null, while the route-progress tracker only takes non-null instructions, so a null
     * leaves its remembered instruction in place.
     */
    public void onGuidanceUpdate(final RouteTask routeRef, final RouteInstruction nextLocation, final int routeOffset)
    {
        if (!routeRef.equals(this.currentRoute))
        {
            return;
        }

        if (!progressListeners.isEmpty())
        {
            if (DebugFlags.DEBUG_TRACE && nextLocation != null)
            {
                routeRef.getTimestamp();
                nextLocation.getSignpostCount();
            }

            for (final CurrentRouteTask.RouteProgressListener listener: progressListeners)
            {
                listener.onRoutePosition(nextLocation, routeOffset);
            }
        }

        if (nextLocation != null)
        {
            final RouteProgressTracker proxy = (RouteProgressTracker) this.routeStore;
            // The instruction is remembered so onRouteOffsetChanged can announce it again with
            // later offsets.
            proxy.currentInstruction = nextLocation;
            proxy.notifyInstruction(routeRef, nextLocation, routeOffset);
        }
    }

    /**
     * Receives messages from the stores and forwards them unchanged to each guidance listener.
     */
    @Override
    public void onMessage(final RouteInstruction nextLocation, final int remainingDistance, final int remainingTime, final CurrentRouteTask.MessageListener.MessageType message)
    {
        for (final CurrentRouteTask.MessageListener listener: this.guidanceListeners)
        {
            listener.onMessage(nextLocation, remainingDistance, remainingTime, message);
        }
    }

    /**
     * For the current route, pushes the new offset to the progress listeners and announces the
     * last non-null instruction again with that offset.
     */
    public void onRouteOffsetChanged(final RouteTask routeRef, final int routeOffset)
    {
        if (routeRef.equals(this.currentRoute))
        {
            for (final CurrentRouteTask.RouteProgressListener listener: progressListeners)
            {
                listener.onProgress(routeOffset);
            }

            final RouteProgressTracker proxy = ((RouteProgressTracker) routeStore);
            final RouteInstruction next = proxy.currentInstruction;

            if (next != null)
            {
                proxy.notifyInstruction(routeRef, next, routeOffset);
            }
        }
    }

    /**
     * A null route yields null, which lets callers pass currentRoute directly even when none is
     * set.
     */
    public final RouteStore getGuidanceFor(final RouteTask route)
    {
        final RouteStore store;
        if (route != null)
        {
            store = this.guidanceByRoute.get(route.getTimestamp());
        }
        else
        {
            store = null;
        }

        return store;
    }

    /**
     * Registers a store for a newly emitted route. The first emission for a timestamp builds the
     * store; later ones with the same timestamp return at once and skip even the paused check and
     * updateRoute below.
     */
    public void onNewRoute(final RouteTask route)
    {
        if (DebugFlags.DEBUG_LOGGING)
        {
            final String message = "onRoute: " + route + " [" + Thread.currentThread().getId() + "]";
        }

        // A null route is rejected before the lock is taken.
        if (route == null)
        {
            throw new IllegalStateException("proposal: null route...");
        }

        final long routeTimestamp = route.getTimestamp();

        synchronized (this.lock)
        {
            // Checked and written under the same lock, so a duplicate emission cannot build a
            // second store.
            if (this.guidanceByRoute.containsKey(routeTimestamp))
            {
                return;
            }

            final boolean routeSwitchDebug = DebugFlags.DEBUG_ROUTE_SWITCH;

            // Guidance mode builds a RouteComponentFactory and watches the route for invalidation.
            // Legacy mode builds a CurrentRouteController, which also receives REGISTRY, and sets
            // up no watch.
            if (isGuidanceEnabled(this.kernel))
            {
                this.guidanceByRoute.put(routeTimestamp,
                        new RouteComponentFactory(
                                this.kernel,
                                route,
                                this,
                                this,
                                this,
                                this.progressListener,
                                this.stateListener,
                                this.routeCalcListener,
                                this.conditionListener,
                                this.unitListener));

                // filter and then firstElement reduce the segment stream to at most one
                // invalid-state event, which is handed to RouteInvalidatedListener; the
                // subscription ends after that event.
                final io.reactivex.disposables.Disposable sub = this.routePlanner
                        .observeRouteSegments(route)
                        .filter(InvalidStateFilter.INSTANCE)
                        .firstElement()
                        .subscribe(new RouteInvalidatedListener(this));

                // If the same route already had a watch, the older one is disposed, so only one
                // stays active per route.
                final io.reactivex.disposables.Disposable previous = this.routeDisposables.put(route, sub);

                if (previous != null)
                {
                    previous.dispose();
                }
            }
            else
            {
                this.guidanceByRoute.put(routeTimestamp,
                        new CurrentRouteController(
                                this.kernel,
                                route,
                                this,
                                this,
                                this,
                                this.progressListener,
                                this.stateListener,
                                this.routeCalcListener,
                                this.conditionListener,
                                this.unitListener,
                                REGISTRY));
            }
        }

        // A paused route clears the listeners' view of the current route: progress listeners get
        // (null, -1) and location listeners get null. This runs outside the lock, and only when a
        // current route is set.
        if (route.isPaused() && this.currentRoute != null) {
            this.onGuidanceUpdate(this.currentRoute, null, -1);
            this.onLocationChanged(this.currentRoute, null);
        }

        ((RouteProgressTracker) this.routeStore).updateRoute(route);
    }

    /**
     * Element callbacks are forwarded unchanged to each registered element listener.
     */
    @Override
    public void onRemoved(final RouteElementsTask.ElementReference element)
    {
        for (final RouteElementsTask.ElementEventListener listener: this.routeElementsListeners)
        {
            listener.onRemoved(element);
        }
    }

    @Override
    public void onAdded(final RouteElementsTask.ElementReference element)
    {
        for (final RouteElementsTask.ElementEventListener listener: this.routeElementsListeners)
        {
            listener.onAdded(element);
        }
    }

    @Override
    public void onMoved(final RouteElementsTask.ElementReference element)
    {
        for (final RouteElementsTask.ElementEventListener listener: this.routeElementsListeners)
        {
            listener.onMoved(element);
        }
    }

    /**
     * Activates the base manager first, then wires the safety-camera handler, clears the legacy
     * trips in legacy mode, and finally subscribes to the planner's active-route and current-route
     * streams.
     */
    @Override
    public void onInitialize()
    {
        onActivate();

        final SafetyLocationHandler handler = this.safetyCameraController;
        handler.listener = this;
        // This manager becomes the handler's listener before the handler asks its route source for
        // locations.
        handler.routeSource.requestLocationSet(handler);

        // The setting listeners are added only once, guarded by settingsRegistered, and two of the
        // three settings are applied at once so the handler starts from their current values.
        if (!handler.settingsRegistered)
        {
            handler.settings.addListener(handler.countryController, "com.obsatro.navui.setting.feature.SpeedCamVisibility");
            handler.settings.addListener(handler.countryController, "com.obsatro.navui.setting.SafetyCameras");
            handler.settings.addListener(handler.countryController, "com.obsatro.navui.setting.SafetyWarnings");
            handler.countryController.onSettingChanged(handler.settings, "com.obsatro.navui.setting.SafetyCameras");
            handler.countryController.onSettingChanged(handler.settings, "com.obsatro.navui.setting.SafetyWarnings");
            handler.settingsRegistered = true;
        }

        // The snapshot and position-source handlers are added on every call, not only the first;
        // onStop removes them.
        handler.locationStore.addSnapshotListener(handler.countryController);
        handler.locationStore.addPositionSourceHandler(handler.countryController);

        final boolean traceEnabled = DebugFlags.DEBUG_TRACE;

        if (!isGuidanceEnabled(kernel))
        {
            this.legacyRouteInfo.clearTrips();
        }

        // Each current-route emission goes straight to onNewRoute. ON_ERROR_MISSING leaves stream
        // errors unhandled here, so RxJava passes them to its global error handler.
        this.routeSubscriptions.add(this.routePlanner.observeActiveRoute().subscribe(new RouteActivatedHandler(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
        this.routeSubscriptions.add(this.routePlanner.observeCurrentRoute().subscribe(this::onNewRoute, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    /**
     * Clears the legacy trips before activating, in legacy mode only; unlike onInitialize, it
     * makes no subscriptions.
     */
    @Override
    public void onStart()
    {
        final boolean traceEnabled = DebugFlags.DEBUG_TRACE;

        if (!isGuidanceEnabled(kernel))
        {
            this.legacyRouteInfo.clearTrips();
        }

        onActivate();
    }

    /**
     * Removes and clears each store. The key set of a ConcurrentHashMap may be changed while it is
     * iterated, and remove returns null when another caller took the key first, so each store is
     * cleared once.
     */
    public final void clearGuidanceCache()
    {
        final Map<Long, RouteStore> cache = this.guidanceByRoute;

        for (final Long timestamp: cache.keySet())
        {
            final RouteStore view = cache.remove(timestamp);

            if (view != null)
            {
                view.clear();
            }
        }
    }

    public final TripListener legacyRouteInfo;
    public final SafetyLocationHandler safetyCameraController;

    /**
     * Drops the tracker state, the current route and every cached store, and stops the legacy
     * trip. Unlike onStop, it leaves the listener sets, route subscriptions and invalidation
     * watches in place.
     */
    @Override
    public void onPause()
    {
        this.progressTracker.reset();
        this.currentRoute = null;

        final boolean traceEnabled = DebugFlags.DEBUG_TRACE;

        if (!isGuidanceEnabled(kernel))
        {
            this.legacyRouteInfo.stopTrip();
        }

        clearGuidanceCache();
    }

    /**
     * Tears down in order: invalidation watches, route subscriptions, tracker state and listener
     * sets, the safety-camera wiring made in onInitialize, the current route, the legacy trip and
     * the store cache, with onShutdownComplete last.
     */
    @Override
    public void onStop()
    {
        for (final io.reactivex.disposables.Disposable sub: routeDisposables.values())
        {
            sub.dispose();
        }

        routeDisposables.clear();
        // Unlike clear, dispose leaves the composite disposed, and RxJava then disposes anything
        // added to it later.
        this.routeSubscriptions.dispose();
        this.progressTracker.reset();
        this.progressTracker.offsetListeners.clear();
        this.progressTracker.routeProgressListeners.clear();
        this.progressTracker.thresholdListeners.clear();

        final SafetyLocationHandler handler = this.safetyCameraController;
        handler.routeSource.cancelLocationSet(handler);
        handler.locationStore.removeSnapshotListener(handler.countryController);
        handler.locationStore.removePositionSourceHandler(handler.countryController);

        // Mirrors the guard in onInitialize, so the setting listeners are removed only if they
        // were added; resetting the flag lets a later onInitialize add them again.
        if (handler.settingsRegistered)
        {
            handler.settings.removeListener(handler.countryController, "com.obsatro.navui.setting.feature.SpeedCamVisibility");
            handler.settings.removeListener(handler.countryController, "com.obsatro.navui.setting.SafetyCameras");
            handler.settings.removeListener(handler.countryController, "com.obsatro.navui.setting.SafetyWarnings");
            handler.settingsRegistered = false;
        }

        this.currentRoute = null;

        if (!isGuidanceEnabled(kernel))
        {
            this.legacyRouteInfo.stopTrip();
        }

        clearGuidanceCache();
        onShutdownComplete();
    }

    /**
     * Returns a fixed name for this manager, whatever its state.
     */
    @Override
    public String describeState()
    {
        return "TaskKit.Manager.GuidanceManager";
    }
}
