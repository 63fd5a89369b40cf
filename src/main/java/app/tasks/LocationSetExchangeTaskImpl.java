/*
 * Connects a LocationSetManager to two listener sets. Task calls check their input and forward it
 * to the manager, and manager callbacks become one notice object per registered listener, each
 * handed to notifyListener. Track-side callbacks reach the ExchangeListener set and location-side
 * callbacks reach the ExchangeProgressListener set. onStart registers this object with the manager
 * for both callback kinds, and execute unregisters it and empties both sets, so callbacks reach
 * listeners only between those two calls. Each notice stores its listener and payload, and its
 * execute calls one listener method with them.
 */
package app.tasks;

import app.core.ListenerSet;
import app.route.manager.LocationSetManager;
import app.map.events.MapManagerCoordinator;
import app.util.DebugFlags;
import app.util.Preconditions;

import com.obsatro.navui.taskkit.route.LocationSetExchangeTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import java.util.Iterator;
import java.util.List;

public class LocationSetExchangeTaskImpl extends BaseTask implements LocationSetExchangeTask, LocationSetManager.TrackRouteCallback, LocationSetManager.LocationSetCallback {
    public final LocationSetManager exchangeService;
    /**
     * Listeners that onTrackRemoved, onTrackUpdated and onTrackAdded notify; each notice is given
     * this set as its owner.
     */
    public final ListenerSet<ExchangeListener> exportListeners = new ListenerSet<>();
    /**
     * Listeners that onLocationsChanged, onLocationRemoved and onLocationAdded notify; each notice
     * is given this set as its owner.
     */
    public final ListenerSet<ExchangeProgressListener> importListeners = new ListenerSet<>();

    public LocationSetExchangeTaskImpl(TaskContext taskContext) {
        super(taskContext);
        // The registry is cast to MapManagerCoordinator, so a registry of any other type throws
        // ClassCastException when the task is built.
        this.exchangeService = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(LocationSetManager.class);
    }

    @Override
    public void onStart() {
        // Registers for track and location callbacks here; execute() removes both, so the two
        // must stay paired.
        this.exchangeService.addTrackCallback(this);
        this.exchangeService.addLocationCallback(this);
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.LocationSetExchangeTask";
    }

    @Override
    public void exportTracks(List<TrackTask.Track> tracksToExport, ExchangeFormat exportFormat) {
        // The list is checked in three stages: non-null, non-empty, then no null element. The
        // manager is called only if all three stages pass.
        Preconditions.requireNonNullWithMessage(tracksToExport, "tracksToExport");
        Preconditions.requireNonNullWithMessage(exportFormat, "exportFormat");
        if (tracksToExport.isEmpty()) {
            throw new IllegalArgumentException("tracksToExport is empty");
        }
        // Scans every element before anything is forwarded. For example, [t1, null] throws "Null
        // track", and exchangeLocations is never called with part of the list.
        Iterator<TrackTask.Track> it = tracksToExport.iterator();
        while (it.hasNext()) {
            if (null == it.next()) {
                throw new IllegalArgumentException("Null track");
            }
        }
        this.exchangeService.exchangeLocations(tracksToExport, exportFormat);
    }

    @Override
    public void importFiles(List<String> trackFilePaths) {
        // The checks follow the same order as exportTracks: non-null list, non-empty list, then no
        // null path.
        Preconditions.requireNonNullWithMessage(trackFilePaths, "trackFilePaths");
        if (trackFilePaths.isEmpty()) {
            throw new IllegalArgumentException("trackFilePaths is empty");
        }
        // A single null path, such as ["a.gpx", null], rejects the whole call before the manager
        // sees any path.
        Iterator<String> it = trackFilePaths.iterator();
        while (it.hasNext()) {
            if (null == it.next()) {
                throw new IllegalArgumentException("Null path");
            }
        }
        this.exchangeService.removeLocations(trackFilePaths);
    }

    @Override
    public void addExchangeListener(ExchangeListener exchangeListener) {
        this.exportListeners.addListener(exchangeListener);
    }

    @Override
    public void removeExchangeListener(ExchangeListener exchangeListener) {
        this.exportListeners.removeListener(exchangeListener);
        this.exchangeService.reset();
    }

    @Override
    public void addProgressListener(ExchangeProgressListener progressListener) {
        this.importListeners.addListener(progressListener);
    }

