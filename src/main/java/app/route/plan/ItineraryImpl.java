/*
 * Tracks a route plan made of a departure, a destination waypoint and ordered via waypoints, all
 * changed under one lock, and tells registered Callbacks whether the plan became plannable or
 * failed. Points arrive one at a time through onSegmentsLoaded, keyed by id (1 departure, 2
 * destination, 3 and up vias), or all at once from a stored itinerary through onItineraryLoaded.
 * Each incoming point is checked against the currently selected map item, and a point outside it
 * ends the plan through finish with a reason code. notifyListeners then fires notifyFinished or
 * notifyCompleted, which empty the listener set, so each registered callback hears once; cancel
 * tears everything down.
 */
package app.route.plan;

import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.core.GeoPoint;
import app.core.Location2;
import app.map.events.MapManagerCoordinator;
import app.map.selection.MapSelectionItem;
import app.poi.detail.SigLocation;
import app.route.elements.ItineraryDescription;
import app.route.manager.ItineraryStorageView;
import app.route.manager.LocationInfoManager;
import app.route.manager.MapSelectionController;
import app.route.manager.RouteSettingsView;
import app.screen.NavUtils;
import app.nav.client.tasks.settings.SettingKey.LocaleSetting;
import app.task.listener.PositionListener;
import app.tasks.TaskContext;
import app.util.BoundingBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Acts as the callback target for segment lookups, locale changes and itinerary loads, and once
 * finished is set the two load callbacks ignore further results.
 */
public class ItineraryImpl implements LocationObserver, LocationInfoManager.RouteSegmentCallback, RouteSettingsView.LocaleListener, ItineraryStorageView.ItineraryLoadListener {

    public final Object lock;
    /**
     * Listeners are one-shot: both notify methods copy and clear this set before calling out, so a
     * listener added during a callback stays registered for the next notification.
     */
    public final Set<Callbacks> listeners;
    public final LocationInfoManager routePlanner;
    public final RouteSettingsView routeWatcher;
    public final MapSelectionController tripStateProvider;

    /**
     * Vias in travel order; in onSegmentsLoaded a via's index here is its point id minus 3.
     */
    public final List<Waypoint> viaWaypoints = new ArrayList<>();
    /**
     * Starts POPULATING with no route, which keeps canPlan false until a destination is set.
     */
    public final Waypoint destinationWaypoint = new Waypoint();
    public final LocationInfoManager.TrackListener routeListener;

    /**
     * Holds its own copy of the departure; applyDeparture deletes the previous copy before
     * replacing it.
     */
    public SigLocation departure;
    public ItineraryDescription pendingRouteResult;
    /**
     * Covers departure, destination and every via; it is reset to null whenever a point changes
     * and rebuilt only by updatePendingBounds.
     */
    public BoundingBox pendingBounds;
    public LocaleSetting routeFilter;
    public boolean finished;
    /**
     * Reason codes set in this class: 1 when the departure lookup fails, 2 when a destination or
     * via lookup fails, 3 when a stored itinerary fails or falls outside the selected area; 0
     * while finish has not run.
     */
    public int finishReason = 0;

    public ItineraryImpl(final TaskContext context) {
        new ArrayList<>();
        this.lock = new Object();
        this.listeners = new CopyOnWriteArraySet<>();
        this.routeListener = new RoutePlanResultListener(this);
        // The task registry must be a MapManagerCoordinator or this cast throws
        // ClassCastException; the three managers are looked up once and kept for the object's
        // life.
        final MapManagerCoordinator overrides = (MapManagerCoordinator) context.taskRegistry;
        this.routePlanner = overrides.getManager(LocationInfoManager.class);
        this.routeWatcher = overrides.getManager(RouteSettingsView.class);
        this.tripStateProvider = overrides.getManager(MapSelectionController.class);
    }

    /**
     * Cancels the plan and releases all of its locations and listeners.
     */
    public void cancel() {
        // Setting finished first makes later onSegmentsLoaded and onItineraryLoaded calls return early.
        // The nested lock on the same object is re-entrant, so it cannot deadlock.
        synchronized (this.lock) {
            this.finished = true;
            synchronized (this.lock) {
                this.setDeparture(null);
                this.setDestination(null);
                this.clearVias();
            }
            this.refresh(true);

            // Listeners are dropped without being told; onItineraryLoaded depends on this and
            // saves them before calling cancel.
            this.listeners.clear();
            this.pendingBounds = null;
            this.pendingRouteResult = null;
            // A null routeWatcher is tolerated here, so cancel works even without a
            // RouteSettingsView.
            if (null != this.routeWatcher) {
                this.routeWatcher.removeLocaleListener(this);
            }
        }
    }

