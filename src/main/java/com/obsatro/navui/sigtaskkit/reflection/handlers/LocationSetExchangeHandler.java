/*
 * Carries location-set import and export between task-level callers and a remote peer reached
 * through the reflection framework. requestExchange and sendLocationSet each draw a sequence
 * number, record an ImportRequest or ExportRequest under it in requestTable, and call the peer.
 * The peer later answers through ImportFromFileResult or ExportToFileResult with that id, and the
 * handler looks the request up again to report to its caller. Each callback is cast to
 * LocationSetExchangeManagerImpl, whose collections are updated under its lock before the result
 * is offered to its listeners; a result no listener claims goes to the manager's pending
 * collections. toExchangeError turns the peer's status codes into ExchangeError values for the
 * failure paths.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.sigtaskkit.managers.LocationSetExchangeManagerImpl;
import com.obsatro.navui.taskkit.route.LocationSetExchangeTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.reflection.ErrorCodeException;
import app.reflection.ReflectionFramework;
import d.a.h.locationsetexchange.LocationSetExchange;
import d.a.h.locationsetexchange.LocationSetExchangeListener;
import d.a.h.locationsetexchange.LocationSetExchangeProxy;
import d.a.h.locationsetexchange.LocationSetFileFormat;
import d.a.h.locationsetexchange.LocationSetType;
import app.core.TaskException;
import app.route.manager.LocationSetManager;
import app.track.details.TrackDetails;
import d.a.a.l.reflection.ReflectionInterface;
import d.a.a.l.reflection.ReflectionInterface.Sex;
import app.route.instruction.RequestCache;
import app.location.lookup.AttributeMapper;
import app.util.DebugFlags;

/**
 * Implements proxy and stub functionality for the {@link LocationSetExchange} interface.
 */
