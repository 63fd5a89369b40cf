package com.obsatro.navui.sigtaskkit.reflection.handlers;

import app.core.TaskException;
import app.core.value.RouteTask;
import app.reflection.ChannelFailureException;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.route.info.RouteInfoAttribute;
import app.route.info.RouteInfoListener;
import app.route.info.RouteInfoProxy;
import app.route.info.RouteInfoRequest;
import app.task.listener.TripListener;
import d.a.a.l.reflection.ReflectionInterface;
import route.instruction.DecisionPointQueryHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Reflection part of the iRouteInfo interface: opens route info queries on the peer, hands each
 * result row to the query that asked for it, and forwards the instruction triggers to the
 * registered trip callbacks.
 */
public class RouteInfoHandler extends ReflectionInterface<RouteInfoRequest>
        implements RouteInfoListener, TripListener {

    /**
     * One query on the route info of one route. The query id keys the replies; the route handle
     * is the route the query reads.
     */
    public abstract static class RouteQuery {

        public final long queryId;

        public final long routeHandle;

        /** The query type */
        public final short queryType;

        /** Attributes to return, comma separated */
        public final String attributes;

        /** Result filter; empty applies none */
        public final String filter;

        /** Result order */
        public final String sortOrder;

        /** Passed to the peer with the query */
        public final boolean enabled;

        public RouteQuery(final long queryId, final long routeHandle, final short queryType,
                final String attributes, final String filter, final String sortOrder, final boolean enabled) {
            this.queryId = queryId;
            this.routeHandle = routeHandle;
            this.queryType = queryType;
            this.attributes = attributes;
            this.filter = filter;
            this.sortOrder = sortOrder;
            this.enabled = enabled;
        }

        public void openQuery(final RouteInfoRequest peer) throws ChannelFailureException, MarshalException {
            // A route query sets no row range, so both range values are 0.
            peer.Query(routeHandle, queryId, queryType, attributes, filter, sortOrder, 0, 0, enabled);
        }

        public void closeQuery(final RouteInfoRequest peer) throws ChannelFailureException, MarshalException {
            peer.CloseQuery(routeHandle, queryId);
        }

        public abstract void onProgress(int progress);

        public abstract void onFinish();

        public abstract void onResult(RouteInfoAttribute[] attributes) throws MalformedParameterException;
    }

    /** The open queries by query id; guarded by peerLock. */
    public final Map<Long, RouteQuery> queries = new HashMap<Long, RouteQuery>();

    /** Receivers of the instruction triggers */
    public final Set<TripCallback> tripCallbacks = new CopyOnWriteArraySet<TripCallback>();

    /** Id of the active trigger set, -1 while none is active; guarded by peerLock. */
    public int triggerId = -1;

    public RouteInfoHandler(final ReflectionFramework framework) {
        super(framework, Sex.EMale, RouteInfoRequest.__INTERFACE_ID, RouteInfoRequest.class, RouteInfoProxy.class);
    }

    /** Opens the query on the peer; without a peer nothing is opened. */
    public void openQuery(final RouteQuery query) {
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    // Stored before the peer call so that a reply arriving at once finds it.
                    queries.put(query.queryId, query);
                    query.openQuery(peer);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    /** Closes every open query on the given route for which the query class matches. */
    public void closeQueries(final long routeHandle, final Class<? extends RouteQuery> type) {
        try {
            synchronized (peerLock) {
                List<RouteQuery> closing = new ArrayList<RouteQuery>();
                for (RouteQuery query : queries.values()) {
                    if (query.routeHandle == routeHandle && type.isInstance(query)) {
                        closing.add(query);
                    }
                }
                for (RouteQuery query : closing) {
                    queries.remove(query.queryId);
                    if (hasPeer()) {
                        query.closeQuery(peer);
                    }
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    public RouteQuery findQuery(final long id) {
        synchronized (peerLock) {
            return queries.get(id);
        }
    }

    @Override
    public void notifyRemoved() {
        super.notifyRemoved();
        // Queries and triggers do not outlive the peer that held them.
        synchronized (peerLock) {
            queries.clear();
            triggerId = -1;
        }
    }

    /** Gets the decision point instructions of the alternative routes against the given route. */
    @Override
    public void requestTripList(final long routeHandle, final TripListCallback callback, final List<RouteTask> trips) {
        openQuery(new DecisionPointQueryHandler(nextSequence(), routeHandle, trips, callback));
    }

    /** Cancels the decision point queries of the given route. */
    @Override
    public void cancelTrip(final long routeHandle) {
        closeQueries(routeHandle, DecisionPointQueryHandler.class);
    }

    /** Activates the instruction triggers; a second call while active does nothing. */
    @Override
    public void clearTrips() {
        try {
            synchronized (peerLock) {
                if (hasPeer() && triggerId == -1) {
                    // The trigger id is a 16-bit value on the wire.
                    triggerId = (int) (nextSequence() & 0xFFFF);
                    peer.StartRealTimeTriggers(triggerId, (short) 0, "");
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    /** Deactivates the instruction triggers. */
    @Override
    public void stopTrip() {
        try {
            synchronized (peerLock) {
                if (hasPeer() && triggerId != -1) {
                    peer.StopRealTimeTriggers(triggerId);
                }
                triggerId = -1;
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void addTripCallback(final TripCallback callback) {
        tripCallbacks.add(callback);
    }

    @Override
    public void removeTripCallback(final TripCallback callback) {
        tripCallbacks.remove(callback);
    }

    // The queries below have no query class in this program: a request opens none, and its callback hears nothing.

    @Override
    public void requestTripUpdate(final RouteTask task, final TripUpdateCallback callback, final Set<Integer> flags,
            final boolean accessToken) {
        // getInstructions: no query class
    }

    @Override
    public void requestTripInfo(final RouteTask task, final TripInfoCallback callback, final Set<Integer> flags,
            final boolean safe) {
        // getInstructionOverviews: no query class
    }

    @Override
    public void requestTripStops(final RouteTask task, final TripStopsCallback callback) {
        // getTrafficEvents: no query class
    }

    @Override
    public void attachTripListener(final RouteTask task, final TripObserver listener) {
        // getAvoidableRouteSegments: no query class
    }

    @Override
    public void requestTripSegment(final RouteTask task, final int status, final int position,
            final TripSegmentCallback callback) {
        // getSafetyLocations: no query class
    }

    @Override
    public void requestTripRoute(final RouteTask task, final TripRouteCallback callback, final boolean cancel) {
        // getInstructionListThumbnails: no query class
    }

    @Override
    public void requestTripDetails(final RouteTask task, final TripDetailsCallback callback, final Set<Integer> flags) {
        // getGuidanceInstructions: no query class
    }

    @Override
    public void resumeTrip(final RouteTask task) {
        // requeryTrafficEvents: no query class
    }

    // Closing a query kind that is never opened (see above) has nothing to close.

    @Override
    public void addTrip(final RouteTask task) {
    }

    @Override
    public void removeTrip(final RouteTask task) {
    }

    @Override
    public void startTrip(final RouteTask task) {
    }

    @Override
    public void pauseTrip(final RouteTask task) {
    }

    @Override
    public void Changed(final long indicatingTime) {
    }

    @Override
    public void QueryHandle(final long handle, final long id) {
        // The peer has delivered the query's rows.
        RouteQuery query = findQuery(id);
        if (query != null) {
            query.onFinish();
        }
    }

    @Override
    public void Result(final long handle, final long id, final short queryStatus, final RouteInfoAttribute[] attributes)
            throws MalformedParameterException {
        // Replies for a query that was closed meanwhile are dropped.
        RouteQuery query = findQuery(id);
        if (query != null) {
            query.onProgress(queryStatus);
            if (attributes != null && attributes.length > 0) {
                query.onResult(attributes);
            }
        }
    }

    @Override
    public void RealTimeTrigger(final int id, final long routeHandle, final long instructionId,
            final long messageType) {
        for (TripCallback callback : tripCallbacks) {
            callback.onTripProgress(routeHandle, (int) instructionId, (int) messageType);
        }
    }

    @Override
    public void RealTimeTriggerStatus(final int id, final short status) {
        // The status counts the trigger states in declaration order; an unknown one is a failure.
        TripCallback.TripState[] states = TripCallback.TripState.values();
        TripCallback.TripState state = status >= 0 && status < states.length
                ? states[status] : TripCallback.TripState.FAILURE;
        for (TripCallback callback : tripCallbacks) {
            callback.onTripState(state);
        }
    }
}
