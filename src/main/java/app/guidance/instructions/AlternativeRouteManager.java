/*
 * Collects decision points of alternative routes in a priority queue and reports them to guidance
 * listeners. After activate, route updates reach addRoute: an unknown route is recorded and passed
 * to the subclass's scheduleRefresh, and a known one goes to updateRoute. Entries arrive through
 * addSegment and leave when the vehicle passes them or their route is removed. Each visible change
 * ends in notifyChanged. listLock guards routes, queueLock guards queue and position, and
 * currentLock guards current.
 */
package app.guidance.instructions;

import app.screen.NavUtils;
import app.core.value.Maneuver;
import app.core.value.RouteInstruction;
import app.core.value.RouteTask;
import app.tasks.TaskContext;
import app.route.elements.SigDecisionPointInstruction;
import app.map.events.MapManagerCoordinator;
import app.route.manager.GuidanceAlternativeListener;
import app.route.manager.GuidanceListenerAdapter;
import app.route.manager.NavigationManager;
import app.route.manager.RouteManagerInterface;
import app.util.DebugFlags;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

public abstract class AlternativeRouteManager implements AlternativeRouteProvider {
    /**
     * Head last sent to the ETA listeners; notifyChanged compares against it, so an unchanged head
     * is not sent again.
     */
    public SigDecisionPointInstruction current;
    public final Object currentLock;
    public final Object listLock;
    public final AlternativeRouteProvider.Listener proposalCallback;
    /**
     * Last route offset; addSegment does not queue entries whose distance lies below it.
     */
    public int position;
    /**
     * Has no comparator, so entries follow SigDecisionPointInstruction's natural ordering and peek
     * returns the smallest.
     */
    public final PriorityQueue<SigDecisionPointInstruction> queue;
    public final Object queueLock;
    public final NavigationManager.RouteUpdateListener routeListener;
    /**
     * Alternative routes seen so far; addRoute uses it to tell new routes from updates.
     */
    public final List<RouteTask> routes;
    public final RouteTask referenceRoute;
    public final AlternativeRouteProvider.Callback listener;
    public final NavigationManager routeService;

    public AlternativeRouteManager(TaskContext taskContext, RouteTask routeTask, AlternativeRouteProvider.Callback listener, AlternativeRouteProvider.Listener proposalListener) {
        this.queueLock = new Object();
        this.queue = new PriorityQueue<>();
        this.currentLock = new Object();
        this.listLock = new Object();
        this.routes = new ArrayList<>();
        this.routeListener = new AlternativeRouteListener(this);
        this.referenceRoute = routeTask;
        this.listener = listener;
        this.proposalCallback = proposalListener;
        // The task registry must be a MapManagerCoordinator, or the cast fails.
        this.routeService = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(NavigationManager.class);
    }

