/*
 * Connects the map-update task layer to a peer MapUpdateService reached through the reflection
 * framework, and routes the service's asynchronous replies back to callers. Request methods take a
 * new sequence number, store the caller's callback in callbacks under it, then call the peer with
 * that sequence as the request handle. The matching reply method later takes the callback by that
 * handle and reports the outcome, with numeric error codes turned into task results by
 * toTaskResult. Fetch and install requests are tracked in UpdateJobs as pending composite jobs per
 * region and active per-package jobs, which the Job* replies update. That job state is guarded by
 * lock, and wherever both locks are held peerLock is acquired first.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate;

import android.annotation.SuppressLint;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.common.collections.CollectionUtils;
import app.nav.kit.functional.results.ResultFilters;
import app.util.DebugFlags;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.SigMapUpdateInfo;
import app.map.sigupdate.UpdatePackageId;
import d.a.a.l.reflection.ReflectionInterface;
import app.route.instruction.RequestCache;
import app.mapupdate.job.ActiveJobPredicate;
import app.mapupdate.job.CancelFailureHandler;
import app.mapupdate.job.SingleQueuedFilter;
import app.mapupdate.job.CompositeJob;
import app.mapupdate.job.CompositeJobAttacher;
import app.mapupdate.job.CreateJobRequestFactory;
import app.mapupdate.job.JobAddedCallback;
import app.mapupdate.job.JobAddedHandler;
import app.mapupdate.job.JobFinishedCallback;
import app.mapupdate.job.JobHandleMatcher;
import app.mapupdate.job.JobRemovedHandler;
import app.mapupdate.job.JobStartedAdder;
import app.mapupdate.job.JobStartedHandler;
import app.mapupdate.job.JobStateSetter;
import app.mapupdate.job.MapConsumerAdapter;
import app.mapupdate.job.NewestPackageSelector;
import app.mapupdate.job.NotDoneFilter;
import app.mapupdate.job.PackageJob;
import app.mapupdate.job.QueuedJobMatcher;
import app.mapupdate.job.QueuedSingleTaskPredicate;
import app.mapupdate.job.RegionCallbackRequest;
import app.mapupdate.job.RegionMatcher;
import app.mapupdate.job.StateMatcher;
import app.mapupdate.job.UpdateVersionHandler;
import d.a.a.l.mapupdate.composite.callback.ResultCallback;
import app.map.update.packages.DeleteFetchedUpdatesJob;
import app.map.update.packages.DownloadedCatalogHandler;
import app.map.update.packages.UpdateProgressHandler;
import app.plate.parse.ConsumerStep;
import app.core.TaskException;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.data.Maybe;
import d.a.a.q0.functional.Lists;
import app.reflection.ErrorCodeException;
import app.reflection.ReflectionFramework;
import app.mapupdate2.AutoFetchConfig;
import app.mapupdate2.ConnectionType;
import app.mapupdate2.JobRequest;
import app.mapupdate2.MapUpdateListener;
import app.mapupdate2.MapUpdateProxy;
import app.mapupdate2.MapUpdateService;
import app.mapupdate2.PackageInfo2;
import app.mapupdate2.ProductRegion;
import app.mapupdate2.UpdateJobParams;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Implements two listener interfaces with the same simple name, so the one from the task package
 * has to be written fully qualified.
 */
public class MapUpdateHandler extends ReflectionInterface<MapUpdateService> implements app.task.listener.MapUpdateListener, MapUpdateListener {

    /**
     * Zero-length array handed to List.toArray so that it returns a JobRequest[] sized to the
     * list; sharing one instance avoids allocating a throwaway array on each call.
     */
    public static final JobRequest[] EMPTY_JOB_ARRAY = new JobRequest[0];

    /**
     * Receives the reply to requestUpdate; error is the raw service code and is not mapped through
     * toTaskResult.
     */
    public interface CatalogCallback {
        void onCatalog(PackageInfo2[] infos, short error);

    }

    public interface UpdateResultCallback {
        void onResult(RegionProductId jobDescriptor, short error);
    }

    /**
     * Receives the reply to setMapHandler, again with the raw service error code.
     */
    public interface PackageInfoCallback {
        void onPackage(PackageInfo2 info, short error);
    }