    @Override
    public void removeProgressListener(ExchangeProgressListener progressListener) {
        this.importListeners.removeListener(progressListener);
        this.exchangeService.initialize();
    }

    @Override
    public void execute() {
        // Runs the base step first, then removes the callback registrations set in onStart.
        super.execute();
        this.exchangeService.removeTrackCallback(this);
        this.exchangeService.removeLocationCallback(this);
        // Tokens are cleared before each listener list is emptied; both export and import
        // listeners are dropped here.
        clearTokens(this.exportListeners);
        this.exportListeners.listeners.clear();
        clearTokens(this.importListeners);
        this.importListeners.listeners.clear();
    }

    @Override
    public boolean onTrackRemoved(TrackTask.Track track, String filePath) {
        // The result is true when at least one export listener got a notice. With an empty set the
        // loop never runs and false is returned, so the manager can tell whether anyone was
        // notified.
        boolean notified = false;
        for (ExchangeListener listener : this.exportListeners) {
            if (DebugFlags.i) {
                String msg = "ExportCompleteNotification to " + listener;
            }
            // Each listener gets its own notice carrying the same track and path, plus the owning
            // set.
            notifyListener(new ExportCompleteNotice(listener, track, filePath, this.exportListeners));
            notified = true;
        }
        return notified;
    }

    @Override
    public void onTrackUpdated(List<LabelProvider> exportedFiles, List<LabelProvider> failedExports) {
        // Unlike the single-item callbacks, this one reports nothing back. Every listener's notice
        // receives the same two list references.
        for (ExchangeListener listener : this.exportListeners) {
            if (DebugFlags.i) {
                String msg = "ExportAllQueuedExportsCompletedNotification to " + listener;
            }
            notifyListener(new ExportAllCompletedNotice(listener, exportedFiles, failedExports, this.exportListeners));
        }
    }

    @Override
    public void onLocationsChanged(List<String> importedTrackPaths, List<String> failedImports, int exportFormatFlags) {
        // The format flags are passed through unchanged in each notice, and both path lists are
        // shared by all notices.
        for (ExchangeProgressListener listener : this.importListeners) {
            if (DebugFlags.i) {
                String msg = "ImportAllQueuedExportsCompletedNotification to " + listener;
            }
            notifyListener(new ImportAllCompletedNotice(listener, importedTrackPaths, failedImports, exportFormatFlags, this.importListeners));
        }
    }

    @Override
    public boolean onLocationRemoved(String filePath) {
        // The result is true only if the import set had at least one listener. For example, zero
        // listeners give false and three listeners give three notices and true.
        boolean notified = false;
        for (ExchangeProgressListener listener : this.importListeners) {
            if (DebugFlags.i) {
                String msg = "ImportCompleteNotification to " + listener;
            }
            notifyListener(new ImportCompleteNotice(listener, filePath, this.importListeners));
            notified = true;
        }
        return notified;
    }

    @Override
    public boolean onTrackAdded(TrackTask.Track track, ExchangeError errorType) {
        // The result follows the same rule as the other boolean callbacks: true as soon as one
        // export listener is notified, and false if the set is empty.
        boolean notified = false;
        for (ExchangeListener listener : this.exportListeners) {
            if (DebugFlags.i) {
                String msg = "ExportFailedNotification to " + listener;
            }
            notifyListener(new ExportFailedNotice(listener, track, errorType, this.exportListeners));
            notified = true;
        }
        return notified;
    }

    @Override
    public boolean onLocationAdded(String filePath, ExchangeError errorType) {
        // The result is true if any import listener received an ImportFailedNotice, and false
        // otherwise.
        boolean notified = false;
        for (ExchangeProgressListener listener : this.importListeners) {
            if (DebugFlags.i) {
                String msg = "ImportFailedNotification to " + listener;
            }
            notifyListener(new ImportFailedNotice(listener, filePath, errorType, this.importListeners));
            notified = true;
        }
        return notified;
    }

    /**
     * Notice built by onTrackRemoved. Its execute delivers the track and path to onImported on one
     * export listener.
     */
    public static final class ExportCompleteNotice extends ListenerSet.ListenerEvent<ExchangeListener> {
        public final String filePath;
        public final TrackTask.Track track;
        public final ExchangeListener listener;

