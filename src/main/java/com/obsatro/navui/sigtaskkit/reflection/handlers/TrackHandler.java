/*
 * Bridges track operations between the app's track managers and a remote TrackService peer. Each
 * outgoing call becomes a request tagged with a short sequence number, and each asynchronous
 * result is routed back to the callback stored under that number in the requests cache. Listing
 * tracks runs as a chain: GetTracks replies land in Tracks, which asks for details, and
 * TrackDetails then starts a TrackBatchCallback that fetches metadata through GetMetaDataResult
 * one track at a time. Imports finish through requestTrackPart and TrackImportCallback, which
 * queue the tracks on the manager. Recording and deletion events arrive through StateChanged, and
 * one early recording start can be held in pendingState.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.core.GeoPoint2;
import app.core.TaskException;
import app.task.listener.TrackListener;
import app.route.manager.TrackAddTask;
import app.track.details.TrackDetails;
import d.a.a.l.reflection.ReflectionInterface;
import app.route.instruction.RequestCache;
import app.util.DebugFlags;
import app.util.BoundingBox;
import app.reflection.ChannelFailureException;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.track.MetaDataEntry;
import app.track.TrackClient;
import app.track.TrackInfo;
import app.track.TrackPoint;
import app.track.TrackService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TrackHandler extends ReflectionInterface<TrackService> implements TrackListener, app.track.TrackListener {
    /**
     * Listener for metadata-change follow-ups; GetMetaDataResult casts it to TrackManagerImpl, so
     * any other implementation fails there with a ClassCastException.
     */
    public TrackDetailListener manager;
    /**
     * Receives imported tracks; TrackImportCallback casts it to TrackManagerImpl and enqueues a
     * TrackAddTask on it for each track.
     */
    public TrackSetListener eventListener;
    /**
     * Only StateChanged uses it, for state 0; replies to explicit delete requests go to the
     * callback stored with the request instead.
     */
    public TrackRangeCallback deleteCallback;
    /**
     * Notified by StateChanged for states 1 and 2; while it is null, a state-1 recording id is
     * parked in pendingState.
     */
    public TrackPointCallback recordingCallback;
    /**
     * Recording id from a state-1 event that arrived with no recordingCallback set; -1 means
     * nothing is pending. Only one id is held, so a later start overwrites an earlier one.
     */
    public int pendingState = -1;
    /**
     * Batches whose metadata chain is still running; TrackDetails adds a batch, and the batch
     * removes itself once its last track reports.
     */
    public final List<TrackBatchCallback> batches = new ArrayList<>();
    /**
     * Holds in-flight requests by sequence number; each result handler takes its entry back with
     * the type it expects and drops the reply when take yields null.
     */
    public final RequestCache requests = new RequestCache();

    /**
     * Checks that a peer result code is in the known range 0 to 6 and passes it through unchanged;
     * for example 4 gives 4, while 7 or -1 throws IllegalArgumentException, which in the callers
     * aborts the reply before any callback runs.
     */
    public static int toTrackResult(short result) {
        int trackResult;

        if (result == 0) {
            trackResult = 0;
        } else if (result == 1) {
            trackResult = 1;
        } else if (result == 2) {
            trackResult = 2;
        } else if (result == 3) {
            trackResult = 3;
        } else if (result == 4) {
            trackResult = 4;
        } else if (result == 5) {
            trackResult = 5;
        } else if (result == 6) {
            trackResult = 6;
        } else {
            throw new IllegalArgumentException("Unknown result. Got [" + result + "]");
        }
        return trackResult;
    }

    public TrackHandler(final ReflectionFramework framework) {
        super(framework, Sex.EMale, 162, 32767L, TrackService.class, TrackClient.class);
    }

    /**
     * Pairs a track with the listener to notify when a SetMetaData reply arrives;
     * SetMetaDataResult takes it back by this type.
     */
    public static final class TrackMetaRequest {
        public final TrackTask.TrackPointListener callback;
        public final TrackDetails track;

        public TrackMetaRequest(final TrackDetails track, final TrackTask.TrackPointListener callback) {
            this.track = track;
            this.callback = callback;
        }
    }

    /**
     * Stores the listener used for MetaDataChanged follow-ups; a later call replaces it.
     */
    @Override // app.task.listener.TrackListener
    public void addTrackListener(final TrackDetailListener listener) {
        this.manager = listener;
    }

    /**
     * Handles a create-along-route reply. A zero requestId skips the request lookup, a missing
     * trackId becomes -1, and results 0 and 2 fetch the new track's details through
     * requestTrackPart.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void CreateTrackAlongRouteResult(final short requestId, final short result, final Integer trackId) {
        if (DebugFlags.LOG_RESULTS && trackId != null) {
            trackId.toString();
        }
        ImportRequest request = null;
        if (requestId != 0) {
            request = requests.take(requestId, ImportRequest.class);
            if (DebugFlags.DEBUG_UI && request == null) {
                toTrackResult(result);
            }
        }
        int id = trackId == null ? -1 : trackId.intValue();
        // Result 2 still counts as success here; it only sets hasGaps, which makes
        // TrackImportCallback write the gaps metadata key on the track.
        if (result == 0 || result == 2) {
            requestTrackPart(id, new TrackImportCallback(request, result == 2));
        } else if (request != null) {
            throw null;
        }
    }

    /**
     * Reports each deleted id to the stored request with the same mapped result; for ids {4, 9}
     * and result 0 the callback sees (4, 0) and then (9, 0). An unknown result throws before any
     * id is reported, and an unmatched requestId is ignored.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void DeleteResult(final short requestId, final short result, final int[] tracksDeleted) {
        if (DebugFlags.LOG_RESULTS) {
            Arrays.toString(tracksDeleted);
        }
        TrackRangeCallback request = requests.take(requestId, TrackRangeCallback.class);
        if (request != null) {
            int errorCode = toTrackResult(result);
            for (int errorCode2 = 0; errorCode2 < tracksDeleted.length; errorCode2++) {
                request.onTrackRange(tracksDeleted[errorCode2], errorCode);
            }
        }
    }

    @Override // base.nav.reflection.track.TrackListener
    public void ExportResult(final short requestId, final short result, final TrackPoint[] trackPoints) {
        boolean logResults = DebugFlags.LOG_RESULTS;
    }

    /**
     * Asks the peer for the list of track ids; the callback is stored under the new sequence
     * number and is later taken back by Tracks, which continues the listing chain.
     */
    @Override // app.task.listener.TrackListener
    public void removeTrackListener(final TrackPartCallback callback) {
        // The cast keeps only the low 16 bits of the sequence value, the width the peer's request
        // ids use.
        short seq = (short) nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    requests.store(seq, callback, callback);
                    peer.GetTracks(seq, null);
                }
            }
        } catch (ErrorCodeException ex) {
            throw new TaskException(ex);
        }
    }

    /**
     * Starts a recording for id i, cut to a short; the reply arrives in StartRecordingResult,
     * which takes the callback back as a TrackPointCallback.
     */
    @Override // app.task.listener.TrackListener
    public void requestTrackPoints(final int i, final TrackPointCallback callback) {
        short seq = (short) nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    requests.store(seq, callback, callback);
                    peer.StartRecording(seq, (short) i, null);
                }
            }
        } catch (ErrorCodeException ex) {
            throw new TaskException(ex);
        }
    }

    /**
     * Handles metadata replies for two kinds of request. A request with no track comes from
     * MetaDataChanged and turns the entries into tags for the manager. A request with a track
     * comes from a TrackBatchCallback; its entries fill that track's fields before the batch is
     * told. A failed result is passed on, mapped, only when a callback exists.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void GetMetaDataResult(final short requestId, final short result, final MetaDataEntry[] metaData) {
        TrackDetails.ImportType learnedImportType = TrackDetails.ImportType.LEARNED;
        TrackDetails.ImportType trackImportType = TrackDetails.ImportType.TRACK;
        if (DebugFlags.LOG_RESULTS && metaData != null) {
            for (final MetaDataEntry entry : metaData) {
                String key = entry.key;
            }
        }
        MetaDataRequest request = requests.take(requestId, MetaDataRequest.class);
        if (request != null) {
            if (result == 0) {
                TrackDetails track = request.track;
                if (track == null) {
                    boolean uiRequest = false;
                    final HashMap<String, String> tags = new HashMap<>();
                    // Every entry is copied into the tags map, and the visibility key is noted
                    // when it is present.
                    for (final MetaDataEntry entry : metaData) {
                        // When a key repeats, the tags map keeps the last value.
                        tags.put(entry.key, entry.value);
                        if ("0b851d65-3771-4205-9852-a25e7722cdad".equals(entry.key)) {
                            uiRequest = true;
                        }
                    }
                    // Putting the key with a null value makes the absence of the visibility entry
                    // explicit, so the tags handed on always contain that key.
                    if (!uiRequest) {
                        tags.put("0b851d65-3771-4205-9852-a25e7722cdad", null);
                    }
                    TrackDetailListener listener = manager;
                    if (listener != null) {
                        final int trackId = request.trackId;
                        final TrackManagerImpl impl = (TrackManagerImpl) listener;
                        // The lookup and update of the manager's tracks happen under its
                        // tracksLock, so they do not interleave with other code holding that lock.
                        synchronized (impl.tracksLock) {
                            final TrackDetails knownTrack = impl.findTrack(trackId);
                            if (knownTrack != null) {
                                impl.applyTrackTags(knownTrack, tags);
                            } else {
                                // keep the values until the track itself is known
                                Map pending = impl.trackTags.get(trackId);
                                // The first set of tags for this id starts a new map; later sets
                                // are merged in, and newer values replace older ones for the same
                                // key.
                                if (pending == null) {
                                    pending = new HashMap<>();
                                }
                                for (Map.Entry<String, String> tag : tags.entrySet()) {
                                    pending.put(tag.getKey(), tag.getValue());
                                }
                                impl.trackTags.put(trackId, pending);
                            }
                        }
                    }
                    return;
                }
                // The type starts as TRACK. Once it becomes LEARNED the type entry is no longer
                // read, so LEARNED wins whatever the entry order. For entries [type "Route",
                // a08fa483 set] the type goes to ROUTE and then to LEARNED; for [a08fa483 set,
                // type "Track"] it stays LEARNED.
                TrackDetails.ImportType trackType = trackImportType;
                for (final MetaDataEntry entry : metaData) {
                    if (entry.key.equals("334b0529-29e8-5974-a474-122546b77bc9")) {
                        if (entry.value == null) {
                            request.track.name = "";
                        } else {
                            request.track.name = entry.value;
                        }
                    } else if (entry.key.equals("b758dc79-b632-5fec-83c0-d4d9af482266")) {
                        // A missing or zero value clears the import time; otherwise the value is
                        // shifted by 946684800, the inverse of setTrackImportTime, so a stored
                        // "200" becomes 946685000. A non-numeric value throws
                        // NumberFormatException.
                        if (entry.value == null || Long.parseLong(entry.value) == 0) {
                            request.track.setImportTime(0);
                        } else {
                            request.track.setImportTime(Long.parseLong(entry.value) + 946684800);
                        }
                    } else if (entry.key.equals("b9505506-53cf-5e70-93cb-ef7a07ef1d13")) {
                        if (trackType != learnedImportType) {
                            if (entry.value != null) {
                                // Only the exact strings "Track" and "Learned" are recognised; any
                                // other non-null value, including a different letter case, maps to
                                // ROUTE.
                                if (entry.value.equals("Track")) {
                                    request.track.importType = trackImportType;
                                } else if (entry.value.equals("Learned")) {
                                    request.track.importType = learnedImportType;
                                } else {
                                    request.track.importType = TrackDetails.ImportType.ROUTE;
                                }
                                trackType = request.track.importType;
                            }
                        }
                    } else if (entry.key.equals("109473cb-bf8c-446d-80a0-410c6e5f274c")) {
                        if (entry.value != null) {
                            Boolean.parseBoolean(entry.value);
                        }
                    } else if (entry.key.equals("59fded7a-ba58-4760-80eb-a4d428d6ad84")) {
                        if (entry.value != null) {
                            // Boolean.parseBoolean yields true only for "true" in any letter case,
                            // so any other value clears the mark.
                            request.track.isMarked = Boolean.parseBoolean(entry.value);
                        }
                    } else if (entry.key.equals("a08fa483-2a98-4b91-b4f5-560abde59361")) {
                        if (entry.value != null) {
                            trackType = learnedImportType;
                        }
                    } else if (entry.key.equals("0b851d65-3771-4205-9852-a25e7722cdad") && entry.value != null) {
                        request.track.isVisible = false;
                    }
                }
                // Writing the final type here overrides anything set while walking the entries,
                // including the LEARNED forced by the a08fa483 key.
                request.track.importType = trackType;
                ((TrackBatchCallback) request.callback).onTrackResult(request.track, 0);
            } else if (request.callback != null) {
                ((TrackBatchCallback) request.callback).onTrackResult(request.track, toTrackResult(result));
            }
        }
    }

    /**
     * Carries no data; only its type is used when taking import requests back from the cache.
     */
    public static final class ImportRequest {
    }

    /**
     * Handles an import reply with the same steps as CreateTrackAlongRouteResult; the trackPoints
     * array is not read.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void ImportResult(final short requestId, final short result, final Integer trackId, final TrackPoint[] trackPoints) {
        ImportRequest request = null;
        if (DebugFlags.LOG_RESULTS) {
            String logTrackId;
            if (trackId == null) {
                logTrackId = "null";
            } else {
                logTrackId = trackId.toString();
            }
            String format = "ImportResult(" + requestId + "," + logTrackId + "," + result + ")";
        }
        if (requestId != 0) {
            request = requests.take(requestId, ImportRequest.class);
            if (DebugFlags.DEBUG_UI && request == null) {
                toTrackResult(result);
            }
        }
        int id = trackId == null ? -1 : trackId.intValue();
        if (result == 0 || result == 2) {
            requestTrackPart(id, new TrackImportCallback(request, result == 2));
        } else if (request != null) {
            throw null;
        }
    }

    /**
     * Stores the listener that receives imported tracks; a later call replaces it.
     */
    @Override // app.task.listener.TrackListener
    public void setTrackCallback(final TrackSetListener callback) {
        this.eventListener = callback;
    }

    /**
     * Re-reads the changed keys for trackId with no track and no callback, so the reply takes the
     * tag branch of GetMetaDataResult and updates the manager rather than any batch.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void MetaDataChanged(final int trackId, final String[] keys) {
        if (DebugFlags.LOG_RESULTS) {
            formatArray(keys);
        }
        List<String> keyList = new ArrayList<>(keys.length);
        keyList.addAll(Arrays.asList(keys));
        short seq = (short) nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    requestMetaData(seq, null, trackId, keyList, null);
                }
            }
        } catch (ErrorCodeException ex) {
            throw new TaskException(ex);
        }
    }

    /**
     * Wraps each item in parentheses and separates the items with commas; for example {"a", "b"}
     * gives "(a),(b)", and an empty array gives an empty string.
     */
    public final String formatArray(final String[] items) {
        final StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (final String item : items) {
            if (!isFirst) {
                builder.append(",");
            }
            isFirst = false;
            builder.append("(").append(item).append(")");
        }
        return builder.toString();
    }

    /**
     * Records the request before sending it, so the reply can always be matched. Callers hold
     * peerLock and have checked hasPeer, because this method uses peer directly. Keys are sent in
     * the list's iteration order.
     */
    public final void requestMetaData(final short seq, final TrackDetails track, final int trackId, final List<String> keys, final TrackPartListener callback) throws MalformedParameterException, ChannelFailureException, MarshalException {
        final MetaDataRequest request = new MetaDataRequest(track, callback);
        request.trackId = trackId;
        requests.store(seq, request, request);
        final String[] keyArray = new String[keys.size()];
        int i = 0;
        for (final String key : keys) {
            keyArray[i] = key;
            i += 1;
        }
        peer.GetMetaData(seq, trackId, keyArray);
    }

    /**
     * Remembers what a GetMetaData call was for. Track and callback are null for MetaDataChanged
     * requests, and requestMetaData sets trackId after construction.
     */
    public static final class MetaDataRequest {
        public final TrackPartListener callback;
        public int trackId;
        public final TrackDetails track;

        public MetaDataRequest(final TrackDetails track, final TrackPartListener callback) {
            this.track = track;
            this.callback = callback;
        }
    }

    /**
     * Asks for the seven metadata keys that the track branch of GetMetaDataResult reads, using the
     * track's own id. With no peer nothing is sent, so the batch waiting on this track never
     * completes.
     */
    public void requestTrackMetaData(final TrackDetails track, final TrackPartListener callback) {
        final short requestId = (short) nextSequence();
        if (DebugFlags.LOG_REQUESTS) {
            String format = "getTrackMetaData requestId" + requestId + " track: " + track;
        }
        final ArrayList<String> keyList = new ArrayList<String>(7);
        keyList.add("334b0529-29e8-5974-a474-122546b77bc9");
        keyList.add("b9505506-53cf-5e70-93cb-ef7a07ef1d13");
        keyList.add("b758dc79-b632-5fec-83c0-d4d9af482266");
        keyList.add("109473cb-bf8c-446d-80a0-410c6e5f274c");
        keyList.add("59fded7a-ba58-4760-80eb-a4d428d6ad84");
        keyList.add("a08fa483-2a98-4b91-b4f5-560abde59361");
        keyList.add("0b851d65-3771-4205-9852-a25e7722cdad");
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    requestMetaData(requestId, track, track.id, keyList, callback);
                }
            }
        } catch (ErrorCodeException ex) {
            throw new TaskException(ex);
        }
    }

    @Override // base.nav.reflection.track.TrackListener
    public void RemoveMetaDataResult(final short requestId, final short result, final String[] keys) {
        if (DebugFlags.LOG_RESULTS && result == 0) {
            Arrays.toString(keys);
        }
    }

    /**
     * Sends one key/value pair for the track under the caller's sequence number; the reply goes to
     * SetMetaDataResult, which notifies callback. Local track fields are not changed here, so
     * callers update them themselves.
     */
    public final void setMetaData(final short seq, final TrackDetails track, final String key, final String value, final TrackTask.TrackPointListener callback) {
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    final TrackMetaRequest request = new TrackMetaRequest(track, callback);
                    requests.store(seq, request, request);
                    if (DebugFlags.LOG_RESULTS) {
                        Integer.toString(track.id);
                    }
                    final MetaDataEntry[] entries = new MetaDataEntry[1];
                    entries[0] = new MetaDataEntry(key, value);
                    peer.SetMetaData(seq, track.id, entries);
                }
            }
        } catch (ErrorCodeException ex) {
            throw new TaskException(ex);
        }
    }

    /**
     * Reports to the stored listener with 0 on success and 4 for any other result; for example
     * result 5 gives 4. Unmatched replies and requests without a listener are dropped.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void SetMetaDataResult(final short requestId, final short result, final String[] keys) {
        if (DebugFlags.LOG_RESULTS && result == 0) {
            formatArray(keys);
        }
        final TrackMetaRequest request = requests.take(requestId, TrackMetaRequest.class);
        if (request == null) {
            boolean logErrors = DebugFlags.LOG_ERRORS;
        } else if (request.callback != null) {
            request.callback.onTrackUpdate(request.track, result == 0 ? 0 : 4);
        }
    }

    /**
     * Keeps the recording id with the callback, because the stop reply carries only the request id
     * and the error code.
     */
    public static final class RecordingStopRequest {
        public final TrackPointCallback callback;
        public final int recordingId;

        public RecordingStopRequest(final int id, final TrackPointCallback callback) {
            this.recordingId = id;
            this.callback = callback;
        }
    }

    /**
     * A missing recording id is reported as -1, together with the mapped error code.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void StartRecordingResult(final short requestId, final short errorCode, final Integer recordingId) {
        String logRecordingId;
        if (DebugFlags.LOG_RESULTS) {
            logRecordingId = recordingId == null ? "null" : recordingId.toString();
            String format = "StartRecordingResult(" + requestId + "," + errorCode + "," + logRecordingId + ")";
        }
        TrackPointCallback request = requests.take(requestId, TrackPointCallback.class);
        if (request == null) {
            boolean logErrors = DebugFlags.LOG_ERRORS;
            return;
        }
        request.onTrackPoints(recordingId == null ? -1 : recordingId.intValue(), toTrackResult(errorCode));
    }

    /**
     * Dispatches recording events by state. State 0 goes to deleteCallback; state 1 goes to
     * recordingCallback.onTrackPoints, or else into pendingState; state 2 goes to
     * recordingCallback.onTrackPointRange, or else clears pendingState. Other states are ignored,
     * and every report carries code 0. For example, a start for 7 with no listener followed by
     * state 2 leaves nothing to replay.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void StateChanged(final int recordingId, final short state) {
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    if (recordingCallback != null) {
                        recordingCallback.onTrackPointRange(recordingId, 0);
                        return;
                    } else if (pendingState != -1) {
                        pendingState = -1;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else if (recordingCallback != null) {
                recordingCallback.onTrackPoints(recordingId, 0);
                return;
            } else {
                pendingState = recordingId;
                return;
            }
        } else if (deleteCallback != null) {
            deleteCallback.onTrackRange(recordingId, 0);
        }
    }

    /**
     * Reports the stopped recording's id with the mapped error code; an unmatched requestId is
     * dropped.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void StopRecordingResult(final short requestId, final short errorCode) {
        boolean logResults = DebugFlags.LOG_RESULTS;
        final RecordingStopRequest request = requests.take(requestId, RecordingStopRequest.class);
        if (request == null) {
            boolean logErrors = DebugFlags.LOG_ERRORS;
        } else {
            request.callback.onTrackPointRange(request.recordingId, toTrackResult(errorCode));
        }
    }

    /**
     * Converts each TrackInfo into a TrackDetails and then fetches metadata for the kept tracks
     * one at a time, before the caller hears back.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void TrackDetails(final short requestId, final short result, final TrackInfo[] trackInfo) {
        final TrackPartCallback request = requests.take(requestId, TrackPartCallback.class);
        if (request != null) {
            final TrackBatchCallback callback = new TrackBatchCallback(request);
            if (result == 0) {
                for (final TrackInfo info : trackInfo) {
                    final TrackDetails track = new TrackDetails(info.id);
                    track.departure = new GeoPoint2(info.startPoint.latitudeMicroDegrees, info.startPoint.longitudeMicroDegrees);
                    track.destination = new GeoPoint2(info.endPoint.latitudeMicroDegrees, info.endPoint.longitudeMicroDegrees);
                    track.uuid = info.uuid;
                    track.boundingBox = new BoundingBox(info.boundingBox.topLeft.latitudeMicroDegrees, info.boundingBox.topLeft.longitudeMicroDegrees,
                            info.boundingBox.bottomRight.latitudeMicroDegrees, info.boundingBox.bottomRight.longitudeMicroDegrees);
                    // A null time becomes 0; otherwise, for example, 1000000 gives 1000 +
                    // 946684800 = 946685800, with the division dropping any partial second.
                    final BigInteger startTime = info.startTime;
                    final BigInteger endTime = info.endTime;
                    // milliseconds since 2000-01-01 to seconds since 1970-01-01
                    track.startTime = startTime == null ? 0 : (startTime.longValue() / 1000) + 946684800;
                    track.endTime = endTime == null ? 0 : (endTime.longValue() / 1000) + 946684800;
                    // A negative length drops the track from the reply entirely; it is never added
                    // to the batch.
                    if (info.lengthInMeters < 0) {
                        continue;
                    }
                    track.length = info.lengthInMeters;
                    // shortValue keeps only the low 16 bits of the interval.
                    if (info.sampleInterval != null) {
                        track.priority = info.sampleInterval.shortValue();
                    }
                    // Ids below -65535 are tagged MYDRIVE whatever their source. Other tracks must
                    // have a source from 0 to 3; any other value throws and abandons the whole
                    // reply.
                    if (info.id < -65535) {
                        track.source = TrackTask.TrackSource.MYDRIVE;
                    } else {
                        switch (info.source) {
                            case 0:
                                track.source = TrackTask.TrackSource.RECORDED;
                                break;
                            case 1:
                                track.source = TrackTask.TrackSource.IMPORTED;
                                break;
                            case 2:
                                track.source = TrackTask.TrackSource.MIXED;
                                break;
                            case 3:
                                track.source = TrackTask.TrackSource.ROUTE;
                                break;
                            default:
                                throw new IllegalArgumentException("Unknown track source. Got [" + Short.toString(info.source) + "]");
                        }
                    }
                    if (DebugFlags.DEBUG_UI) {
                        String format = "New Track[" + track + "]";
                    }
                    // tracks and completedFlags stay parallel: a track's flag sits at the same
                    // index and starts as false.
                    callback.tracks.add(track);
                    callback.completedFlags.add(false);
                }
            }
            // When every entry was dropped the caller gets 3; otherwise the peer's result is
            // mapped, so an empty successful reply gives 0.
            int error = callback.tracks.isEmpty() && (trackInfo.length > 0) ? 3 : toTrackResult(result);
            if (!callback.tracks.isEmpty()) {
                // The batch stays in batches until its last metadata reply; the chain starts with
                // the first track, and each reply requests the next one.
                this.batches.add(callback);
                if (callback.tracks.isEmpty()) {
                    callback.callback.onTrackPart(callback.tracks, 0);
                } else {
                    requestTrackMetaData(callback.tracks.get(0), callback);
                }
                return;
            }
            request.onTrackPart(callback.tracks, error);
        }
    }

    @Override // base.nav.reflection.track.TrackListener
    public void TrackIdFromUuid(final short requestId, final short result, final int trackId) {
        boolean logResults = DebugFlags.LOG_RESULTS;
    }

    /**
     * Continues a track listing. Result 3 or an empty id list ends it at once with an empty list
     * and the mapped code. Otherwise the same callback is stored again under a new sequence
     * number, and the details of all ids are requested in one call, answered in TrackDetails.
     */
    @Override // base.nav.reflection.track.TrackListener
    public void Tracks(final short requestId, final short result, final int[] trackIds) {
        if (DebugFlags.LOG_RESULTS) {
            Arrays.toString(trackIds);
        }
        final TrackPartCallback request = requests.take(requestId, TrackPartCallback.class);
        if (request == null) {
            boolean logErrors = DebugFlags.LOG_ERRORS;
        } else if (result == 3 || trackIds.length == 0) {
            request.onTrackPart(new ArrayList<>(), toTrackResult(result));
        } else {
            short seq = (short) nextSequence();
            boolean logRequests = DebugFlags.LOG_REQUESTS;
            try {
                synchronized (peerLock) {
                    if (hasPeer()) {
                        requests.store(seq, request, request);
                        boolean logResults = DebugFlags.LOG_RESULTS;
                        peer.GetTrackDetails(seq, trackIds);
                    }
                }
            } catch (ErrorCodeException ex) {
                throw new TaskException(ex);
            }
        }
    }

    /**
     * Finishes an import once the new track's details arrive through requestTrackPart. hasGaps
     * comes from result 2 of the import reply, and this object also serves as the listener for the
     * gaps metadata write.
     */
    public final class TrackImportCallback implements TrackPartCallback, TrackTask.TrackPointListener {
        public final boolean hasGaps;
        public final ImportRequest request;

        public TrackImportCallback(final ImportRequest request, final boolean hasGaps) {
            this.request = request;
            this.hasGaps = hasGaps;
        }

        @Override // com.obsatro.navui.taskkit.route.TrackTask.TrackPointListener
        public void onTrackUpdate(final TrackTask.Track details, final int errorCode) {
            if (errorCode == 0) {
                Objects.requireNonNull(request);
                boolean gaps = this.hasGaps;
                throw null;
            }
            Objects.requireNonNull(request);
            throw null;
        }

        @Override // app.task.listener.TrackListener.TrackPartCallback
        public void onTrackPart(final List<TrackDetails> trackDetails, final int errorCode) {
            if (request != null) {
                if (trackDetails.isEmpty()) {
                    Objects.requireNonNull(request);
                    throw null;
                }
                final TrackDetails details = trackDetails.get(0);
                if (!hasGaps) {
                    Objects.requireNonNull(request);
                    TrackTask.Track track = trackDetails.get(0);
                    throw null;
                }
                Objects.requireNonNull(details);
                final short seq = (short) nextSequence();
                if (DebugFlags.LOG_REQUESTS) {
                    String format = "setTrackHasGaps requestId" + seq + " track: " + details;
                }
                setMetaData(seq, details, "109473cb-bf8c-446d-80a0-410c6e5f274c", Boolean.TRUE.toString(), this);
            }
            for (TrackDetails details : trackDetails) {
                TrackSetListener listener = eventListener;
                if (listener != null) {
                    TrackManagerImpl impl = (TrackManagerImpl) listener;
                    if (DebugFlags.DEBUG_UI) {
                        String format = "onTrackImported() details[" + details + "] errorCode[" + errorCode + "]";
                    }
                    impl.enqueue(new TrackAddTask(impl, details, errorCode));
                }
            }
        }
    }

    /**
     * Updates the track locally and sends the time relative to the 946684800 offset: a time of
     * 946685000 is sent as "200", while any time at or below the offset clears the local value and
     * sends "0". The local value is set only when a peer is present.
     */
    @Override // app.task.listener.TrackListener
    public void setTrackImportTime(final TrackDetails track, final long importTime, final TrackTask.TrackPointListener callback) {
        final short seq = (short) nextSequence();
        if (DebugFlags.LOG_REQUESTS) {
            String format = "setTrackImportTime requestId" + seq + " track: " + track;
        }
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    final TrackMetaRequest request = new TrackMetaRequest(track, callback);
                    requests.store(seq, request, request);
                    final MetaDataEntry[] entries = new MetaDataEntry[1];
                    final long metaValue;
                    if (importTime > 946684800) {
                        track.setImportTime(importTime);
                        metaValue = importTime - 946684800;
                    } else {
                        track.setImportTime(0);
                        metaValue = 0;
                    }
                    final String importString = String.valueOf(metaValue);
                    entries[0] = new MetaDataEntry("b758dc79-b632-5fec-83c0-d4d9af482266", importString);
                    peer.SetMetaData(seq, track.id, entries);
                }
            }
        } catch (ErrorCodeException ex) {
            throw new TaskException(ex);
        }
    }

    /**
     * Collects the tracks of one TrackDetails reply and fetches their metadata in order, one
     * request at a time, before passing the surviving tracks to the original callback.
     */
    public final class TrackBatchCallback implements TrackPartListener {
        public final TrackPartCallback callback;
        public final List<TrackDetails> tracks = new ArrayList<>();
        public final List<Boolean> completedFlags = new ArrayList<>();

        public TrackBatchCallback(final TrackPartCallback callback) {
            this.callback = callback;
        }

        /**
         * Marks the reporting track done and flags it edited on any non-zero code. When all flags
         * are set, edited tracks are removed and the batch leaves batches. The callback then gets
         * the remaining tracks with 0, or an empty list with 3 if none remain. Otherwise the track
         * after this one is requested, which relies on replies arriving in list order. With three
         * tracks where the second fails, the callback receives the first and third with 0.
         */
        public void onTrackResult(final TrackDetails track, final int ec) {
            final int trackIndex = tracks.indexOf(track);
            if (trackIndex >= 0) {
                completedFlags.set(trackIndex, true);
            }
            if (ec != 0) {
                track.isEdited = true;
            }
            boolean isLastTrackUpdated = true;
            for (final boolean completed : completedFlags) {
                if (!completed) {
                    isLastTrackUpdated = false;
                    break;
                }
            }
            if (isLastTrackUpdated) {
                final List<TrackDetails> editedItems = new ArrayList<>();
                for (final TrackDetails details : tracks) {
                    if (details.isEdited) {
                        editedItems.add(details);
                    }
                }
                tracks.removeAll(editedItems);
                batches.remove(this);
                if (tracks.isEmpty()) {
                    callback.onTrackPart(tracks, 3);
                } else {
                    callback.onTrackPart(tracks, 0);
                }
            }
            if (!isLastTrackUpdated) {
                requestTrackMetaData(tracks.get(trackIndex + 1), this);
            }
        }
    }

    /**
     * Sets the callback that StateChanged uses for state-0 events; explicit deletes go through
     * attachTrackCallback and DeleteResult instead.
     */
    @Override // app.task.listener.TrackListener
    public void addTrackCallback(final TrackRangeCallback callback) {
        this.deleteCallback = callback;
    }

    /**
     * Requests details for a single track id; TrackDetails handles the reply and builds a
     * one-track batch for the callback.
     */
    @Override // app.task.listener.TrackListener
    public void requestTrackPart(final int id, final TrackPartCallback callback) {
        short seq = (short) nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    requests.store(seq, callback, callback);
                    peer.GetTrackDetails(seq, new int[]{id});
                }
            }
        } catch (ErrorCodeException ex) {
            throw new TaskException(ex);
        }
    }

    /**
     * Deletes the track with this id on the peer; the reply reaches the callback through
     * DeleteResult.
     */
    @Override // app.task.listener.TrackListener
    public void attachTrackCallback(final int id, final TrackRangeCallback callback) {
        short seq = (short) nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    requests.store(seq, callback, callback);
                    peer.Delete(seq, new int[]{id});
                }
            }
        } catch (ErrorCodeException ex) {
            throw new TaskException(ex);
        }
    }

    /**
     * Sets the callback for recording state events, replacing any earlier one.
     */
    @Override // app.task.listener.TrackListener
    public void addTrackPointListener(final TrackPointCallback callback) {
        this.recordingCallback = callback;
        // A start that arrived before this listener was set is replayed once here.
        if (pendingState != -1) {
            callback.onTrackPoints(pendingState, 0);
            pendingState = -1;
        }
    }

    /**
     * Stops the recording with this id, cut to a short; StopRecordingResult later reports through
     * callback.
     */
    @Override // app.task.listener.TrackListener
    public void setTrackPointListener(final int id, final TrackPointCallback callback) {
        final short seq = (short) nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    final RecordingStopRequest request = new RecordingStopRequest(id, callback);
                    requests.store(seq, request, request);
                    peer.StopRecording(seq, (short) id);
                }
            }
        } catch (ErrorCodeException ex) {
            throw new TaskException(ex);
        }
    }

    /**
     * Changes the name locally first, storing null as an empty string, and then writes it to the
     * peer. The local name stays changed even if the write fails or no peer is present.
     */
    @Override // app.task.listener.TrackListener
    public void setTrackName(final TrackDetails track, final String trackName, final TrackTask.TrackPointListener callback) {
        final short seq = (short) nextSequence();
        if (DebugFlags.LOG_REQUESTS) {
            String format = "setTrackName requestId" + seq + " track: " + track;
        }
        track.name = trackName == null ? "" : trackName;
        setMetaData(seq, track, "334b0529-29e8-5974-a474-122546b77bc9", track.name, callback);
    }
}
