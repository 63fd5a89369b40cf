/*
 * Resolves the URIs in the screen arguments to local temporary copies through the GpxShareHandler,
 * imports them with the LocationSetExchangeTask and then opens the import results screen.
 * prepareTaskContext registers clientCallback for each origin and submits copy tasks. Each
 * callback records the outcome in ImportPathState, and once the resolved and failed counts
 * together equal the origin count, the resolved paths go to importFiles. onMerged then picks the
 * results mode and maps resolved names back to originals; when itinerary files are among the
 * successes, it runs a name check first. restoreState2 and createView carry the flags and path
 * lists across recreation, and releaseTasks removes the registrations.
 */
package app.screens;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.TrackImportScreen;
import com.obsatro.navui.appkit.action.StartImportResultsScreenAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.LocationSetExchangeTask;
import com.obsatro.navui.viewkit.NavExportView;

import app.action2.ActionHost;
import app.context.Marker2;
import d.a.a.route.viewstate.ViewState;
import app.core.TaskContext;
import app.navview.ViewWrapper;
import app.screen.GpxShareHandler;
import app.screen.NavUtils;
import app.screen.TempFileManager;
import route.overview.ButtonModes;
import app.settings.NetworkInfoHolder;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that resolves track files handed over by other applications to local copies and imports them.
 */