    /**
     * Will remove all the via points.
     */
    public void clearVias() {
        synchronized (this.lock) {
            for (final Waypoint via : this.viaWaypoints) {
                // A via still POPULATING has no route to delete; every other via releases its
                // route before the list is emptied.
                if (via.state != WaypointState.POPULATING) {
                    via.route.delete();
                }
            }
            this.viaWaypoints.clear();
            this.pendingBounds = null;
            this.refresh(true);
        }
    }

    /**
     * Returns true if the departure, the destination and all via points are set.
     *
     * @return true if the plan is ready.
     */
    public boolean canPlan() {
        synchronized (this.lock) {
            // The destination is judged by state rather than by route, since setRoute(null) puts
            // it back into POPULATING.
            if (null == this.departure || this.destinationWaypoint.state == WaypointState.POPULATING) {
                return false;
            }
            if (NavUtils.isEmptyCollection(this.viaWaypoints)) {
                // means we have both start and dest set, so it's ready.
                return true;
            }
            for (final Waypoint via : this.viaWaypoints) {
                if (via.state == WaypointState.POPULATING) {
                    // we have an unknown via route so we can't plan yet.
                    return false;
                }
            }
            // no unknown via routes, so we can plan safely
            return true;
        }
    }

    /**
     * Not synchronized itself; onItineraryLoaded holds the lock around it so the box matches the
     * points it was built from. It leaves pendingBounds untouched when any point is missing.
     */
    public final void updatePendingBounds() {
        if (!this.canPlan()) {
            return;
        }
        this.pendingBounds = new BoundingBox(
                this.departure.getPosition()
                , this.destinationWaypoint.route.getPosition()
        );
        for (final Waypoint via : this.viaWaypoints) {
            this.pendingBounds.extend(via.route.getPosition());
        }
    }

    @Override
    public void onSegmentsLoaded(final int pointId, final List<Location2> results) {
        if (this.finished) {
            // we're done, so this is now invalid
            return;
        }
        // An empty lookup for the departure ends the plan with reason 1; for any other id the
        // reason is 2.
        if (NavUtils.isEmptyCollection(results)) {
            this.finish(pointId == 1 ? 1 : 2);
            this.notifyListeners();
            return;
        }
        // Only the first result is used; any further candidates are ignored.
        final Location2 location = results.get(0);
        final GeoPoint geoPoint = location.getPosition();
        final MapSelectionItem selectedItem = this.tripStateProvider.getSelectedItem();
        // A point is accepted only if it has a position inside the selected map item's source
        // area; with nothing selected every point is rejected.
        if (null == geoPoint || null == selectedItem || !selectedItem.getSource().contains(geoPoint)) {
            this.finish(pointId == 1 ? 1 : 2);
            this.notifyListeners();
            return;
        }
        synchronized (this.lock) {
            if (pointId == 1) {
                // applyDeparture, unlike setDeparture, neither clears pendingBounds nor calls
                // refresh.
                this.applyDeparture(location);
            } else if (pointId == 2) {
                this.setDestination(location);
            } else {
                // ids from 3 upwards refer to the via points
                final int via_idx = pointId - 3;
                // Any id past the last via is rejected here before it reaches get().
                if (via_idx >= this.viaWaypoints.size()) {
                    throw new IllegalStateException("via returned we weren't expecting...");
                }
                this.viaWaypoints.get(via_idx).setRoute(location);
            }
        }

        // Runs outside the lock; while any point is still POPULATING canPlan is false and nothing
        // is sent.
        this.notifyListeners();
    }

    /**
     * Will provide the (loaded) list of leg start/ end routes for each of the legs you'll travel.
     *
     * @return route list or empty.
     */
    public List<Location2> getLegRoutes() {
        // Order is departure, vias, destination; a missing departure or destination is left out,
        // so the list can be shorter than the full leg list.
        synchronized (this.lock) {
            final List<Location2> routes = new ArrayList<>();
            if (null != this.departure) {
                final Location2 start = this.departure;
                routes.add(start);
            }
            for (final Waypoint via : this.viaWaypoints) {
                routes.add(via.route);
            }
            final SigLocation end = this.destinationWaypoint.route;
            if (null != end) {
                routes.add(end);
            }
            return routes;
        }
    }