    /**
     * Selects the catalog that requestUpdate asks for; requestUpdate maps each value to the
     * numeric type sent to the service, and LOWER_THAN_CURRENT_VERSION_CATALOG and
     * FIRST_VERSION_CATALOG share one code.
     */
    public enum CatalogType {
        UNINSTALL_CATALOG, LATEST_VERSION_CATALOG, HIGHER_THAN_CURRENT_VERSION_CATALOG, LOWER_THAN_CURRENT_VERSION_CATALOG, FIRST_VERSION_CATALOG, ANY_VERSION_CATALOG
    }

    /**
     * Holds pending callbacks keyed by the sequence sent to the peer; take returns null when no
     * entry of the requested type is held, and every reply method here checks for that before
     * calling back.
     */
    public final RequestCache callbacks = new RequestCache();

    /**
     * Guards updateJobs; code that also needs peerLock takes peerLock before this lock.
     */
    public final Object lock = new Object();

    /**
     * Written by setMapEnabled without any lock and read once per addInstallJobs call; volatile
     * makes the latest write visible to the thread that reads it.
     */
    public volatile boolean autoApplyNorneLix;

    /**
     * Job bookkeeping; every access in this class happens while holding lock.
     */
    public final UpdateJobs updateJobs = new UpdateJobs();

    /**
     * Replaced by each addTrafficListener call and notified from UpdateSourceReset.
     */
    public TrafficTarget sourceListener;

    /**
     * Replaced by each addPerformanceListener call; told about job start, progress and finish only
     * after lock has been released.
     */
    public PerformanceListener progressListener;

    /**
     * Replaced by each addMapUpdateCallback call; FinishedWritingToMap casts it to
     * MapUpdateManagerImpl, so any other implementation would fail there with ClassCastException.
     */
    public MapUpdateObserver updateManager;

    /**
     * Keeps list order, so descriptor i carries the product and region ids of productRegions[i];
     * an empty list gives an empty array.
     */
    public static ProductRegion[] toJobDescriptors(List<? extends Product> productRegions) {
        ProductRegion[] descriptors = new ProductRegion[productRegions.size()];
        for (int i = 0; i < productRegions.size(); i++) {
            descriptors[i] = new ProductRegion(productRegions.get(i).getId().productId, productRegions.get(i).getId().regionId);
        }
        return descriptors;
    }

    /**
     * Registers with the framework for MapUpdateService and its proxy class, passing the other
     * arguments through unchanged.
     */
    public MapUpdateHandler(ReflectionFramework framework) {
        super(framework, Sex.EMale, 178, MapUpdateService.class, MapUpdateProxy.class);
    }

    /**
     * Codes not listed, and listed codes without an assignment (for example 1, 3, 13 or 100), keep
     * the UNKNOWN default. Example: 0 gives SUCCESS, 12 gives CONNECTION_FAILED, and 22, 23 and 24
     * all give NO_STORAGE_SPACE.
     */
    public static MapManagementTask.MapUpdateResult toTaskResult(short error) {
        MapManagementTask.MapUpdateResult result = MapManagementTask.MapUpdateResult.UNKNOWN;
        switch (error) {
            case 0:
                result = MapManagementTask.MapUpdateResult.SUCCESS;
                break;
            case 1:
            case 3:
            case 4:
            case 100:
                break;
            case 2:
                result = MapManagementTask.MapUpdateResult.UNABLE_TO_ACCESS_MAP;
                break;
            case 6:
            case 7:
            case 17:
                break;
            case 8:
                result = MapManagementTask.MapUpdateResult.REQUEST_IN_PROGRESS;
                break;
            case 9:
                result = MapManagementTask.MapUpdateResult.UPDATE_NOT_FOUND;
                break;
            case 10:
                result = MapManagementTask.MapUpdateResult.UPDATE_RESOURCE_NOT_FOUND;
                break;
            case 12:
                result = MapManagementTask.MapUpdateResult.CONNECTION_FAILED;
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                result = MapManagementTask.MapUpdateResult.UPDATES_NOT_AVAILABLE;
                break;
            case 19:
                break;
            case 20:
                break;
            case 21:
                result = MapManagementTask.MapUpdateResult.INTERNET_CONNECTION_FAILED;
                break;
            case 22:
            case 23:
                result = MapManagementTask.MapUpdateResult.NO_STORAGE_SPACE;
                break;
            case 24:
                result = MapManagementTask.MapUpdateResult.NO_STORAGE_SPACE;
                break;
            case 26:
                result = MapManagementTask.MapUpdateResult.REGION_LEFT_DIRTY;
                break;
            case 28:
                result = MapManagementTask.MapUpdateResult.NO_PENDING_MAP_UPDATES;
                break;
        }
        return result;

    }