public class TrackImportFragment extends BaseScreen implements TrackImportScreen, Marker2,
        LocationSetExchangeTask.ExchangeProgressListener {

    /**
     * Set from the created widget in createView and cleared in execute; here it only carries the
     * in-progress message.
     */
    public Model<NavExportView.ExportAttribute> model = null;

    /**
     * Replaced as a whole in createView when saved state exists, so later callbacks write into the
     * restored lists.
     */
    public ImportPathState pathState = new ImportPathState();

    /**
     * True once copy requests have been issued; a restored true keeps prepareTaskContext from
     * submitting copies again and tells releaseTasks that callbacks were registered.
     */
    public boolean resolveRequested = false;
    /**
     * Set by the first resolve callback; a restored true makes prepareTaskContext skip resolution
     * entirely.
     */
    public boolean resolveCompleted = false;
    /**
     * Obtained in prepareTaskContext and released in releaseTasks; it is null outside that span,
     * which is why each import call checks it.
     */
    public LocationSetExchangeTask locationSetExchangeTask;

    /**
     * Registered with the resolver once per origin key (original path, MIME type, flag) and called
     * back once for each origin's outcome.
     */
    public final NetworkInfoHolder.NetworkInfoListener clientCallback = new NetworkInfoHolder.NetworkInfoListener() {

        @Override
        public void onConnectionChanged(String originalPath, String mimeType, int flags, String resolvedPath,
                                        int error) {
            if (DebugFlags.DEBUG_LOGGING) {
                Integer.toHexString(flags);
            }
            // Marks that at least one outcome has arrived, so a recreated screen won't resolve
            // again.
            resolveCompleted = true;
            if (resolvedPath != null) {
                // Rebuilds the result as a file-scheme URI from the path part alone, so the stored
                // resolved path always has the same file form whatever scheme the resolver
                // reported.
                Uri uri = Uri.parse(resolvedPath);
                uri = new Uri.Builder().scheme("file").encodedAuthority("").encodedPath(uri.getPath()).build();
                resolvedPath = uri.toString();

                // A null resolved path counts as a failure for that origin; both add methods throw
                // on an empty original path.
                pathState.addPath(originalPath, resolvedPath);
            } else {
                pathState.addFailedPath(originalPath);
            }

            // Both getters return copies, so later callbacks can't change the lists passed on
            // below.
            ArrayList<String> resolvedPaths = pathState.getResolvedPaths();
            ArrayList<String> failedPaths = pathState.getEarlyFailedPaths();
            final Bundle extras = getArguments();
            final ArrayList<Uri> origins = extras.getParcelableArrayList("TrackImportScreenUrisKey");

            // Once every origin has failed and none has resolved, the results screen opens
            // with zero imported sets.
            if (resolvedPaths.isEmpty() && !failedPaths.isEmpty()
                    && (origins == null || failedPaths.size() == origins.size())) {
                // Every origin failed and none resolved: report the failure
                final AppContext appContext = host;
                // With origins null, a single failure is enough to reach this branch. The resolved
                // list is empty here, so the success keys get empty lists and both failure keys
                // get the failed originals.
                StartImportResultsScreenAction scopedAction = (StartImportResultsScreenAction) appContext.resolveItem(
                        Uri.parse("action://StartImportResultsScreen"));
                scopedAction.setValue(StartImportResultsScreenAction.screenModeKey, StartImportResultsScreenAction.ScreenMode.MODE_PARTIAL_FAILURE);
                scopedAction.setValue(StartImportResultsScreenAction.numberOfSetsImportedKey, 0);
                scopedAction.setValue(StartImportResultsScreenAction.filesImportedSuccessfullyNamesKey, resolvedPaths);
                scopedAction.setValue(StartImportResultsScreenAction.filesImportedSuccessfullyOriginalFileNamesKey, resolvedPaths);
                scopedAction.setValue(StartImportResultsScreenAction.filesImportedUnsuccessfullyNamesKey, failedPaths);
                scopedAction.setValue(StartImportResultsScreenAction.filesImportedUnsuccessfullyOriginalFileNamesKey, failedPaths);

                // The results action is handed to TrackImporter, which issues a track request with
                // Integer.MAX_VALUE as its count argument.
                ActionCallback callback = new ActionCallback(scopedAction);
                TrackImporter trackImporter = new TrackImporter(host, callback);
                trackImporter.trackTask.requestTracks(Integer.MAX_VALUE, trackImporter);
                // Returning here skips importFiles for this batch, since nothing resolved.
                return;
            }

            // Without the origin list the completion count can't be checked, so nothing is
            // imported.
            if (origins == null) {
                return;
            }
            // getSize counts originals added through addPath, which equals the number of resolved
            // paths.
            final int size = pathState.getSize();

            // Example: three origins, two resolved and one failed gives 2 + 1 == 3, so the two
            // resolved paths are imported; importIfResolved repeats the same check.
            if (size + pathState.getEarlyFailedPaths().size() == origins.size()) {
                // We got all of the results.
                if (locationSetExchangeTask != null) {
                    locationSetExchangeTask.importFiles(pathState.getResolvedPaths());
                }
            }
        }
    };

    public TrackImportFragment(final AppContext screenContext) {
        super(screenContext);
    }

    /**
     * Runs when the queued imports finish. It builds the results action from the importer's lists
     * and the path state, then passes it to TrackImporter, or to ItineraryNameChecker when
     * itinerary files are among the successes.
     */
    @Override
    public void onMerged(final List<String> filesImportedSuccessfully,
                         final List<String> filesImportedUnsuccessfully,
                         final int numberOfImportedSets) {
        if (DebugFlags.INFO_LOGGING) {
            final StringBuilder sb = new StringBuilder("onAllQueuedImportsComplete:")
                    .append("successes: ").append(filesImportedSuccessfully == null ? "null" : filesImportedSuccessfully.size())
                    .append(" failures: ").append(filesImportedUnsuccessfully == null ? "null" : filesImportedUnsuccessfully.size())
                    .append(" count: ").append(numberOfImportedSets);
            sb.toString();
        }
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.IMPORT_RESOLVE_REQUEST_COMPLETED);
        }

        // Resolved from the host for each batch; the cast requires this action URI to yield a
        // StartImportResultsScreenAction.
        StartImportResultsScreenAction scopedAction = (StartImportResultsScreenAction) host.resolveItem(Uri.parse(
                "action://StartImportResultsScreen"));
        // Zero imported sets always means complete failure. Success needs no early failures, a
        // non-null empty failure list and a non-empty success list. Anything else is partial
        // failure, e.g. two successes plus one origin that failed to resolve.
        if (numberOfImportedSets == 0) {
            scopedAction.setValue(StartImportResultsScreenAction.screenModeKey, StartImportResultsScreenAction.ScreenMode.MODE_COMPLETE_FAILURE);
        } else if ((pathState.getEarlyFailedPaths().isEmpty() && filesImportedUnsuccessfully != null && filesImportedUnsuccessfully.isEmpty()) && (filesImportedSuccessfully != null && !filesImportedSuccessfully.isEmpty())) {
            scopedAction.setValue(StartImportResultsScreenAction.screenModeKey, StartImportResultsScreenAction.ScreenMode.MODE_SUCCESS);
        } else {
            scopedAction.setValue(StartImportResultsScreenAction.screenModeKey, StartImportResultsScreenAction.ScreenMode.MODE_PARTIAL_FAILURE);
        }

        scopedAction.setValue(StartImportResultsScreenAction.numberOfSetsImportedKey, numberOfImportedSets);

        ArrayList<String> itineraryOriginalFilenames = null;
        ArrayList<String> failedOriginalFilenames;
        ArrayList<String> itineraryFilenames = null;

        // The importer reports resolved paths; mapToOriginalPaths turns them back into the URIs
        // the import started from, index for index.
        if (filesImportedSuccessfully != null) {
            scopedAction.setValue(StartImportResultsScreenAction.filesImportedSuccessfullyNamesKey, filesImportedSuccessfully);
            ArrayList<String> originalFilenames = pathState.mapToOriginalPaths(filesImportedSuccessfully);
            scopedAction.setValue(StartImportResultsScreenAction.filesImportedSuccessfullyOriginalFileNamesKey, originalFilenames);

            itineraryOriginalFilenames = new ArrayList<>();
            itineraryFilenames = new ArrayList<>();
            // Collects itinerary entries. An original name ending in .itn (any case) adds its base
            // name, and the matching resolved path adds its own base name, so the two lists stay
            // aligned by position.
            int size = originalFilenames.size();
            Context c = host.getSystemPort().getContext();
            for (int i = 0; i < size; i++) {
                String fileName = NavUtils.getFileName(c, originalFilenames.get(i));
                final String fileExtension;
                if (fileName != null) {
                    int lastDot = fileName.lastIndexOf(".");
                    // Example: track.ITN gives the extension ITN, which passes the
                    // case-insensitive check below; a name without a dot gets no extension and is
                    // skipped.
                    fileExtension = (lastDot != -1) ? fileName.substring(lastDot + 1) : null;
                } else {
                    fileExtension = null;
                }

                boolean isItinerary = (fileExtension != null && fileExtension.compareToIgnoreCase("itn") == 0);
                if (isItinerary) {
                    // Remove the extension
                    if (fileName != null) {
                        int lastDot = fileName.lastIndexOf(".");
                        if (lastDot != -1) {
                            fileName = fileName.substring(0, lastDot);
                        }
                    }
                    itineraryOriginalFilenames.add(fileName);

                    // Resolved path
                    fileName = NavUtils.getFileName(c, filesImportedSuccessfully.get(i));
                    // The resolved path is trimmed the same way, so it can be compared with the
                    // original base name.
                    if (fileName != null) {
                        int lastDot = fileName.lastIndexOf(".");
                        if (lastDot != -1) {
                            fileName = fileName.substring(0, lastDot);
                        }
                    }
                    itineraryFilenames.add(fileName);
                }
            }
        }
        // The failed-originals list combines the importer's failures, mapped back to originals,
        // with the early failures from resolution; the failure-names key gets only the importer's
        // own list.
        if (filesImportedUnsuccessfully != null) {
            scopedAction.setValue(StartImportResultsScreenAction.filesImportedUnsuccessfullyNamesKey, filesImportedUnsuccessfully);
            failedOriginalFilenames = pathState.mapToOriginalPaths(filesImportedUnsuccessfully);
            failedOriginalFilenames.addAll(pathState.getEarlyFailedPaths());
            scopedAction.setValue(StartImportResultsScreenAction.filesImportedUnsuccessfullyOriginalFileNamesKey, failedOriginalFilenames);
        }

        // Unless both itinerary lists are non-empty and the same size, the action goes straight to
        // TrackImporter. Otherwise ItineraryNameChecker lists the stored itineraries first.
        if (itineraryFilenames == null || itineraryFilenames.isEmpty()
                || itineraryOriginalFilenames == null || itineraryOriginalFilenames.isEmpty()
                || itineraryOriginalFilenames.size() != itineraryFilenames.size()) {
            ActionCallback callback = new ActionCallback(scopedAction);
            TrackImporter trackImporter = new TrackImporter(host, callback);
            trackImporter.trackTask.requestTracks(Integer.MAX_VALUE, trackImporter);
        } else {
            // Carries this screen and the prepared action to the name checker.
            ImportResultsActionHolder actionHolder = new ImportResultsActionHolder(this, scopedAction);

            ItineraryNameChecker nameChecker = new ItineraryNameChecker(host,
                    actionHolder, itineraryOriginalFilenames, itineraryFilenames);
            nameChecker.storageTask.listItineraries(Integer.MAX_VALUE, nameChecker);
        }
    }

    /**
     * Empty: per-file errors are not handled here; failures reach the results screen through
     * onMerged.
     */
    @Override
    public void onError(String filepath) {
    }

    /**
     * Empty: per-file results are not used; only onMerged drives the results screen.
     */
    @Override
    public void onResult(String filepath, LocationSetExchangeTask.ExchangeError error) {
    }

    /**
     * Sets both the back and map button modes to GONE; the cast requires the ViewState to be a
     * ButtonModes.
     */
    @Override
    public void addOption(ViewState to) {
        ViewState.State mode = ViewState.State.GONE;
        ButtonModes configuration = (ButtonModes) to;
        configuration.backButtonMode = mode;
        configuration.mapButtonMode = mode;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * Creates the export widget to show the in-progress text. It then restores the resolve flags
     * and path lists written by restoreState2, so a recreated screen neither repeats finished work
     * nor loses recorded outcomes.
     */
    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container,
                           final android.os.Bundle savedInstanceState) {
        final ViewWrapper<NavExportView.ExportAttribute> view = host.getTrafficPort().createWidget(NavExportView.class, container.getContext(), null);

        model = view.getModel();

        if (null != model) {
            final String value = container.getContext().getString(R.string.navui_import_in_progress);
            model.putString(NavExportView.ExportAttribute.TEXT_MESSAGE, value);
        }

        if (savedInstanceState != null) {
            resolveRequested = savedInstanceState.getBoolean("RESOLVE_REQUESTED_KEY");
            resolveCompleted = savedInstanceState.getBoolean("RESOLVE_COMPLETED_KEY");

            ArrayList<String> originalPaths = savedInstanceState.getStringArrayList("ORIGINAL_PATHS_KEY");
            ArrayList<String> resolvedPaths = savedInstanceState.getStringArrayList("RESOLVED_PATHS_KEY");
            ArrayList<String> earlyFailedPaths = savedInstanceState.getStringArrayList("EARLY_FAILED_PATHS_KEY");
            // Built from copies of the saved lists, read under the same keys restoreState2 writes.
            pathState = new ImportPathState(originalPaths, resolvedPaths, earlyFailedPaths);
        }

        return view.getView();
    }

    /**
     * Only drops the model reference; the path state and flags stay for a later createView.
     */
    @Override
    public void execute() {
        if (model != null) {
            model = null;
        }
    }

    /**
     * Gets the exchange task and subscribes to its progress first, so importFiles has a target.
     * Unless a restored resolveCompleted is true, it then registers clientCallback and submits a
     * copy for each origin.
     */
    @Override
    public void prepareTaskContext(final TaskContext localTaskContext) {
        // The listener is added here and removed in releaseTasks.
        this.locationSetExchangeTask = localTaskContext.getService(LocationSetExchangeTask.class);
        this.locationSetExchangeTask.addProgressListener(this);
        if (resolveCompleted) {
            // No need for resolution
        } else {
            final Bundle extras = getArguments();
            final ArrayList<String> mimeTypes = extras.getStringArrayList("TrackImportScreenMimeTypeKey");
            final ArrayList<Integer> flags = extras.getIntegerArrayList("TrackImportScreenFlagsKey");
            final ArrayList<Uri> origins = extras.getParcelableArrayList("TrackImportScreenUrisKey");

            if (mimeTypes != null && flags != null && origins != null) {
                final int numberOfMimeTypes = mimeTypes.size();
                final int numberOfFlags = flags.size();
                final int numberOfUris = origins.size();

                // One MIME type and one flag may serve every URI. The arguments are rejected when
                // either list is empty, the two counts differ, or more than one MIME type is given
                // but fewer than the URIs. Example: three URIs with one type and one flag pass;
                // three URIs with two types and two flags are rejected.
                if (numberOfMimeTypes == 0 || numberOfFlags == 0 || numberOfFlags != numberOfMimeTypes || (numberOfMimeTypes > 1 && numberOfMimeTypes < numberOfUris)) {
                    resolveRequested = false;
                } else {
                    final NetworkInfoHolder networkInfoHolder = host.getSystemPort().getNetworkInfoHolder();

                    // Loop through each origin, resolving each
                    if (numberOfUris > 0) {
                        for (int i = 0; i < numberOfUris; i++) {
                            // Index 0 is shared when only one flag or type was given; otherwise
                            // the i-th entry belongs to the i-th URI.
                            final int flag = (numberOfFlags == 1 ? flags.get(0) : flags.get(i)).intValue();
                            final String mimeType = numberOfMimeTypes == 1 ? mimeTypes.get(0) : mimeTypes.get(i);
                            final String originalPath = origins.get(i).toString();

                            // Register the listener for this origin
                            final GpxShareHandler resolver = (GpxShareHandler) networkInfoHolder;
                            if (DebugFlags.DEBUG_LOGGING) {
                                Integer.toHexString(flag);
                            }
                            // The resolver reports back under this same key, and releaseTasks
                            // removes the listener by it.
                            GpxShareHandler.ResolverKey key = new GpxShareHandler.ResolverKey(originalPath, mimeType, flag);
                            // An existing registration for the key is kept, so a repeated
                            // prepareTaskContext doesn't replace it.
                            if (resolver.clientCallbacks.get(key) != null) {
                                if (DebugFlags.VERBOSE_LOGGING) {
                                    String message = "Already registered for [" + key + "]";
                                }
                            } else {
                                // After registering, a pending callback already held for this key
                                // is posted to the main handler at the current uptime, unless a
                                // message tokened with its hash code is already queued.
                                resolver.clientCallbacks.put(key, clientCallback);
                                GpxShareHandler.PendingCallback pending = resolver.pendingCallbacks.get(key);
                                if (pending != null && !resolver.mainHandler.hasMessages(0, Integer.valueOf(pending.hashCode()))) {
                                    if (DebugFlags.VERBOSE_LOGGING) {
                                        String message = "Posting ClientCallback [" + pending + "]";
                                    }
                                    resolver.mainHandler.postAtTime(pending, Integer.valueOf(pending.hashCode()), SystemClock.uptimeMillis());
                                } else if (DebugFlags.VERBOSE_LOGGING) {
                                    String message = "Outstanding ClientCallback request pending [" + pending + "]";
                                }
                            }

                            // Copies are requested only on the first pass; after a restored
                            // resolveRequested, the code above only re-registers the listener.
                            if (!resolveRequested) {
                                final String filePath = origins.get(i).toString();
                                if (DebugFlags.DEBUG_LOGGING) {
                                    Integer.toHexString(flag);
                                }
                                // An empty origin string aborts the whole loop with
                                // IllegalArgumentException.
                                if (TextUtils.isEmpty(filePath)) {
                                    throw new IllegalArgumentException("Invalid filepath. Cannot be empty");
                                }

                                // Copy the origin to a temporary local file unless already requested
                                GpxShareHandler.ResolverKey taskKey = new GpxShareHandler.ResolverKey(filePath, mimeType, flag);
                                // A copy already running for the same key isn't started twice.
                                if (!resolver.activeTasks.containsKey(taskKey)) {
                                    TempFileManager storageProvider = (TempFileManager) host.getSystemPort().getConnectionMarker();
                                    String fileName = NavUtils.getFileName(resolver.host.getActivity(), filePath);
                                    File file;
                                    // The temporary name is the base name followed by a random
                                    // int, and the extension keeps its dot; e.g. track.gpx gives
                                    // track plus random digits, with .gpx as the extension.
                                    if (!TextUtils.isEmpty(fileName)) {
                                        int lastDot = fileName.lastIndexOf('.');
                                        String extension;
                                        if (lastDot != -1) {
                                            String baseName = fileName.substring(0, lastDot);
                                            extension = fileName.substring(lastDot);
                                            fileName = baseName;
                                        } else {
                                            extension = null;
                                        }
                                        String tempName = fileName + Integer.toString(GpxShareHandler.random.nextInt());
                                        file = storageProvider.createTempFile("temporary", tempName, extension);
                                    } else {
                                        file = null;
                                    }
                                    GpxShareHandler.CopyToFileTask task = new GpxShareHandler.CopyToFileTask(
                                            resolver.host.getActivity(), filePath, mimeType, flag, file, resolver.resultListener);
                                    // put returns any task already held under the key; a non-null
                                    // result deletes the new file and raises
                                    // IllegalStateException.
                                    if (resolver.activeTasks.put(taskKey, task) != null) {
                                        file.delete();
                                        throw new IllegalStateException("Already added");
                                    }
                                    // The copy runs on the resolver's executor, and its outcome
                                    // goes to resolver.resultListener.
                                    resolver.executor.submit(task);
                                }
                            }
                        }
                    }
                    // Marks the requests as issued even when the URI list was empty.
                    resolveRequested = true;
                }
            } else {
                // Missing argument lists leave nothing to resolve.
                resolveRequested = false;
                if (DebugFlags.ERROR_LOGGING) {
                    String message = "Null extras. mimetypes[" + mimeTypes + "] flags[" + flags + "] uris["
                            + origins + "]";
                }
            }
        }

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.IMPORT_RESOLVE_REQUEST_STARTED);
        }

        // When resolveRequested is false, the import is tried from what pathState already holds,
        // e.g. after recreation with every outcome already recorded.
        if (!resolveRequested) {
            importIfResolved();
        }
    }

    /**
     * Starts the import once every origin has reported, either resolved or failed.
     */
    public final void importIfResolved() {
        final Bundle extras = getArguments();
        final ArrayList<Uri> origins = extras.getParcelableArrayList("TrackImportScreenUrisKey");
        if (origins == null) {
            return;
        }
        // The same completion rule as clientCallback: resolved plus failed must equal the origin
        // count, and the exchange task must be present.
        if (pathState.getSize() + pathState.getEarlyFailedPaths().size() == origins.size()
                && locationSetExchangeTask != null) {
            locationSetExchangeTask.importFiles(pathState.getResolvedPaths());
        }
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();
    }

    /**
     * Listener for TrackImporter that holds the results action to be started.
     */
    public static class ActionCallback implements TrackImporter.TrackImporterListener {
        public ActionHost action;

        public ActionCallback(ActionHost action) {
            this.action = action;
        }
    }

    /**
     * Keeps originalPaths and resolvedPaths as parallel lists, where index i of one matches index
     * i of the other, plus the originals that failed to resolve. The getters return copies.
     */
    public static class ImportPathState {
        public final ArrayList<String> originalPaths;
        public final ArrayList<String> resolvedPaths;

        /**
         * Paths that can't be resolved to local copies and thus are not going to be imported.
         */
        public final ArrayList<String> failedPaths;

        public ImportPathState() {
            this.originalPaths = new ArrayList<>();
            this.resolvedPaths = new ArrayList<>();
            this.failedPaths = new ArrayList<>();
        }

        /**
         * Copies each given list, so this state doesn't share lists with the saved bundle.
         */
        public ImportPathState(final ArrayList<String> originalPaths, final ArrayList<String> resolvedPaths, final ArrayList<String> failedPaths) {
            this.originalPaths = new ArrayList<>(originalPaths);
            this.resolvedPaths = new ArrayList<>(resolvedPaths);
            this.failedPaths = new ArrayList<>(failedPaths);
        }

        /**
         * Adds to both lists together, keeping them the same length and aligned for
         * mapToOriginalPaths.
         */
        public void addPath(final String originalPath, final String resolvedPath) {
            if (TextUtils.isEmpty(originalPath)) {
                throw new IllegalArgumentException("Original path cannot be null or empty");
            }
            if (TextUtils.isEmpty(resolvedPath)) {
                throw new IllegalArgumentException("Resolved path cannot be null or empty");
            }

            originalPaths.add(originalPath);
            resolvedPaths.add(resolvedPath);
        }

        public void addFailedPath(final String failedPath) {
            if (TextUtils.isEmpty(failedPath)) {
                throw new IllegalArgumentException("Original path cannot be null or empty");
            }

            failedPaths.add(failedPath);
        }

        public ArrayList<String> getResolvedPaths() {
            return new ArrayList<>(resolvedPaths);
        }

        public ArrayList<String> getEarlyFailedPaths() {
            return new ArrayList<>(failedPaths);
        }

        /**
         * Counts resolved originals only; failed ones are counted through getEarlyFailedPaths.
         */
        public int getSize() {
            return originalPaths.size();
        }

        /**
         * Gets the original paths as passed to the importer for the resolved paths.
         *
         * @param resolvedPathsToMap The resolved paths to be mapped to original paths.
         *
         * @return The original paths. Returned in the same order as resolved paths.
         */
        public ArrayList<String> mapToOriginalPaths(final List<String> resolvedPathsToMap) {
            // Looks each name up in resolvedPaths and takes the original at the same index. With
            // duplicate resolved entries, the first match wins. A name that isn't present makes
            // indexOf return -1, which get rejects with IndexOutOfBoundsException.
            final ArrayList<String> mappedPaths = new ArrayList<>(resolvedPathsToMap.size());
            for (String resolvedPath : resolvedPathsToMap) {
                int index = resolvedPaths.indexOf(resolvedPath);
                mappedPaths.add(originalPaths.get(index));
            }
            return mappedPaths;
        }
    }

    /**
     * Writes the two resolve flags and the three path lists into the given bundle, under the keys
     * createView reads back.
     */
    @Override
    @Deprecated
    public void restoreState2(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("RESOLVE_REQUESTED_KEY", resolveRequested);
        savedInstanceState.putBoolean("RESOLVE_COMPLETED_KEY", resolveCompleted);

        savedInstanceState.putStringArrayList("ORIGINAL_PATHS_KEY", new ArrayList<>(pathState.originalPaths));
        savedInstanceState.putStringArrayList("RESOLVED_PATHS_KEY", pathState.getResolvedPaths());
        savedInstanceState.putStringArrayList("EARLY_FAILED_PATHS_KEY", pathState.getEarlyFailedPaths());
    }

    /**
     * Detaches from and releases the exchange task. If requests were issued, it then removes
     * clientCallback from the resolver for each origin.
     */
    @Override
    public void releaseTasks() {
        if (locationSetExchangeTask != null) {
            locationSetExchangeTask.removeProgressListener(this);
            locationSetExchangeTask.release();
            locationSetExchangeTask = null;
        }

        if (resolveRequested) {
            final Bundle extras = getArguments();
            final ArrayList<String> mimeTypes = extras.getStringArrayList("TrackImportScreenMimeTypeKey");
            final ArrayList<Integer> flags = extras.getIntegerArrayList("TrackImportScreenFlagsKey");
            final ArrayList<Uri> origins = extras.getParcelableArrayList("TrackImportScreenUrisKey");

            if (mimeTypes != null && flags != null && origins != null) {
                final int numberOfUris = origins.size();

                if (numberOfUris > 0) {
                    final int numberOfMimeTypes = mimeTypes.size();
                    final int numberOfFlags = flags.size();

                    final NetworkInfoHolder networkInfoHolder = host.getSystemPort().getNetworkInfoHolder();

                    for (int i = 0; i < numberOfUris; i++) {
                        // Keys must equal the registration keys, so the same shared-index rule for
                        // a single flag or MIME type is applied here.
                        int flag = (numberOfFlags == 1 ? flags.get(0) : flags.get(i)).intValue();
                        String mimeType = numberOfMimeTypes == 1 ? mimeTypes.get(0) : mimeTypes.get(i);
                        String originalPath = origins.get(i).toString();

                        // Unregister the listener for this origin
                        final GpxShareHandler resolver = (GpxShareHandler) networkInfoHolder;
                        if (DebugFlags.DEBUG_LOGGING) {
                            Integer.toHexString(flag);
                        }
                        GpxShareHandler.ResolverKey key = new GpxShareHandler.ResolverKey(originalPath, mimeType, flag);
                        NetworkInfoHolder.NetworkInfoListener removed = resolver.clientCallbacks.remove(key);
                        // A null result, meaning nothing was registered under the key, is
                        // accepted; only a different listener under the key raises
                        // IllegalArgumentException.
                        if (removed != null && removed != clientCallback) {
                            throw new IllegalArgumentException("Listener to be removed didn't match the registered listener");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();
    }
}
