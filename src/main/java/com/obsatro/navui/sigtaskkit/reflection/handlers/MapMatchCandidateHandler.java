/*
 * Connects map-matching callers to a remote peer. The request methods each draw a sequence number,
 * store the caller's listener under it in requestTable, and send Subscribe, GetCandidates,
 * Unsubscribe or SetCandidate to the peer. Replies carry the request id back, and each reply
 * handler looks up the listener type it expects. Candidates converts raw peer candidates into
 * InterfaceDescriptor objects with a road class. NotifyCandidates is not tied to any request; it
 * goes to every listener in candidateListeners, which is managed separately through
 * add/removeCandidateListener.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.taskkit.mapmatch.MapMatchCandidateTask;

import app.reflection.ErrorCodeException;
import app.reflection.ReflectionFramework;
import d.a.h.mapmatch.Candidate;
import d.a.h.mapmatch.MapMatchCandidateApi;
import d.a.h.mapmatch.MapMatchCandidateListener;
import d.a.h.mapmatch.MapMatchCandidateProxy;
import app.core.InterfaceInfo;
import app.core.TaskException;
import app.task.listener.MapMatchListener;
import d.a.a.l.messages.InterfaceDescriptor;
import d.a.a.l.reflection.ReflectionInterface;
import d.a.a.l.reflection.ReflectionInterface.Sex;
import app.route.instruction.RequestCache;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implements proxy and stub functionality for the {@link MapMatchCandidateApi} interface.
 */