        public ExportCompleteNotice(ExchangeListener listener, TrackTask.Track track, String filePath, ListenerSet<ExchangeListener> listenerSet) {
            // The superclass receives the owning set together with the listener. The listener is
            // also kept here so execute can call it directly.
            super(listenerSet, listener);
            this.listener = listener;
            this.track = track;
            this.filePath = filePath;
        }

        @Override
        public void execute() {
            this.listener.onImported(this.track, this.filePath);
        }
    }

    /**
     * Notice built by onTrackUpdated. It holds both result lists and delivers them to
     * onFilesMerged.
     */
    public static final class ExportAllCompletedNotice extends ListenerSet.ListenerEvent<ExchangeListener> {
        public final List<LabelProvider> exportedFiles;
        public final List<LabelProvider> failedExports;
        public final ExchangeListener listener;

        public ExportAllCompletedNotice(ExchangeListener listener, List<LabelProvider> exportedFiles, List<LabelProvider> failedExports, ListenerSet<ExchangeListener> listenerSet) {
            super(listenerSet, listener);
            this.listener = listener;
            this.exportedFiles = exportedFiles;
            this.failedExports = failedExports;
        }

        @Override
        public void execute() {
            this.listener.onFilesMerged(this.exportedFiles, this.failedExports);
        }
    }

    /**
     * Notice built by onLocationsChanged. It forwards both path lists and the integer flags to
     * onMerged.
     */
    public static final class ImportAllCompletedNotice extends ListenerSet.ListenerEvent<ExchangeProgressListener> {
        public final List<String> importedTrackPaths;
        public final List<String> failedImports;
        public final int exportFormatFlags;
        public final ExchangeProgressListener listener;

        public ImportAllCompletedNotice(ExchangeProgressListener listener, List<String> importedTrackPaths, List<String> failedImports, int exportFormatFlags, ListenerSet<ExchangeProgressListener> listenerSet) {
            super(listenerSet, listener);
            this.listener = listener;
            this.importedTrackPaths = importedTrackPaths;
            this.failedImports = failedImports;
            this.exportFormatFlags = exportFormatFlags;
        }

        @Override
        public void execute() {
            this.listener.onMerged(this.importedTrackPaths, this.failedImports, this.exportFormatFlags);
        }
    }

    /**
     * Notice built by onLocationRemoved. Its execute passes the stored path to onError.
     */
    public static final class ImportCompleteNotice extends ListenerSet.ListenerEvent<ExchangeProgressListener> {
        public final String filePath;
        public final ExchangeProgressListener listener;

        public ImportCompleteNotice(ExchangeProgressListener listener, String filePath, ListenerSet<ExchangeProgressListener> listenerSet) {
            super(listenerSet, listener);
            this.listener = listener;
            this.filePath = filePath;
        }

        @Override
        public void execute() {
            this.listener.onError(this.filePath);
        }
    }

    /**
     * Notice built by onTrackAdded. Its execute passes the track and error to onExported.
     */
    public static final class ExportFailedNotice extends ListenerSet.ListenerEvent<ExchangeListener> {
        public final TrackTask.Track track;
        public final ExchangeError error;
        public final ExchangeListener listener;

        public ExportFailedNotice(ExchangeListener listener, TrackTask.Track track, ExchangeError errorType, ListenerSet<ExchangeListener> listenerSet) {
            super(listenerSet, listener);
            this.listener = listener;
            this.track = track;
            this.error = errorType;
        }

        @Override
        public void execute() {
            this.listener.onExported(this.track, this.error);
        }
    }

    /**
     * Notice built by onLocationAdded. Its execute passes the path and error to onResult.
     */
    public static final class ImportFailedNotice extends ListenerSet.ListenerEvent<ExchangeProgressListener> {
        public final String filePath;
        public final ExchangeError error;
        public final ExchangeProgressListener listener;

        public ImportFailedNotice(ExchangeProgressListener listener, String filePath, ExchangeError errorType, ListenerSet<ExchangeProgressListener> listenerSet) {
            super(listenerSet, listener);
            this.listener = listener;
            this.filePath = filePath;
            this.error = errorType;
        }

        @Override
        public void execute() {
            this.listener.onResult(this.filePath, this.error);
        }
    }
}