    @Override
    public void addMapItem(SigMapUpdateInfo region) {
        // Both locks are held because cancelJob calls the peer while updateJobs is being read;
        // without a peer nothing is cancelled.
        synchronized (peerLock) {
            synchronized (lock) {
                if (!hasPeer()) return;
                updateJobs.cancelForMap(region);
            }
        }
    }

    @Override
    public void addMapMatchListener(final MapLoadListener listener) {
        // The sequence is taken before any lock so it can serve as the request handle;
        // PendingUpdatesApplied later finds the listener by it.
        final int sequence = (int) nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    // The listener is stored before the peer call so that a reply arriving right
                    // away can still find it; without a peer nothing is stored or sent, and the
                    // listener is not called.
                    callbacks.store(sequence, listener, listener);
                    peer.ApplyPendingUpdates(sequence);
                }
            }
        } catch (ErrorCodeException e) {
            // The checked error from the peer call is rethrown as TaskException; the listener is
            // already stored under the sequence by then.
            throw new TaskException(e);
        }
    }

    /**
     * This is the reply to SetAutoApplyNorneLix sent by addInstallJobs; no action is taken on it.
     */
    @Override
    public void AutoApplyNorneLixSet(int sequence, short error) {
    }

    @Override
    public void AutoFetchConfigurationSet(int sequence, short error) {
    }

    /**
     * The CancelFailureHandler stored by cancelJob is called only when error is non-zero, with the
     * mapped result (for example 12 gives CONNECTION_FAILED); a zero code produces no callback
     * here.
     */
    @Override
    public void CancelJobResult(int requestHandle, short error) {
        ResultCallback callback = callbacks.take(requestHandle, ResultCallback.class);
        if (callback != null) {
            if (error != 0) {
                callback.onResult(toTaskResult(error));
            }
        }
    }

    @Override
    public void FinishedWritingToMap() {
        // The field is copied once, so the null check and the later use see the same object even
        // if addMapUpdateCallback replaces it in the meantime.
        MapUpdateObserver manager = updateManager;
        if (manager != null) {
            MapUpdateManagerImpl impl = (MapUpdateManagerImpl) manager;
            // Listeners are iterated under the manager's own lock, so the list cannot be changed
            // while this loop runs.
            synchronized (impl.mapWriteListenersLock) {
                for (MapManagementTask.FinishedWritingToMapListener mapWriteListener : impl.mapWriteListeners) {
                    mapWriteListener.onFinishedWritingToMap();
                }
            }
        }
    }

    @Override
    public void JobAdded(int addResult, int jobHandle, short error) {
        // Finds the first active job matched by QueuedJobMatcher for the batch id from AddJobs,
        // then lets JobAddedCallback record the service's jobHandle and error on it.
        synchronized (peerLock) {
            synchronized (lock) {
                ResultFilters.findFirstMatching(updateJobs.activeJobs, new QueuedJobMatcher(addResult))
                        .ifPresent(new JobAddedCallback(updateJobs, jobHandle, error));
            }
        }
    }

    @Override
    public void JobFinished(int jobHandle, short state, short error) {
        // Only the first active job with this handle is passed to JobFinishedCallback; when none
        // matches, the job state is left as it is.
        synchronized (lock) {
            ResultFilters.findFirstMatching(updateJobs.activeJobs, new JobHandleMatcher(jobHandle))
                    .ifPresent(new JobFinishedCallback(updateJobs, state, error));
        }
        // The performance listener is notified outside lock, so its code cannot block other job
        // replies.
        Maybe.of(progressListener).peek(new JobRemovedHandler(jobHandle));
    }

    @Override
    public void JobInfo(int jobHandle, short type, int booleanVal, short ulVal, short version) {
    }

    @Override
    public void JobList(int requestHandle, int[] handles) {
    }

    /**
     * Progress is stored on the matching active job through JobStateSetter under lock; the
     * listener is notified afterwards, outside the lock.
     */
    @Override
    public void JobProgress(int jobHandle, short progress) {
        synchronized (lock) {
            ResultFilters.findFirstMatching(updateJobs.activeJobs, new JobHandleMatcher(jobHandle)).ifPresent(new JobStateSetter(progress));
        }
        Maybe.of(progressListener).peek(new JobStartedAdder(jobHandle));
    }

    @Override
    public void JobStarted(int jobHandle) {
        synchronized (lock) {
            // JobStartedHandler is a shared instance, so it applies the same change to whichever
            // job matches the handle.
            ResultFilters.findFirstMatching(updateJobs.activeJobs, new JobHandleMatcher(jobHandle)).ifPresent(JobStartedHandler.INSTANCE);
        }
        Maybe.of(progressListener).peek(new JobAddedHandler(jobHandle));
    }

    @Override
    public void JobsAdded(int addResult, short error) {
        // Only a failed batch is handled here: with a non-zero error every composite job sharing
        // this batch id is completed through completeJob, while a zero code changes nothing.
        synchronized (peerLock) {
            synchronized (lock) {
                if (!hasPeer()) return;
                if (error != 0) {
                    updateJobs.completeJob(addResult, error);
                }
            }
        }
    }

    @Override
    public void PendingUpdatesApplied(int requestHandle, short error) {
        // The service error is mapped before it reaches the listener, so for example 28 arrives as
        // NO_PENDING_MAP_UPDATES.
        MapLoadListener listener = callbacks.take(requestHandle, MapLoadListener.class);
        if (listener != null) {
            listener.onMapLoaded(toTaskResult(error));
        }
    }

    @Override
    public void requestMapUpdate(List<SigMapUpdateInfo> requests, MapItemCallback onDone, EnumSet<NetworkType> updateTypes) {
        // An empty request list, or a missing peer, queues nothing, and onDone is then not called
        // from here.
        synchronized (peerLock) {
            synchronized (lock) {
                if (hasPeer() && !requests.isEmpty()) {
                    updateJobs.addFetchJobs(requests, onDone, updateTypes);
                }
            }
        }
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public void AutoFetchConfiguration(int requestHandle, AutoFetchConfig config, short error) {
    }

    @Override
    public void FetchDirectoryReset(int requestHandle, String fetchDirectory, short error) {
    }

    @Override
    public void FetchDirectoryResult(int requestHandle, String directory) {
    }

    @Override
    public void addTrafficListener(TrafficTarget listener) {
        sourceListener = listener;
    }

    @Override
    public void UpdateCatalog(int requestHandle, short state, PackageInfo2[] infos, short error) {
        // When infos is null the stored callback is not taken and is left in callbacks; when infos
        // is present but no callback is stored, an AssertionError is thrown.
        if (infos != null) {
            CatalogCallback callback = callbacks.take(requestHandle, CatalogCallback.class);
            if (callback != null) {
                callback.onCatalog(infos, error);
            } else {
                throw new AssertionError("WELNENIX-31941 - duplicate callback UpdateCatalog");
            }
        }
    }

    @Override
    public void UpdatePackageInfo(int requestHandle, final PackageInfo2 updatePackage, short error) {
        // The package object and raw error are forwarded unchanged to the callback stored by
        // setMapHandler.
        PackageInfoCallback callback = callbacks.take(requestHandle, PackageInfoCallback.class);
        if (callback != null) {
            callback.onPackage(updatePackage, error);
        }
    }

    @Override
    public void requestUpdate(CatalogCallback callback, short updateType, List<? extends Product> productRegions, CatalogType catalogType) {
        // The callback is stored under this sequence, and UpdateCatalog later looks it up by the
        // same value.
        final int sequence = (int) nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    callbacks.store(sequence, callback, callback);
                    ProductRegion[] descriptors = toJobDescriptors(productRegions);
                    // catalog type codes expected by the native service
                    int type;
                    switch (catalogType) {
                        case UNINSTALL_CATALOG:
                            type = 3;
                            break;
                        case LATEST_VERSION_CATALOG:
                            type = 0;
                            break;
                        case HIGHER_THAN_CURRENT_VERSION_CATALOG:
                            type = 1;
                            break;
                        case LOWER_THAN_CURRENT_VERSION_CATALOG:
                        case FIRST_VERSION_CATALOG:
                            type = 2;
                            break;
                        case ANY_VERSION_CATALOG:
                            type = 4;
                            break;
                        default:
                            throw new IllegalArgumentException("Unknown catalog type: " + catalogType + ".");
                    }
                    // When debug map updates are on, only updateType values 0, 1 and 2 are
                    // accepted; in other builds any value goes through to the peer.
                    if (DebugFlags.DEBUG_MAP_UPDATES) {
                        if (updateType != 0 && updateType != 1 && updateType != 2) {
                            throw new IllegalArgumentException("Add logging for this catalog type");
                        }
                    }
                    // Example: FIRST_VERSION_CATALOG sends type 2, the same code as
                    // LOWER_THAN_CURRENT_VERSION_CATALOG.
                    peer.GetFullUpdateCatalog(sequence, updateType, descriptors, (short) type);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void requestMapItems(Set<SigMapUpdateInfo> items, MapItemsCallback onDone, EnumSet<NetworkType> checkPackagePosition) {
        // The UpdateProgressHandler is both the source of the download list and the
        // MapItemCallback, so the fetch results for those downloads come back to it.
        UpdateProgressHandler job = new UpdateProgressHandler(this, onDone, items, checkPackagePosition);
        requestMapUpdate(kotlin.collections.CollectionsKt.toList(job.downloads), job, job.updateTypes);
    }

    @Override
    public void requestPositions(List<RegionProductId> regionProductIds, PositionsCallback onDone) {
        // The deletion job is set up first; the chained ConsumerStep passes its result to onDone
        // through MapConsumerAdapter, and deleteNext starts the work.
        DeleteFetchedUpdatesJob deleteFetched = new DeleteFetchedUpdatesJob(this, regionProductIds);
        deleteFetched.chain(new ConsumerStep<>(new MapConsumerAdapter(onDone)));
        deleteFetched.deleteNext();
    }

    @Override
    public void setMapHandler(int requestHandle, PackageInfoCallback mapHandler) {
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    // requestHandle names the package to look up, while the new sequence is the
                    // handle under which UpdatePackageInfo later finds mapHandler.
                    int sequence = (int) nextSequence();
                    callbacks.store(sequence, mapHandler, mapHandler);
                    peer.GetUpdatePackageInfo(sequence, requestHandle);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void setMapEnabled(boolean enableNorneLix) {
        autoApplyNorneLix = enableNorneLix;
    }

    @Override
    public void addMapUpdateCallback(MapUpdateObserver callback) {
        updateManager = callback;
    }

    @Override
    public void addItineraryListener(final MapNameListener listener) {
        // The listener is stored under the sequence, and UpdateSourceResult later delivers the
        // source to it.
        int sequence = (int) nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    callbacks.store(sequence, listener, listener);
                    peer.GetUpdateSource(sequence);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void requestSearch(SearchRequest callback, List<MapRegion2> params, CatalogType catalogType) {
        // NewestPackageSelector.INSTANCE is passed as the selection step, and execute starts the
        // handler at once.
        new DownloadedCatalogHandler(this, params, catalogType, NewestPackageSelector.INSTANCE, callback).execute();
    }

    @Override
    public void addPerformanceListener(PerformanceListener listener) {
        progressListener = listener;
    }

    @Override
    public void UpdateSourceReset(int requestHandle, String updateSource, short error) {
        // sourceListener is given the new source through UpdateVersionHandler only when the
        // StateMatcher built from error accepts it.
        Maybe.of(sourceListener).filter(new StateMatcher(error)).peek(new UpdateVersionHandler(updateSource));
    }

    @Override
    public void UpdateSourceResult(int requestHandle, String updateSource) {
        MapNameListener callback = callbacks.take(requestHandle, MapNameListener.class);
        if (callback != null) {
            // A null source is reported as an empty string, so the listener always receives a
            // non-null name.
            if (updateSource == null) {
                callback.onMapName("");
            } else {
                callback.onMapName(updateSource);
            }
        }
    }

    @Override
    public void UpdatePackagesDeleted(int requestHandle, short error) {
        // The stored request carries both the region and its callback, so the reply goes back with
        // the region it was made for.
        RegionCallbackRequest callback = callbacks.take(requestHandle, RegionCallbackRequest.class);
        if (callback != null) {
            callback.callback.onResult(callback.region, error);
        }
    }

    @Override
    public void attachMapItems(List<SigMapUpdateInfo> updateInfoList, MapItemListener listener) {
        synchronized (peerLock) {
            synchronized (lock) {
                // An empty list or a missing peer queues no install jobs and leaves listener
                // uncalled.
                if (hasPeer() && !updateInfoList.isEmpty()) {
                    updateJobs.addInstallJobs(updateInfoList, listener);
                }
            }
        }
    }

    /**
     * Tracks requested work at two levels: pendingJobs holds one CompositeJob for each requested
     * region, and activeJobs holds the per-package jobs that the peer reports on by handle.
     */
    public class UpdateJobs {
        public final List<CompositeJob> pendingJobs = new ArrayList<CompositeJob>();

        public final List<PackageJob> activeJobs = new ArrayList<PackageJob>();

        /**
         * Cancels all pending jobs for the passed update info and active
         * jobs if the job state is RUNNING.
         * Must be called holding lock.
         * 
         * @param updateInfo the map to cancel jobs for.
         */
        public void cancelForMap(SigMapUpdateInfo updateInfo) {
            for (CompositeJob job : pendingJobs) {
                // Pending composites are matched by region id alone, so every pending composite
                // for that region is marked as canceled.
                if (job.updateInfo.regionId.equals(updateInfo.regionId)) {
                    job.canceled = true;
                }
            }
            // Every active job accepted by ActiveJobPredicate is passed to cancelJob, which acts
            // only on those that are RUNNING.
            for (PackageJob job : (List<PackageJob>) Lists.filter(activeJobs, ActiveJobPredicate.INSTANCE)) {
                cancelJob(job);
            }
        }

        /**
         * Does not check for a peer, so callers must have confirmed one first, as cancelForMap
         * does through addMapItem.
         */
        public final void cancelJob(PackageJob job) {
            if (job.state == PackageJob.JobState.RUNNING) {
                final int sequence = (int) nextSequence();
                CancelFailureHandler result = new CancelFailureHandler(job);
                // The failure handler is stored before CancelJob so that CancelJobResult can find
                // it under the sequence.
                callbacks.store(sequence, result, result);
                try {
                    synchronized (peerLock) {
                        peer.CancelJob(sequence, job.jobHandle);
                    }
                    // The state moves to CANCELING only after the peer call returns; if the call
                    // throws, the job stays RUNNING and the error is raised as TaskException.
                    job.state = PackageJob.JobState.CANCELING;
                } catch (ErrorCodeException e) {
                    throw new TaskException(e);
                }
            }
        }

        /**
         * Completes and finishes all jobs with the given job id, removing them
         * from waiting and installing lists.
         * Must be called holding lock.
         * 
         * @param addResult the job id to complete.
         * @param error the error code.
         */
        public void completeJob(int addResult, short error) {
            // A ListIterator is used so that matching composites can be removed while the list is
            // walked without a ConcurrentModificationException.
            ListIterator<CompositeJob> iterator = pendingJobs.listIterator();
            while (iterator.hasNext()) {
                CompositeJob next = iterator.next();
                if (next.jobId == addResult) {
                    // Queued single-task package jobs are collected before finish, so the same
                    // jobs can later be removed from activeJobs.
                    List<PackageJob> removed = kotlin.collections.CollectionsKt.filter(next.packageJobs, QueuedSingleTaskPredicate.INSTANCE);
                    MapManagementTask.MapUpdateResult result = toTaskResult(error);
                    // keep the first failure reported for this job
                    if (next.jobError == MapManagementTask.MapUpdateResult.SUCCESS && result != MapManagementTask.MapUpdateResult.SUCCESS) {
                        // Example: with jobError still SUCCESS, error 12 stores CONNECTION_FAILED;
                        // a later code such as 9 does not replace it.
                        next.jobError = result;
                    }
                    next.finish();
                    kotlin.collections.CollectionsKt.removeAll(next.packageJobs, SingleQueuedFilter.INSTANCE);
                    // Only the collected queued jobs leave activeJobs; other package jobs of this
                    // composite stay active.
                    activeJobs.removeAll(removed);
                    iterator.remove();
                }
            }
        }

        /**
         * Schedules jobs to add to the job handler and calling back to the
         * fetch listener when these are resolved.
         * 
         * @param infos the infos to process.
         * @param listener the listener to call back for fetch results.
         * @param updateTypes the updates types to allow downloading for.
         */
        public void addFetchJobs(List<SigMapUpdateInfo> infos, MapItemCallback listener, EnumSet<NetworkType> updateTypes) {
            // One id is shared by every composite created in this batch; JobAdded and JobsAdded
            // report on the batch by this id.
            final int jobId = (int) nextSequence();
            final List<UpdatePackageId> requiredPackages = new ArrayList<UpdatePackageId>();
            for (SigMapUpdateInfo update : infos) {
                // A region counts as present only when a pending composite for it exists and
                // NotDoneFilter says it is not done; a finished composite lets the region be
                // queued again. Example: with three regions where one is still pending and not
                // done, two composites are added.
                boolean exists = ResultFilters.findFirstMatching(pendingJobs, new RegionMatcher(update))
                        .map(NotDoneFilter.INSTANCE).orElse(Boolean.FALSE);
                if (!exists) {
                    CompositeJob composite = new CompositeJob(jobId, update, new CompositeJob.CompositeJobListener.FetchListenerAdapter(listener));
                    pendingJobs.add(composite);
                    // The packages of each new composite are attached through
                    // CompositeJobAttacher, which also receives requiredPackages; that list is
                    // what gets sent to the peer.
                    CollectionUtils.forEach(update.copyPackages(), new CompositeJobAttacher(this, requiredPackages, composite));
                }
            }
            // If every region was already pending, no batch is sent and listener is not called
            // from here.
            if (!requiredPackages.isEmpty()) {
                int connectionTypes = 0;
                // Every NetworkType value present gives mask 0xFFFF; otherwise the bits are
                // combined, so WIFI with MOBILE gives 0x0003 and an empty set gives 0.
                if (updateTypes.containsAll(EnumSet.allOf(NetworkType.class))) {
                    connectionTypes = 0xFFFF;
                } else {
                    if (updateTypes.contains(NetworkType.WIFI)) {
                        connectionTypes |= 0x0001;
                    }
                    if (updateTypes.contains(NetworkType.MOBILE)) {
                        connectionTypes |= 0x0002;
                    }
                    if (updateTypes.contains(NetworkType.MOBILE_ROAMING)) {
                        connectionTypes |= 0x0004;
                    }
                }
                UpdateJobParams params = UpdateJobParams.EiMapUpdateFetchJob(new ConnectionType(connectionTypes));
                // The factory receives job type 0 for fetch (install uses 1), the full package
                // list and the connection params, and builds one JobRequest for each required
                // package.
                List<JobRequest> requests = Lists.map(requiredPackages, new CreateJobRequestFactory((short) 0, requiredPackages, params));
                JobRequest[] array = requests.toArray(EMPTY_JOB_ARRAY);
                // The batch id is passed as the request handle, tying the replies back to the
                // composites created above.
                peer.AddJobs(jobId, array);
            }
        }

        public void addInstallJobs(List<SigMapUpdateInfo> updateInfoList, MapItemListener listener) {
            // The volatile flag is read once, so the value sent to the peer is one consistent
            // snapshot even if setMapEnabled runs at the same time.
            final boolean autoApply = autoApplyNorneLix;
            final int sequence = (int) nextSequence();
            try {
                synchronized (peerLock) {
                    if (hasPeer()) {
                        // The auto-apply setting is sent before AddJobs, so the service already
                        // holds it when the install jobs are queued.
                        peer.SetAutoApplyNorneLix(sequence, autoApply);
                    }
                }
            } catch (ErrorCodeException e) {
                throw new TaskException(e);
            }
            // A second sequence is taken for the batch id, separate from the one used for the
            // setting request.
            final int jobId = (int) nextSequence();
            final List<UpdatePackageId> requiredPackages = new ArrayList<UpdatePackageId>();
            for (SigMapUpdateInfo update : updateInfoList) {
                boolean exists = ResultFilters.findFirstMatching(pendingJobs, new RegionMatcher(update))
                        .map(NotDoneFilter.INSTANCE).orElse(Boolean.FALSE);
                if (!exists) {
                    CompositeJob composite = new CompositeJob(jobId, update, new CompositeJob.CompositeJobListener.InstallListenerAdapter(listener));
                    pendingJobs.add(composite);
                    // Duplicate regions are skipped in the same way as in addFetchJobs, and new
                    // composites get their packages attached through CompositeJobAttacher.
                    CollectionUtils.forEach(update.copyPackages(), new CompositeJobAttacher(this, requiredPackages, composite));
                }
            }
            if (!requiredPackages.isEmpty()) {
                UpdateJobParams params = UpdateJobParams.EiMapUpdateInstallJob();
                // Install requests carry job type 1 and install params with no connection mask,
                // unlike fetch requests.
                List<JobRequest> requests = Lists.map(requiredPackages, new CreateJobRequestFactory((short) 1, requiredPackages, params));
                JobRequest[] array = requests.toArray(EMPTY_JOB_ARRAY);
                peer.AddJobs(jobId, array);
            }
        }
    }
}