public class MapMatchCandidateHandler extends
        ReflectionInterface<MapMatchCandidateApi> implements MapMatchListener,
        MapMatchCandidateListener
{

    /**
     * Initializes a new instance.
     * @param framework The reflection framework.
     */
    public MapMatchCandidateHandler(ReflectionFramework framework) {
        super(framework, Sex.EMale, 193,
                MapMatchCandidateApi.class, MapMatchCandidateProxy.class);
    }

    @Override
    public void addCandidateListener(CandidateListener listener) {
        // candidateListeners is a CopyOnWriteArraySet, so adding the same listener twice keeps one
        // entry, and adding during a NotifyCandidates loop raises no
        // ConcurrentModificationException.
        candidateListeners.add(listener);
    }

    @Override
    public void removeCandidateListener(CandidateListener listener) {
        candidateListeners.remove(listener);
    }

    @Override
    public void attachMapMatchListener(MapMatchStatusListener listener) {
        // The sequence is taken before the peer check; with no peer nothing is stored or sent, and
        // the listener is never called.
        final int sequence = (int) nextSequence();
        boolean logging = DebugFlags.DEBUG_LOGGING;
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    requestTable.store(sequence, listener, listener);
                    boolean trace = DebugFlags.DEBUG_TRACE;
                    // SubscribeStatus looks up a MapMatchStatusListener by request id, which is
                    // the type stored here.
                    peer.Subscribe(sequence);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void addResultListener(MapMatchResultCallback listener) {
        // List all potential candidates
        final int sequence = (int) nextSequence();
        boolean logging = DebugFlags.DEBUG_LOGGING;
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    // Candidates looks up a MapMatchResultCallback under this sequence and passes
                    // it the converted list.
                    requestTable.store(sequence, listener, listener);
                    boolean trace = DebugFlags.DEBUG_TRACE;
                    peer.GetCandidates(sequence);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void detachMapMatchListener(MapMatchStatusListener listener) {
        final int sequence = (int) nextSequence();
        boolean logging = DebugFlags.DEBUG_LOGGING;
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    // Each call stores its own entry under a fresh sequence; the entry stored by
                    // attachMapMatchListener is not reused.
                    requestTable.store(sequence, listener, listener);
                    boolean trace = DebugFlags.DEBUG_TRACE;
                    peer.Unsubscribe(sequence);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void requestMapMatch(MapMatchCallback listener, long candidateId) {
        final int sequence = (int) nextSequence();
        boolean logging = DebugFlags.DEBUG_LOGGING;
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    requestTable.store(sequence, listener, listener);
                    boolean trace = DebugFlags.DEBUG_TRACE;
                    // StatusOfSetCandidate looks up a MapMatchCallback by request id, which is the
                    // type stored here.
                    peer.SetCandidate(sequence, candidateId);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    /**
     * Converts the peer's candidate list for the listener stored by addResultListener. An unknown
     * request id drops the reply. A non-zero status does not stop the conversion: whatever
     * candidates arrived are still delivered.
     */
    @Override
    public void Candidates(long requestId, short status, Candidate[] candidates) {
        boolean trace = DebugFlags.DEBUG_TRACE;
        MapMatchResultCallback listener = requestTable.take(requestId, MapMatchResultCallback.class);
        if (listener == null) {
            boolean errors = DebugFlags.DEBUG_ERRORS;
            return;
        }
        if (status != 0) {
            boolean errors = DebugFlags.DEBUG_ERRORS;
        }
        final List<InterfaceInfo> result = new ArrayList<InterfaceInfo>();
        for (final Candidate element : candidates) {
            final InterfaceInfo.FunctionalRoadClass roadType;
            // Road type codes 0 to 7 map in order from MOTORWAY to DESTINATION_ROAD; any other
            // code, for example 9 or -1, becomes OTHER_ROAD.
            switch (element.roadType) {
            case 0:
                roadType = InterfaceInfo.FunctionalRoadClass.MOTORWAY;
                break;
            case 1:
                roadType = InterfaceInfo.FunctionalRoadClass.MAJOR_ROAD_OF_HIGH_IMPORTANCE;
                break;
            case 2:
                roadType = InterfaceInfo.FunctionalRoadClass.OTHER_MAJOR_ROAD;
                break;
            case 3:
                roadType = InterfaceInfo.FunctionalRoadClass.SECONDARY_ROAD;
                break;
            case 4:
                roadType = InterfaceInfo.FunctionalRoadClass.CONNECTING_ROAD;
                break;
            case 5:
                roadType = InterfaceInfo.FunctionalRoadClass.LOCAL_ROAD_OF_MAJOR_IMPORTANCE;
                break;
            case 6:
                roadType = InterfaceInfo.FunctionalRoadClass.LOCAL_ROAD;
                break;
            case 7:
                roadType = InterfaceInfo.FunctionalRoadClass.DESTINATION_ROAD;
                break;
            default:
                roadType = InterfaceInfo.FunctionalRoadClass.OTHER_ROAD;
            }

            // bridgeFlags is a bit mask in which bits 1, 2, 4 and 8 stand for bridge, overpass,
            // underpass and tunnel, and several can be set at once. For example 5 (1 + 4) gives
            // {BRIDGE, UNDERPASS}, while 0 or only higher bits give {NO}.
            final Set<InterfaceInfo.RoadStructure> attributes = EnumSet.noneOf(InterfaceInfo.RoadStructure.class);
            if ((element.bridgeFlags & 1) != 0) {
                attributes.add(InterfaceInfo.RoadStructure.BRIDGE);
            }
            if ((element.bridgeFlags & 2) != 0) {
                attributes.add(InterfaceInfo.RoadStructure.OVERPASS);
            }
            if ((element.bridgeFlags & 4) != 0) {
                attributes.add(InterfaceInfo.RoadStructure.UNDERPASS);
            }
            if ((element.bridgeFlags & 8) != 0) {
                attributes.add(InterfaceInfo.RoadStructure.TUNNEL);
            }
            if (attributes.isEmpty()) {
                attributes.add(InterfaceInfo.RoadStructure.NO);
            }

            // The long candidateId is cast to int, which keeps only its low 32 bits.
            result.add(new InterfaceDescriptor((int) element.candidateId, element.streetName,
                    roadType, element.level, element.speedLimit, element.probability, null));
        }
        // The listener is called once per reply, with an empty list if the peer sent no
        // candidates.
        listener.onResults(result);
    }

    /**
     * Status 0 becomes MULTIPLE_CANDIDATES and every other status NO_CANDIDATE; each registered
     * CandidateListener gets the same value.
     */
    @Override
    public void NotifyCandidates(short status) {
        final MapMatchCandidateTask.CandidateError error;
        boolean ui = DebugFlags.DEBUG_UI;
        switch (status) {
        case 0:
            error = MapMatchCandidateTask.CandidateError.MULTIPLE_CANDIDATES;
            break;
        default:
            error = MapMatchCandidateTask.CandidateError.NO_CANDIDATE;
        }
        if (!candidateListeners.isEmpty()) {
            for (CandidateListener element : candidateListeners) {
                element.onCandidate(error);
            }
        }
    }

    /**
     * The listener is the one stored by requestMapMatch. Status 0 calls onStop and any other
     * status calls onStart.
     */
    @Override
    public void StatusOfSetCandidate(long requestId, short status) {
        boolean trace = DebugFlags.DEBUG_TRACE;
        final MapMatchCallback listener = requestTable.take(requestId, MapMatchCallback.class);
        if (listener == null) {
            boolean errors = DebugFlags.DEBUG_ERRORS;
            return;
        }
        if (status == 0) {
            listener.onStop();
        } else {
            boolean errors = DebugFlags.DEBUG_ERRORS;
            listener.onStart();
        }
    }

    /**
     * Uses the same mapping as StatusOfSetCandidate and likewise expects a MapMatchCallback under
     * the request id.
     */
    @Override
    public void StatusOfSetFilter(long requestId, short status) {
        boolean trace = DebugFlags.DEBUG_TRACE;
        final MapMatchCallback listener = requestTable.take(requestId, MapMatchCallback.class);
        if (listener == null) {
            boolean errors = DebugFlags.DEBUG_ERRORS;
            return;
        }
        if (status == 0) {
            listener.onStop();
        } else {
            boolean errors = DebugFlags.DEBUG_ERRORS;
            listener.onStart();
        }
    }

    /**
     * Code 0 maps to SUBSCRIBED, 1 to UNSUBSCRIBED, and any other code, for example 2, to
     * BAD_SUBSCRIPTION.
     */
    @Override
    public void SubscribeStatus(long requestId, short status) {
        boolean trace = DebugFlags.DEBUG_TRACE;
        final MapMatchStatusListener listener = requestTable.take(requestId, MapMatchStatusListener.class);
        if (listener == null) {
            boolean errors = DebugFlags.DEBUG_ERRORS;
            return;
        }
        final MapMatchCandidateTask.SubscriptionStatus sigStatus;
        boolean ui = DebugFlags.DEBUG_UI;
        switch (status) {
        case 0:
            sigStatus = MapMatchCandidateTask.SubscriptionStatus.SUBSCRIBED;
            break;
        case 1:
            sigStatus = MapMatchCandidateTask.SubscriptionStatus.UNSUBSCRIBED;
            break;
        default:
            sigStatus = MapMatchCandidateTask.SubscriptionStatus.BAD_SUBSCRIPTION;
        }
        listener.onStatus(sigStatus);
    }

    /**
     * Iteration works on a snapshot, so listeners can be added or removed while NotifyCandidates
     * is running.
     */
    public final Set<CandidateListener> candidateListeners =
            new CopyOnWriteArraySet<CandidateListener>();

    /**
     * Holds each request's listener under its sequence until the matching reply handler takes it.
     */
    public final RequestCache requestTable = new RequestCache();
}
