/*
 * Relays route-task requests to a remote route peer and passes the peer's replies back to the
 * caller. requestRoute answers a non-recalculating request at once with a handle of -1. For a
 * recalculating request it parks a PendingRequest in pendingRequests under a fresh sequence id and
 * asks the peer for a location handle with that id. LocationHandle later takes the record by the
 * same id and completes the callback, or releases the handle when no record matches. The other
 * listener callbacks accept their arguments and do nothing.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import app.core.TaskException;
import app.core.value.RouteTask;
import app.task.listener.TripRouteListener;
import d.a.a.l.reflection.ReflectionInterface;
import app.route.instruction.RequestCache;
import app.util.DebugFlags;
import app.reflection.ChannelFailureException;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.route.proxy.IRouteListener;
import app.route.proxy.IRouteStub;
import app.route.proxy.Route2;
import app.route.proxy.RouteHandleSummary;
import app.route.proxy.RouteRequest;
import app.route.proxy.RouteSummary;
import app.route.proxy.TollAmounts;

public final class RouteHandler extends ReflectionInterface<Route2> implements IRouteListener,
        TripRouteListener {

    /**
     * Holds what is needed to finish a route request when its reply arrives: the original task,
     * the caller's handle and the callback to invoke.
     */
    public static final class PendingRequest {
        public final RouteTask request;
        public final long handle;
        public final TripRouteCallback callback;

        public PendingRequest(final RouteTask request, final long handle, final TripRouteCallback callback) {
            this.request = request;
            this.handle = handle;
            this.callback = callback;
        }
    }

    /**
     * Maps request ids to PendingRequest records from the time requestRoute sends a request until
     * LocationHandle receives its reply.
     */
    public final RequestCache pendingRequests = new RequestCache();

    public RouteHandler(ReflectionFramework framework) {
        super(framework, Sex.EMale, 74, Route2.class, IRouteStub.class);
    }

    @Override
    public void requestRoute(RouteTask request, long handle, TripRouteCallback callback) {
        // The sequence value is narrowed to int. The same id is both the key in pendingRequests
        // and the id sent to the peer, which is how the reply is matched.
        int id = (int) nextSequence();
        long timestamp = request.getTimestamp();
        boolean requestHandle = request.isRecalculating();
        // Non-recalculating requests are answered straight away with -1 as the loaded handle and
        // never reach the peer.
        if (!requestHandle) {
            callback.onRouteLoaded(request, handle, -1);
        }
        if (requestHandle) {
            try {
                // Storing and sending both happen under peerLock after the hasPeer check, so a
                // request is recorded only when it is sent. With no peer, nothing is stored and
                // the callback is not called.
                synchronized (peerLock) {
                    if (hasPeer()) {
                        pendingRequests.store(id, new PendingRequest(request, handle, callback), request);
                        peer.GetLocationHandle(id, timestamp, handle);
                    }
                }
            } catch (ErrorCodeException e) {
                // Peer errors reach the caller as an unchecked TaskException.
                throw new TaskException(e);
            }
        }
    }

    @Override
    public void ActiveRoute(int id, Long routeHandle64bit) {
    }

    @Override
    public void LocationDistance(int id, Long distance, Long distanceInMilimeters) {
    }

    @Override
    public void LocationHandle(int requestId, Long handle) throws MalformedParameterException,
            ChannelFailureException, MarshalException {
        if (handle != null) {
            if (DebugFlags.DEBUG) {
                String.format("LocationHandle request %d handle %s", requestId, handle);
            }
            if (DebugFlags.TRACE) {
                String.format("LocationHandle(%d,%d)", requestId, handle);
            }
        }
        PendingRequest pending = pendingRequests.take(requestId, PendingRequest.class);
        if (pending == null) {
            if (DebugFlags.WARNING) {
                String.format("Received location handle we weren't expecting %s", handle);
            }
            // A handle that no record is waiting for is released back to the peer.
            if (handle != null) {
                synchronized (peerLock) {
                    if (hasPeer()) {
                        peer.Release(new long[]{handle});
                    }
                }
            }
        } else if (handle == null) {
            // A null handle still completes the request and is reported as -1, the same value used
            // for non-recalculating requests.
            pending.callback.onRouteLoaded(pending.request, pending.handle, -1);
        } else {
            pending.callback.onRouteLoaded(pending.request, pending.handle, handle);
        }
    }

    @Override
    public void ProgressOnRoute(long arg0, long arg1, long arg2, boolean arg3) {
    }

    @Override
    public void RouteSummary(int arg0, RouteSummary arg1, RouteHandleSummary arg2, RouteRequest arg3) {
    }

    @Override
    public void TollAmounts(int arg0, short arg1, TollAmounts arg2) {
    }

}