    @Override
    public void onItineraryLoaded(final ItineraryStorageTask.StorageStatus status, final ItineraryDescription routeResult, final List<Location2> vias) {
        if (this.finished) {
            // we're done, so this is now invalid
            return;
        }
        // Status ordinals 0 and 2 both end the plan with reason 3; only ordinal 1 carries an
        // itinerary to load.
        switch (status.ordinal()) {
            case 0:
            case 2:
                this.finish(3);
                break;
            case 1:
                // The list is the whole stored route: the first entry becomes the departure, the
                // last the destination and those between the vias. Example: 4 entries give
                // departure 0, vias 1 and 2 and destination 3; a single entry serves as both ends
                // with no vias.
                final int v = vias.size();
                final Location2 start = vias.get(0);
                this.setDeparture(start);
                final Location2 end = vias.get(v - 1);
                this.setDestination(end);
                for (int i = 1; i < v - 1; i++) {
                    final int via_idx = i;
                    final Location2 via = vias.get(via_idx);
                    synchronized (this.lock) {
                        this.viaWaypoints.add(new Waypoint(via));
                        this.pendingBounds = null;
                        this.refresh(true);
                    }
                }
                synchronized (this.lock) {
                    // Bounds are rebuilt only when every point is set; otherwise they stay null
                    // and the plan is rejected just below.
                    this.updatePendingBounds();

                    final MapSelectionItem selected = this.tripStateProvider.getSelectedItem();
                    // Both corners of the box must lie inside the selected area; failing that, the
                    // plan is torn down and ended with reason 3.
                    if (null == selected
                        || null == this.pendingBounds
                        || !selected.getSource().contains(this.pendingBounds.getSouthWest())
                        || !selected.getSource().contains(this.pendingBounds.getNorthEast())) {
                        // cancel() clears the listeners, so they are kept and restored for the
                        // notifyListeners() below.
                        final Set<Callbacks> pending = new HashSet<>(this.listeners);
                        this.cancel();
                        this.listeners.addAll(pending);
                        // cancel sets finished but leaves finishReason alone, so finish is still
                        // needed to record reason 3 for the listeners.
                        this.finish(3);
                    } else {
                        synchronized (this.lock) {
                            // The loaded route result is kept only when the stored itinerary
                            // passed the area check.
                            this.pendingRouteResult = routeResult;
                            this.refresh(false);
                        }
                    }
                }
                break;
            default:
                throw new IllegalStateException("Unknown Result. Got " + status);
        }
        this.notifyListeners();
    }

    @Override
    public void onLocaleChanged(final LocaleSetting value) {
        // While the plan is incomplete the new setting is only stored.
        if (!this.canPlan()) {
            this.routeFilter = value;
            return;
        }
        // Routes are re-sorted only on a real change from a known setting. Example: null then A
        // just stores A; A then B re-sorts the leg routes; B then B, or B then null, only stores
        // the value.
        if (null != value && !value.equals(this.routeFilter)
            && null != this.routeFilter) {
            this.routeFilter = value;
            this.routePlanner.sortRoutes(this.getLegRoutes(), this, 10);
        } else {
            this.routeFilter = value;
        }
    }

    /**
     * Marks the plan finished and drops the vias, leaving departure and destination in place;
     * callers still call notifyListeners to tell anyone.
     */
    public final void finish(final int reason) {
        this.finished = true;
        this.finishReason = reason;
        this.clearVias();
    }

    /**
     * If the plan is neither finished nor complete, nothing is sent and listeners stay registered
     * for a later call.
     */
    public final void notifyListeners() {
        if (this.finished) {
            this.notifyFinished();
        } else if (this.canPlan()) {
            this.notifyCompleted();
        }
    }

    private void notifyCompleted() {
        // A complete plan is reported to each listener through onLocationRemoved.
        final Set<LocationObserver.Callbacks> callbacks = new HashSet<>(this.listeners);
        this.listeners.clear();
        for (final Callbacks cb : callbacks) {
            cb.onLocationRemoved(this);
        }
        callbacks.clear();
    }