    /**
     * Drops entries whose priority plus distance to next falls below the offset, for example 200 +
     * 1000 against offset 1300, and reports whether any were removed.
     */
    public static boolean removeOutdated(Queue<SigDecisionPointInstruction> queue, int routeOffset) {
        Iterator<SigDecisionPointInstruction> it = queue.iterator();
        boolean removed = false;
        while (it.hasNext()) {
            RouteInstruction routeInstruction = it.next().referenceRouteInstruction;
            if ((routeInstruction.getPriority() + routeInstruction.getDistanceToNext()) - routeOffset < 0) {
                if (DebugFlags.DEBUG_INSTRUCTIONS) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("removing passed instruction: ");
                    sb.append(routeInstruction);
                    sb.append(" ro:");
                    sb.append(routeOffset);
                }
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Stores the offset and prunes under queueLock, then notifies outside the lock, and only when
     * something was removed.
     */
    @Override
    public void onRouteOffsetChanged(int routeOffset) {
        boolean removed;
        synchronized (this.queueLock) {
            this.position = routeOffset;
            removed = removeOutdated(this.queue, routeOffset);
        }
        if (removed) {
            notifyChanged();
        }
    }

    /**
     * listLock is held throughout, so updateRoute and its notification run with listLock held and
     * take queueLock inside it. A new route is scheduled with the reference route's timestamp.
     */
    public void addRoute(RouteTask routeTask) {
        synchronized (this.listLock) {
            if (this.routes.contains(routeTask)) {
                updateRoute(routeTask);
            } else {
                this.routes.add(routeTask);
                scheduleRefresh(this.referenceRoute.getTimestamp(), Collections.singletonList(routeTask));
            }
        }
    }

    /**
     * Unregisters from route updates before emptying routes and queue and resetting position, then
     * notifies with an empty list and a null head.
     */
    @Override
    public void clear() {
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder sb = new StringBuilder();
            sb.append("clearing, refRoute=");
            sb.append(this.referenceRoute);
            sb.toString();
        }
        this.routeService.removeRouteUpdateListener(this.routeListener);
        synchronized (this.listLock) {
            this.routes.clear();
        }
        synchronized (this.queueLock) {
            this.queue.clear();
            this.position = 0;
        }
        notifyChanged();
    }

    /**
     * Replaces any queued entry whose instruction equals the new entry's alternative route uuid.
     * Returns true only when no such entry existed, and false for an equal or a replaced one. It
     * never notifies, so the caller must call notifyChanged.
     */
    public boolean addSegment(SigDecisionPointInstruction sigDecisionPointInstruction) {
        boolean isNew = false;
        synchronized (this.queueLock) {
            Maneuver maneuver = NavUtils.findFirst(this.queue, new SegmentNameFilter(sigDecisionPointInstruction.alternativeRouteUuid));
            if (maneuver == null) {
                isNew = true;
            } else if (maneuver.equals(sigDecisionPointInstruction)) {
                return false;
            } else {
                this.queue.remove(maneuver);
            }
            // An entry behind the stored position is not queued, yet true can still be returned
            // for it.
            if (sigDecisionPointInstruction.referenceRouteInstruction.getDistanceToNext() >= this.position) {
                this.queue.add(sigDecisionPointInstruction);
            }
            return isNew;
        }
    }

    /**
     * Copies the queue under its lock into an unmodifiable list in heap iteration order, which is
     * not sorted; only peek gives the head.
     */
    public List<Maneuver> getSegments() {
        List<Maneuver> unmodifiableList;
        synchronized (this.queueLock) {
            unmodifiableList = Collections.unmodifiableList(new ArrayList<>(this.queue));
        }
        return unmodifiableList;
    }

    /**
     * Each call sends the full list to the route segment listeners. The ETA listeners get the
     * head, or null once the queue is empty, and only when it differs from current. Both callbacks
     * must be the concrete guidance adapter types, or the casts fail.
     */
    public void notifyChanged() {
        AlternativeRouteProvider.Listener callback = this.proposalCallback;
        List<Maneuver> segments = getSegments();
        for (RouteManagerInterface.RouteSegmentListener routeListListener : ((GuidanceAlternativeListener) callback).guidanceManager.routeSegmentListeners) {
            routeListListener.onRouteList(segments);
        }
        SigDecisionPointInstruction peek;
        synchronized (this.queueLock) {
            peek = this.queue.peek();
        }
        boolean headChanged;
        synchronized (this.currentLock) {
            headChanged = !NavUtils.equalsNullable(this.current, peek);
            this.current = peek;
        }
        if (headChanged) {
            for (CurrentRouteTask.RouteInfoListener decisionPointListener : ((GuidanceListenerAdapter) this.listener).manager.etaListeners) {
                decisionPointListener.onRouteInfo(peek);
            }
        }
    }

    public abstract void scheduleRefresh(long referenceTimestamp, List<RouteTask> routes);

    /**
     * Matches queue entries by comparing the route's description with their alternative route
     * uuid, and notifies only if one was removed.
     */
    public void removeRoute(RouteTask routeTask) {
        synchronized (this.listLock) {
            this.routes.remove(routeTask);
        }
        boolean removed = false;
        synchronized (this.queueLock) {
            Iterator<SigDecisionPointInstruction> it = this.queue.iterator();
            while (it.hasNext()) {
                if (it.next().alternativeRouteUuid.equals(routeTask.getDescription())) {
                    it.remove();
                    removed = true;
                }
            }
        }
        if (removed) {
            notifyChanged();
        }
    }

    /**
     * When the route's deviation distance differs from its entry's index, replaces that entry with
     * one built from the entry's parts, the route's timestamp and that distance. For example,
     * index 3 with deviation 5 gives a new entry built with 5. A route with no entry or a null
     * deviation leaves the queue unchanged.
     */
    public void updateRoute(RouteTask routeTask) {
        boolean changed = false;
        synchronized (this.queueLock) {
            Maneuver maneuver = NavUtils.findFirst(this.queue, new SegmentNameFilter(routeTask.getDescription()));
            if (maneuver == null) {
                return;
            }
            Integer deviationDistance = routeTask.getDeviationDistance();
            if (deviationDistance == null) {
                if (DebugFlags.DEBUG_ROUTE_UPDATES) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Route update received for invalid route ");
                    sb.append(routeTask);
                    sb.append(", skipping");
                }
                return;
            }
            if (deviationDistance.intValue() != maneuver.getIndex()) {
                this.queue.remove(maneuver);
                this.queue.add(new SigDecisionPointInstruction(maneuver.getNextInstruction(), maneuver.getCurrentInstruction(), maneuver.getInstruction(), routeTask.getTimestamp(), deviationDistance.intValue()));
                changed = true;
            }
        }
        if (changed) {
            notifyChanged();
        }
    }

    /**
     * Registers the route listener, so routes start arriving through addRoute; clear removes it
     * again.
     */
    @Override
    public void activate() {
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder sb = new StringBuilder();
            sb.append("activating, refRoute=");
            sb.append(this.referenceRoute);
            sb.toString();
        }
        this.routeService.addRouteUpdateListener(this.routeListener);
    }
}
