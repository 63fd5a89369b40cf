/*
 * Exports tracks to temporary GPX files and imports .gpx or .itn files through an exchange task,
 * then reports the results to registered listeners. Each track or path moves between in-progress,
 * result and pending sets, and all of them are guarded by one lock. A per-item listener callback
 * decides where a result goes. If any listener returns true, the result joins the batch. Otherwise
 * it waits in a pending set until initialize (imports) or reset (exports) retries it. A batch
 * summary goes out and is cleared only once nothing of that kind is still in progress.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.route.LocationSetExchangeTask.ExchangeError;
import com.obsatro.navui.taskkit.route.LocationSetExchangeTask.ExchangeFormat;
import com.obsatro.navui.taskkit.route.LocationSetExchangeTask.LabelProvider;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.screen.TempFileManager;
import app.settings.ConnectionMarker;
import app.tasks.TaskContext;
import app.task.listener.LocationSetExchangeListener;
import app.location.lookup.AttributeMapper;
import app.route.manager.ItineraryStorageView;
import app.route.manager.LocationSetManager;
import app.route.manager.RouteManagerBase;
import app.route.manager.RoutingComponent;
import app.route.manager.TrackCallbacks;
import app.track.details.TrackDetails;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationSetExchangeManagerImpl extends RouteManagerBase implements LocationSetManager,
        LocationSetExchangeListener.SendCallback, LocationSetExchangeListener.ExchangeCallback {
    /**
     * Registers this class under the LocationSetManager interface; the static block lists the task
     * and the two managers that the constructor looks up.
     */
    public static final ManagerRegistration managerDescriptor = new ManagerRegistration(
            LocationSetManager.class, LocationSetExchangeManagerImpl.class
    );

    static {
        managerDescriptor.internalDependencies.add(LocationSetExchangeListener.class);
        managerDescriptor.managerDependencies.add(TrackCallbacks.class);
        managerDescriptor.managerDependencies.add(ItineraryStorageView.class);
    }

    /**
     * Exchange task that performs both sending and import requests; it is passed this manager as
     * the callback.
     */
    public final LocationSetExchangeListener trackExporter;
    public final TrackCallbacks fileImporter;
    public final ItineraryStorageView fileExporter;

    /*
        Export tracking
     */

    public final Object               lock                    = new Object();
    /**
     * Tracks with an export started and no result yet; notifyExportListeners holds back its batch
     * while this set is non-empty.
     */
    public final Set<TrackTask.Track> exportingTracks         = new HashSet<TrackTask.Track>();
    /**
     * Per-batch results whose delivery a listener accepted; notifyExportListeners copies and
     * clears these sets.
     */
    public final Set<ExportCompletion> completedExports       = new HashSet<ExportCompletion>();
    public final Set<ExportFailure>    failedExports          = new HashSet<ExportFailure>();
    /**
     * Results that no listener accepted; reset retries them.
     */
    public final Set<ExportCompletion> pendingExportCompletions = new HashSet<ExportCompletion>();
    public final Set<ExportFailure>    pendingExportFailures    = new HashSet<ExportFailure>();

    /*
        Import tracking
     */
    // sets of file paths
    public final Set<String>        importingPaths       = new HashSet<String>();
    /**
     * Per-batch import results, copied and cleared by notifyImportListeners once importingPaths is
     * empty.
     */
    public final Set<String>        importedPaths        = new HashSet<String>();
    public final Set<String>        failedImportPaths    = new HashSet<String>();
    /**
     * Import results not yet accepted by any listener; initialize retries them.
     */
    public final Set<PendingImport> pendingImports       = new HashSet<PendingImport>();
    public final Set<ImportFailure> failedImports        = new HashSet<ImportFailure>();

    /**
     * Sum of the counts of pending imports delivered since the last batch, e.g. counts 3 and 5
     * give 8; reset to 0 when sent.
     */
    public int importProgress;

    /*
        Export listeners
     */
    public final Set<TrackRouteCallback> exportListeners = new CopyOnWriteArraySet<TrackRouteCallback>();
    /*
        Import listeners
     */
    public final Set<LocationSetCallback>  importListeners = new CopyOnWriteArraySet<LocationSetCallback>();

    /**
     * Import result kept for retry: the imported path and the count added to importProgress when
     * it is finally delivered.
     */
    public static final class PendingImport {
        public final String path;
        public final int    count;

        public PendingImport(String path, int count) {
            this.path = path;
            this.count = count;
        }
    }

    public static final class ImportFailure {
        public final String path;
        public final ExchangeError error;

        public ImportFailure(String path, ExchangeError error) {
            this.path = path;
            this.error = error;
        }
    }

    /**
     * Value-type record of a finished export; equals and hashCode use track and path, so a new
     * instance finds an equal one in the hash sets.
     */
    public static final class ExportCompletion implements LabelProvider {
        public final TrackTask.Track track;
        public final String                        path;

        public ExportCompletion(TrackTask.Track track, String path) {
            this.track = track;
            this.path = path;
        }

        @Override
        public String getLabel() { return path; }

        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            if (this == o) return true;
            boolean equal = false;
            if (o instanceof ExportCompletion) {
                ExportCompletion that = (ExportCompletion) o;
                equal = track.equals(that.track) && path.equals(that.path);
            }
            return equal;
        }

        @Override
        public int hashCode() {
            // Example with track hash 1 and path hash 2: 17*31+1 = 528, then 528*31+2 = 16370; int
            // arithmetic wraps on overflow.
            final int prime = 31;
            int hash = 17;
            hash = hash * prime + track.hashCode();
            hash = hash * prime + path.hashCode();
            return hash;
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();

            builder.append("SigLocationSetExportCompletion[");
            builder.append("track=").append(track);
            builder.append(", destinationPath=").append(path);
            return builder.toString();
        }
    }

    /**
     * Value-type record of a failed export; all three fields are checked non-null and take part in
     * equality.
     */
    public static final class ExportFailure implements LabelProvider {
        public final TrackTask.Track track;
        public final String                    path;
        public final ExchangeError error;

        public ExportFailure(TrackTask.Track track, String path, ExchangeError error) {
            Preconditions.requireNonNullWithMessage(track, "track");
            Preconditions.requireNonNullWithMessage(path, "path");
            Preconditions.requireNonNullWithMessage(error, "error");
            this.track = track;
            this.path = path;
            this.error = error;
        }

        @Override
        public String getLabel() { return path; }

        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            if (this == o) return true;
            boolean equal = false;
            if (o instanceof ExportFailure) {
                ExportFailure that = (ExportFailure) o;
                equal = track.equals(that.track) && path.equals(that.path) && error.equals(that.error);
            }
            return equal;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int hash = 17;
            hash = hash * prime + track.hashCode();
            hash = hash * prime + path.hashCode();
            // Uses the enum ordinal, so equal errors hash equally; e.g. with track hash 1, path
            // hash 2 and ordinal 0 the result is 16370*31+0 = 507470.
            hash = hash * prime + error.ordinal();
            return hash;
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();

            builder.append("SigLocationSetExportFailure[");
            builder.append("track=").append(track);
            builder.append(", path=").append(path);
            builder.append(", error=").append(error);
            return builder.toString();
        }
    }

    /**
     * Resolves the exchange task from the context's task interface and the two other managers from
     * the registry, which the static block declared as dependencies.
     */
    public LocationSetExchangeManagerImpl(TaskContext aContext, RoutingComponent.ComponentStateListener aListener) {
        super(aContext, aListener);
        trackExporter = aContext.taskInterface.getTask(LocationSetExchangeListener.class);
        fileImporter = managerDescriptor.getManager(aContext, TrackCallbacks.class);
        fileExporter = managerDescriptor.getManager(aContext, ItineraryStorageView.class);
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.LocationSetExchangeManager";
    }

    @Override
    public void onStart() {
        onActivate();
    }

    @Override
    public void onPause() { }

    @Override
    public void onInitialize() {
        onActivate();
    }

    /**
     * Retries delivering pending import results to the import listeners.
     */
    @Override
    public void initialize() {
        Set<PendingImport> copy;
        synchronized (lock) {
            copy = new HashSet<PendingImport>(pendingImports);
        }

        boolean changed = false;
        for (PendingImport imported : copy) {
            boolean notified = false;
            for (LocationSetCallback listener : importListeners) {
                if (listener.onLocationRemoved(imported.path)) {
                    notified = true;
                }
            }

            if (notified) {
                synchronized (lock) {
                    pendingImports.remove(imported);
                    importedPaths.add(imported.path);
                    // Progress counts only imports that a listener has accepted.
                    importProgress += imported.count;
                }

                changed = true;
            }
        }

        Set<ImportFailure> failures;
        synchronized (lock) {
            failures = new HashSet<ImportFailure>(failedImports);
        }
        for (ImportFailure error : failures) {
            boolean notified = false;
            for (LocationSetCallback listener : importListeners) {
                // Failed imports are retried through onLocationAdded with the stored error.
                if (listener.onLocationAdded(error.path, error.error)) {
                    notified = true;
                }
            }

            if (notified) {
                synchronized (lock) {
                    failedImports.remove(error);
                    failedImportPaths.add(error.path);
                }

                changed = true;
            }
        }

        if (changed) notifyImportListeners();
    }

    /*
        Import reporting
     */

    public final void notifyImportListeners() {
        // Snapshot taken under the lock. If paths are still importing, nothing is sent and the
        // accumulated state is kept for a later call.
        int notifiedProgress = 0;
        List<String> importedPathList = Collections.emptyList();
        List<String> failedPathList = Collections.emptyList();

        boolean notify = false;
        synchronized (lock) {
            // While any import is still running, nothing is sent and the accumulated paths and
            // progress stay for a later call.
            if (importingPaths.isEmpty()) {
                importedPathList = new ArrayList<String>(importedPaths);
                failedPathList = new ArrayList<String>(failedImportPaths);
                notifiedProgress = importProgress;
                importedPaths.clear();
                failedImportPaths.clear();
                importProgress = 0;
                notify = true;
            }
        }

        if (notify) {
            for (LocationSetCallback listener : importListeners) {
                // Each listener gets the same list instances, built as copies before the sets were
                // cleared.
                listener.onLocationsChanged(importedPathList, failedPathList, notifiedProgress);
            }
        }
    }

    /**
     * Runs only when no import is in progress, and calls both managers while holding the lock.
     */
    public final void refreshAfterImport() {
        synchronized (lock) {
            if (importingPaths.isEmpty()) {
                fileImporter.stopTracking();
                fileExporter.refreshItineraries();
            }
        }
    }

    /*
        Export reporting
     */

    public void reportExportFailure(TrackTask.Track track, String path, ExchangeError error) {
        if (DebugFlags.debugEnabled) {
            final StringBuilder builder = new StringBuilder();
            builder.append("onExportFailed: ");
            builder.append(track).append(", error: ").append(error);
            builder.toString();
        }
        // The track leaves the in-progress set first, so a batch can go out once it was the last
        // running export.
        synchronized (lock) {
            exportingTracks.remove(track);
            ExportFailure failure = new ExportFailure(track, path, error);
            failedExports.add(failure);
        }

        // Listeners receive a copy built from the track, which is cast to TrackDetails; any other
        // Track type makes the cast throw.
        TrackDetails details = new TrackDetails((TrackDetails) track);
        boolean notified = false;
        for (TrackRouteCallback listener : exportListeners) {
            if (listener.onTrackAdded(details, error)) {
                notified = true;
            }
        }

        // If no listener accepted the failure, it is moved out of the batch into the pending set.
        // This works because ExportFailure equality is by value, so the new instance removes the
        // one added above.
        if (notified) notifyExportListeners();
        else {
            synchronized (lock) {
                ExportFailure failure = new ExportFailure(track, path, error);
                failedExports.remove(failure);
                pendingExportFailures.add(failure);
            }
        }
    }

    public final void notifyExportListeners() {
        List<LabelProvider> finished = new ArrayList<LabelProvider>();
        List<LabelProvider> failed = new ArrayList<LabelProvider>();

        boolean notify = false;
        synchronized (lock) {
            // The export batch is held back while any export is still running; the labels in both
            // lists are the destination paths.
            if (exportingTracks.isEmpty()) {
                notify = true;
                finished.addAll(completedExports);
                failed.addAll(failedExports);
                completedExports.clear();
                failedExports.clear();
            }
        }

        if (notify) {
            for (TrackRouteCallback listener : exportListeners) {
                listener.onTrackUpdated(finished, failed);
            }
        }
    }

    /*
        LocationSetExchangeListener callbacks
     */
    public void reportImportFailure(String path, ExchangeError error) {
        if (DebugFlags.debugEnabled) {
            final StringBuilder builder = new StringBuilder();
            builder.append("onImportFailed: ");
            builder.append(path).append(", error: ").append(error);
            builder.toString();
        }
        // Clears the in-progress mark before refreshing, so refreshAfterImport can act once this
        // was the last running import.
        synchronized (lock) {
            importingPaths.remove(path);
            failedImportPaths.add(path);
        }

        refreshAfterImport();

        boolean notified = false;
        for (LocationSetCallback listener : importListeners) {
            if (listener.onLocationAdded(path, error)) {
                notified = true;
            }
        }

        // A failure that no listener accepted moves from the batch paths into failedImports, so
        // initialize can retry it with its error.
        if (notified) notifyImportListeners();
        else {
            synchronized (lock) {
                failedImportPaths.remove(path);
                ImportFailure failure = new ImportFailure(path, error);
                failedImports.add(failure);
            }
        }
    }

    /**
     * Retries delivering pending export results to the export listeners.
     */
    @Override
    public void reset() {
        Set<ExportCompletion> completed;
        synchronized (lock) {
            completed = new HashSet<ExportCompletion>(pendingExportCompletions);
        }
        boolean changed = false;
        for (ExportCompletion complete : completed) {
            TrackDetails track = new TrackDetails((TrackDetails) complete.track);
            boolean notified = false;
            for (TrackRouteCallback listener : exportListeners) {
                if (listener.onTrackRemoved(track, complete.path)) {
                    notified = true;
                }
            }

            if (notified) {
                synchronized (lock) {
                    completedExports.add(complete);
                    pendingExportCompletions.remove(complete);
                }
                changed = true;
            }
        }

        final Set<ExportFailure> failures;
        synchronized (lock) {
            failures = new HashSet<ExportFailure>(pendingExportFailures);
        }
        for (ExportFailure failure : failures) {
            TrackDetails track = new TrackDetails((TrackDetails) failure.track);
            boolean notified = false;
            for (TrackRouteCallback listener : exportListeners) {
                if (listener.onTrackAdded(track, failure.error)) {
                    notified = true;
                }
            }

            if (notified) {
                synchronized (lock) {
                    failedExports.add(failure);
                    pendingExportFailures.remove(failure);
                }
                changed = true;
            }
        }

        if (changed) notifyExportListeners();
    }

    @Override
    public void onStop() {
        // Drops all listeners and every tracked item, then signals that shutdown is done.
        synchronized (lock) {
            exportListeners.clear();
            importListeners.clear();

            completedExports.clear();
            exportingTracks.clear();
            failedExports.clear();

            pendingExportCompletions.clear();
            pendingExportFailures.clear();

            failedImportPaths.clear();
            importedPaths.clear();
            importingPaths.clear();
            pendingImports.clear();
            failedImports.clear();
            importProgress = 0;
        }

        onShutdownComplete();
    }

    /*
     *  Export functionality implementation
     *
     */

    public final String getTrackFileName(TrackTask.Track track) {
        String filename = track.getName();

        if (filename == null || filename.isEmpty()) {
            filename = track.getLabel();
        } else {
            filename = filename.trim();
        }

        return filename;
    }

    /**
     * Starts one export per track not already in progress, and skips duplicates both in the list
     * and across calls. It sends to a temporary .gpx file named after the track.
     */
    @Override
    public void exchangeLocations(List<TrackTask.Track> tracks, ExchangeFormat format) {

        final List<TrackTask.Track> errorTracks = new ArrayList<TrackTask.Track>();
        // The marker is cast to TempFileManager below, so a marker of another type throws
        // ClassCastException.
        ConnectionMarker marker = kernel.system.getConnectionMarker();
        synchronized (lock) {

            for (TrackTask.Track track : tracks) {
                if (!exportingTracks.contains(track)) {
                    exportingTracks.add(track);

                    String filename = getTrackFileName(track);
                    File exportFile = ((TempFileManager) marker).createTempFile("temporary", filename, ".gpx");

                    if (DebugFlags.debugEnabled) {
                        String message = "exportTrackToFile " + track + " to "
                                + (exportFile == null ? " error " : exportFile);
                    }

                    if (exportFile != null) {
                        trackExporter.sendLocationSet((TrackDetails) track, ("file://" + exportFile.getPath()), format, this);
                    } else {
                        errorTracks.add(track);
                    }

                } else {
                    if (DebugFlags.debugEnabled) {
                        String message = "exportTracks track " + track + " already being exported";
                    }
                }
            }
        }

        // Failures are reported after the lock is released, so listener callbacks run outside it.
        // The track stays in exportingTracks until reportExportFailure removes it.
        for (TrackTask.Track track : errorTracks) {
            String filename = getTrackFileName(track);
            final File tempDir = ((TempFileManager) marker).getTempDirectory("temporary");
            String path;
            if (tempDir != null) {
                // Builds the path the file would have had, e.g. temp dir "/tmp/x" and name "Ride"
                // give "/tmp/x/Ride.gpx" where the separator is "/".
                path = tempDir.getPath() + File.separator + filename + ".gpx";
            } else {
                path = filename + ".gpx";
            }

            reportExportFailure(track, path, ExchangeError.CRITICAL_ERROR);
        }
    }

    @Override
    public void removeLocations(List<String> destinationPaths) {
        final List<String> errorPaths = new ArrayList<String>();
        synchronized (lock) {
            for (String destination : destinationPaths) {
                if (!importingPaths.contains(destination)) {
                    importingPaths.add(destination);

                    boolean supportedFormat = false;
                    String extension = AttributeMapper.getFileExtension(destination);

                    if (extension != null) {
                        // Case-insensitive match that includes the dot, so ".GPX" and ".itn" pass;
                        // a null extension counts as unsupported.
                        if ((extension.compareToIgnoreCase(".gpx") == 0)
                                || (extension.compareToIgnoreCase(".itn") == 0)) {
                            supportedFormat = true;
                        }
                    }

                    if (supportedFormat) {
                        trackExporter.requestExchange(destination, this);
                    } else {
                        // The path stays in importingPaths until reportImportFailure removes it,
                        // which keeps import batches from being sent in the meantime.
                        errorPaths.add(destination); // report error later
                    }
                }
            }
        }

        for (String destinationPath : errorPaths) {
            reportImportFailure(destinationPath, ExchangeError.INVALID_FILE_ERROR);
        }
    }

    @Override
    public void addTrackCallback(TrackRouteCallback listener) {
        if (DebugFlags.debugEnabled) {
            String message = "addExportListener " + listener;
        }

        exportListeners.add(listener);
    }

    @Override
    public void removeTrackCallback(TrackRouteCallback listener) {
        if (DebugFlags.debugEnabled) {
            String message = "removeExportListener " + listener;
        }
        exportListeners.remove(listener);
    }

    @Override
    public void addLocationCallback(LocationSetCallback listener) {
        importListeners.add(listener);
    }

    @Override
    public void removeLocationCallback(LocationSetCallback listener) {
        importListeners.remove(listener);
    }
}