    public final void notifyFinished() {
        final Set<Callbacks> callbacks = new HashSet<>(this.listeners);
        this.listeners.clear();
        for (final Callbacks cb : callbacks) {
            // Each listener gets the reason recorded by finish, or 0 if only cancel ran.
            cb.onLocationAdded(this, this.finishReason);
        }
        callbacks.clear();
    }

    public final void refresh(final boolean backgroundRequest) {
        synchronized (this.lock) {
            final ItineraryDescription result = this.pendingRouteResult;
        }
    }

    public void setDeparture(final Location2 start) {
        synchronized (this.lock) {
            this.applyDeparture(start);
            this.pendingBounds = null;
            this.refresh(true);
        }
    }

    public final void applyDeparture(final Location2 start) {
        synchronized (this.lock) {
            if (null != this.departure) {
                this.departure.delete();
            }
            // The stored departure is a copy cast to SigLocation, so start.copy() must return one;
            // null clears the departure.
            this.departure = null == start ? null : (SigLocation) start.copy();
        }
    }

    public void setDestination(final Location2 destination) {
        synchronized (this.lock) {
            this.destinationWaypoint.setRoute(destination);
            this.pendingBounds = null;
            this.refresh(true);
        }
    }

    @Override
    public String toString() {
        // Example output with a departure that has only a raw point:
        // ItineraryImpl[departure:h=7,raw=(1.0,2.0),].
        final StringBuilder out = new StringBuilder("ItineraryImpl[");
        if (null != this.departure) {
            appendToDebugString(out, "departure", this.departure);
        }
        final SigLocation dest;
        synchronized (this.lock) {
            dest = destinationWaypoint.route;
        }
        if (null != dest) {
            out.append(",");
            appendToDebugString(out, "destination", dest);
        }
        // Vias are copied under the lock, so concurrent changes cannot disturb the iteration.
        final List<Waypoint> vias;
        synchronized (this.lock) {
            vias = new ArrayList<>(this.viaWaypoints);
        }
        if (!vias.isEmpty()) {
            // Counts vias from 0, giving tags via_0, via_1 and so on; a via with no route prints
            // h=null.
            int to_go = 0;
            for (final Waypoint via : vias) {
                final SigLocation viaRoute = via.route;
                if (null == viaRoute) {
                    out.append(",via_").append(to_go).append(":h=null");
                } else {
                    out.append(",");
                    appendToDebugString(out, "via_" + to_go, viaRoute);
                }
                to_go++;
            }
        }
        return out.toString() + "]";
    }

    /**
     * Writes tag:h=id, then raw=(lat,lon), and then mm=(lat,lon), each point only if present; loc
     * must not be null.
     */
    public static void appendToDebugString(final StringBuilder builder, final String tag, final SigLocation loc) {
        builder
                .append(tag)
                .append(":h=").append(loc.id)
                .append(",");
        final GeoPoint rp = loc.rawPoint;
        if (null != rp) {
            builder.append("raw=(").append(rp.getLatitude()).append(",").append(rp.getLongitude()).append("),");
        }
        final GeoPoint mp = loc.mapPoint;
        if (null != mp) {
            builder.append("mm=(").append(mp.getLatitude()).append(",").append(mp.getLongitude()).append(")");
        }
    }

    public static boolean hasValidTime(Location2 l) {
       // True only for a non-null location whose id is non-zero.
       return null != l && l.getId() != 0;
    }

    /**
     * POPULATING means the waypoint has no route yet and blocks canPlan; ACTIVE means it holds a
     * copied route.
     */
    public enum WaypointState {
        POPULATING,
        ACTIVE,
        ARRIVED
    }

    public static final class Waypoint {
        public SigLocation route;
        public WaypointState state = WaypointState.POPULATING;

        public Waypoint() {
        }

        public Waypoint(final Location2 route) {
            // Keeps its own copy, which must be a SigLocation for the cast to succeed.
            this.route = (SigLocation) route.copy();
            this.state = WaypointState.ACTIVE;
        }

        /**
         * A null newRoute returns the waypoint to POPULATING; in both branches the old route, if
         * any, is run through execute after the swap.
         */
        public void setRoute(final Location2 newRoute) {
            final Location2 oldRoute = this.route;
            if (null == newRoute) {
                this.state = WaypointState.POPULATING;
                this.route = null;
            } else {
                this.state = WaypointState.ACTIVE;
                this.route = (SigLocation) newRoute.copy();
            }
            if (null != oldRoute) {
                oldRoute.execute();
            }
        }
    }
}