public class LocationSetExchangeHandler extends
        ReflectionInterface<LocationSetExchange>
        implements app.task.listener.LocationSetExchangeListener,
                   LocationSetExchangeListener
{

    /**
     * Initializes a new instance.
     * @param framework The reflection framework.
     */
    public LocationSetExchangeHandler(ReflectionFramework framework) {
        super(framework, Sex.EMale, 189,
                LocationSetExchange.class,
                LocationSetExchangeProxy.class);
    }

    @Override
    public void requestExchange(String sourcePath, ExchangeCallback performer) {
        // The sequence is drawn before the lock and whether or not a peer exists; it is the key
        // that ties the stored request to the later ImportFromFileResult.
        final int sequence = (int) nextSequence();
        try {
            synchronized (peerLock) {
                // Without a peer the call returns quietly: nothing is stored, nothing is sent, and
                // the performer is never called back.
                if (hasPeer()) {
                    final ImportRequest request = new ImportRequest(sourcePath, performer);
                    // The request is stored after the extension checks, just before the peer call.
                    final short formatToUse;
                    String fileExtension = AttributeMapper.getFileExtension(sourcePath);
                    // An extension that cannot be found is rejected before anything is stored. The
                    // IllegalArgumentException is not caught by the ErrorCodeException handler
                    // below, so it reaches the caller unchanged.
                    if (fileExtension == null) {
                        throw new IllegalArgumentException("fileExtension is null");
                    }
                    // Matching ignores case, so an extension of ".GPX" selects format 0 and ".Itn"
                    // selects format 1; any other extension is rejected.
                    if (fileExtension.compareToIgnoreCase(".gpx") == 0) {
                        formatToUse = 0;
                    } else if (fileExtension.compareToIgnoreCase(".itn") == 0) {
                        formatToUse = 1;
                    } else {
                        throw new IllegalArgumentException("Unknown filetype to import!");
                    }
                    // The request is stored before the peer call, so the entry already exists by
                    // the time the peer can answer with this sequence.
                    requestTable.store(sequence, request, request);
                    peer.ImportFromFile(sequence, formatToUse, sourcePath);
                }
            }
        } catch (ErrorCodeException e) {
            // On a peer error the request under this sequence is taken out of requestTable, and
            // the error is then rethrown wrapped in TaskException.
            requestTable.take(sequence, ImportRequest.class);
            throw new TaskException(e);
        }
    }

    @Override
    public void sendLocationSet(TrackDetails track, String path,
            LocationSetExchangeTask.ExchangeFormat exchangeFormat, SendCallback performer) {
        final int sequence = (int) nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    final ExportRequest request = new ExportRequest(track, path, performer);
                    // Unlike requestExchange, the request is stored here before the file format is
                    // built.
                    requestTable.store(sequence, request, request);
                    boolean trace = DebugFlags.DEBUG_TRACE;
                    // The export format is built as GPX, with an array holding only this track's
                    // id.
                    final LocationSetFileFormat fileFormat =
                            LocationSetFileFormat.EiLocationSetExchangeFileFormatGPX(new int[]{track.id});
                    peer.ExportToFile(sequence, fileFormat, path);
                }
            }
        } catch (ErrorCodeException e) {
            requestTable.take(sequence, ExportRequest.class);
            throw new TaskException(e);
        }
    }

    /**
     * Handles the peer's answer to ExportToFile. An unknown requestId ends the handling. Status 0
     * records an ExportCompletion in the manager and offers a copy of the track to every export
     * listener; other statuses are reported through reportExportFailure with the mapped error.
     */
    @Override
    public void ExportToFileResult(long requestId, short status) {
        boolean trace = DebugFlags.DEBUG_TRACE;
        final ExportRequest request = requestTable.take(requestId, ExportRequest.class);
        if (request == null) {
            boolean errors = DebugFlags.DEBUG_ERRORS;
        } else if (status == 0) {
            final SendCallback callback = request.callback;
            final TrackTask.Track track = request.track;
            final String fileName = request.fileName;
            // The SendCallback given to sendLocationSet must be a LocationSetExchangeManagerImpl;
            // any other type fails here with ClassCastException.
            final LocationSetExchangeManagerImpl manager = (LocationSetExchangeManagerImpl) callback;
            if (DebugFlags.DEBUG_TRACE) {
                String message = "onExportComplete: " + track + " to " + fileName;
            }
            final LocationSetExchangeManagerImpl.ExportCompletion result =
                    new LocationSetExchangeManagerImpl.ExportCompletion(track, fileName);
            // The track leaves exportingTracks and the completion joins completedExports under
            // manager.lock, so both collections change in one step.
            synchronized (manager.lock) {
                manager.exportingTracks.remove(track);
                if (DebugFlags.DEBUG_TRACE) {
                    manager.exportingTracks.size();
                }
                manager.completedExports.add(result);
            }
            // Listeners get a new TrackDetails built from the stored track, which must itself be a
            // TrackDetails for this cast to work.
            final TrackDetails exportedTrack = new TrackDetails((TrackDetails) track);
            boolean handled = false;
            // Every listener is called even after one returns true; handled becomes true if at
            // least one of them did.
            for (LocationSetManager.TrackRouteCallback listener : manager.exportListeners) {
                if (listener.onTrackRemoved(exportedTrack, fileName)) {
                    handled = true;
                }
            }
            if (handled) {
                manager.notifyExportListeners();
            } else {
                // nobody took the result, keep it for later
                synchronized (manager.lock) {
                    // If no listener claims the result, it moves from completedExports to
                    // pendingExportCompletions in one locked step.
                    manager.completedExports.remove(result);
                    manager.pendingExportCompletions.add(result);
                }
            }
        } else {
            final SendCallback callback = request.callback;
            final TrackTask.Track track = request.track;
            final String fileName = request.fileName;
            // Status is non-zero here, so toExchangeError never yields NO_ERROR; for example
            // status 5 becomes INVALID_FILE_ERROR.
            final LocationSetExchangeTask.ExchangeError error = toExchangeError(status);
            ((LocationSetExchangeManagerImpl) callback).reportExportFailure(track, fileName, error);
        }
    }

    /**
     * Handles the peer's answer to ImportFromFile. On status 0 the path moves from importingPaths
     * to importedPaths and importProgress grows by the number of sets. refreshAfterImport then
     * runs and the import listeners are offered the path. Other statuses go to
     * reportImportFailure.
     */
    @Override
    public void ImportFromFileResult(long requestId,
            LocationSetType[] importedSets, short status) {
        if (DebugFlags.DEBUG_TRACE) {
            int count = importedSets.length;
        }
        final ImportRequest request = requestTable.take(requestId, ImportRequest.class);
        if (request == null) {
            boolean errors = DebugFlags.DEBUG_ERRORS;
        } else if (status == 0) {
            final ExchangeCallback callback = request.callback;
            final String fileName = request.fileName;
            // count is the number of sets the peer returned; an empty array gives 0, which leaves
            // importProgress unchanged.
            final int count = importedSets.length;
            final LocationSetExchangeManagerImpl manager = (LocationSetExchangeManagerImpl) callback;
            synchronized (manager.lock) {
                manager.importingPaths.remove(fileName);
                if (DebugFlags.DEBUG_TRACE) {
                    manager.importingPaths.size();
                }
                manager.importedPaths.add(fileName);
                // importProgress grows before listeners run and drops by the same count if none
                // claims the file. For example 3 sets raise it from 5 to 8, then back to 5 if
                // unclaimed.
                manager.importProgress += count;
            }
            // refreshAfterImport runs outside manager.lock and before any listener is offered the
            // path.
            manager.refreshAfterImport();
            boolean handled = false;
            for (LocationSetManager.LocationSetCallback listener : manager.importListeners) {
                // All listeners are asked; the file counts as claimed if any of them returns true.
                if (listener.onLocationRemoved(fileName)) {
                    handled = true;
                }
            }
            if (handled) {
                manager.notifyImportListeners();
            } else {
                // nobody took the result, keep it for later
                synchronized (manager.lock) {
                    manager.importedPaths.remove(fileName);
                    // The PendingImport keeps the same set count that is subtracted from
                    // importProgress on the next line.
                    manager.pendingImports.add(new LocationSetExchangeManagerImpl.PendingImport(fileName, count));
                    manager.importProgress -= count;
                }
            }
        } else {
            final ExchangeCallback callback = request.callback;
            final String fileName = request.fileName;
            final LocationSetExchangeTask.ExchangeError error = toExchangeError(status);
            ((LocationSetExchangeManagerImpl) callback).reportImportFailure(fileName, error);
        }
    }

    /**
     * Status 0 is the only code that maps to NO_ERROR. Codes 3, 4 and every unlisted value, for
     * example -1 or 9, share EXCHANGE_ERROR_UNKNOWN, so every short gets a result.
     */
    public static LocationSetExchangeTask.ExchangeError toExchangeError(short status) {
        switch (status) {
        case 0:
            return LocationSetExchangeTask.ExchangeError.NO_ERROR;
        case 1:
            return LocationSetExchangeTask.ExchangeError.PARTIAL_SUCCESS;
        case 2:
            return LocationSetExchangeTask.ExchangeError.CRITICAL_ERROR;
        case 3:
        case 4:
            return LocationSetExchangeTask.ExchangeError.EXCHANGE_ERROR_UNKNOWN;
        case 5:
            return LocationSetExchangeTask.ExchangeError.INVALID_FILE_ERROR;
        default: {
            boolean trace = DebugFlags.DEBUG_TRACE;
            return LocationSetExchangeTask.ExchangeError.EXCHANGE_ERROR_UNKNOWN;
        }
        }
    }

    /**
     * Holds what ImportFromFileResult needs once the peer answers: the requested path and the
     * caller's callback.
     */
    public static final class ImportRequest {
        public final String fileName;

        public final ExchangeCallback callback;

        public ImportRequest(String fileName, ExchangeCallback callback) {
            this.fileName = fileName;
            this.callback = callback;
        }
    }

    /**
     * Export counterpart of ImportRequest; it also keeps the track, so the result handler can say
     * which track finished and under which file name.
     */
    public static final class ExportRequest {
        public final TrackTask.Track track;

        public final String fileName;

        public final SendCallback callback;

        public ExportRequest(TrackTask.Track track, String fileName, SendCallback callback) {
            this.track = track;
            this.fileName = fileName;
            this.callback = callback;
        }
    }

    /**
     * Pending import and export requests keyed by sequence number, shared by the request methods
     * and the result handlers.
     */
    public final RequestCache requestTable = new RequestCache();
}
