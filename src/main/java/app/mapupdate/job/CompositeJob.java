/*
 * Groups the package jobs that together carry out one map update, and reports the overall outcome
 * through a listener. The job name is built lazily from the listener's name. Both error fields
 * start at SUCCESS and are set from outside. finish checks them in priority order: a cancel error
 * first, then the canceled flag or any canceled child (both reported through onStarted), and then
 * success or failure according to jobError. Progress is the integer average of the children's
 * stateCode values. Two listener adapters map the six events onto fetch callbacks and
 * install-listener methods.
 */
package app.mapupdate.job;

import app.map.sigupdate.SigMapUpdateInfo;
import app.task.listener.MapUpdateListener;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CompositeJob {
    /**
     * Computed on the first call to describe and reused after that.
     */
    public final Lazy nameLazy;
    /**
     * Child jobs, added from outside; progress and completion are computed over them.
     */
    public final List<PackageJob> packageJobs;
    /**
     * When set, finish reports through onStarted unless a cancel error exists.
     */
    public boolean canceled;
    /**
     * Stays SUCCESS unless a child fails; decides between onSucceeded and onFailed in finish.
     */
    public MapManagementTask.MapUpdateResult jobError;
    /**
     * Any value other than SUCCESS takes priority over every other outcome in finish.
     */
    public MapManagementTask.MapUpdateResult cancelError;
    public final int jobId;
    public final CompositeJobListener listener;
    public final SigMapUpdateInfo updateInfo;

    /**
     * The name is only used to build the job's description.
     */
    public abstract static class CompositeJobListener {
        public final String name;

        public abstract void onCancelFailed(SigMapUpdateInfo sigMapUpdateInfo, MapManagementTask.MapUpdateResult mapUpdateResult);

        public abstract void onFailed(SigMapUpdateInfo sigMapUpdateInfo, MapManagementTask.MapUpdateResult mapUpdateResult);

        public abstract void onProgress(SigMapUpdateInfo sigMapUpdateInfo, int i);

        public abstract void onQueued(SigMapUpdateInfo sigMapUpdateInfo);

        public abstract void onStarted(SigMapUpdateInfo sigMapUpdateInfo);

        public abstract void onSucceeded(SigMapUpdateInfo sigMapUpdateInfo);

        /**
         * The marker argument is ignored.
         */
        public CompositeJobListener(String name, DefaultConstructorMarker marker) {
            this.name = name;
        }

        /**
         * Maps events to the fetch callback: cancel failure to onItemError, failure to
         * onItemChanged, progress to onItemStatus, queued to onItemLoaded, started to
         * onItemCreated, succeeded to onItemDeleted.
         */
        public static final class FetchListenerAdapter extends CompositeJobListener {
            public final MapUpdateListener.MapItemCallback delegate;

            public FetchListenerAdapter(MapUpdateListener.MapItemCallback mapItemCallback) {
                super("Fetch", null);
                Intrinsics.checkNotNullParameter(mapItemCallback, "listener");
                this.delegate = mapItemCallback;
            }

            @Override
            public void onCancelFailed(SigMapUpdateInfo sigMapUpdateInfo, MapManagementTask.MapUpdateResult mapUpdateResult) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                Intrinsics.checkNotNullParameter(mapUpdateResult, "error");
                this.delegate.onItemError(sigMapUpdateInfo, mapUpdateResult);
            }

            @Override
            public void onFailed(SigMapUpdateInfo sigMapUpdateInfo, MapManagementTask.MapUpdateResult mapUpdateResult) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                Intrinsics.checkNotNullParameter(mapUpdateResult, "error");
                this.delegate.onItemChanged(sigMapUpdateInfo, mapUpdateResult);
            }

            @Override
            public void onProgress(SigMapUpdateInfo sigMapUpdateInfo, int i) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                this.delegate.onItemStatus(sigMapUpdateInfo, i);
            }

            @Override
            public void onQueued(SigMapUpdateInfo sigMapUpdateInfo) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                this.delegate.onItemLoaded(sigMapUpdateInfo);
            }

            @Override
            public void onStarted(SigMapUpdateInfo sigMapUpdateInfo) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                this.delegate.onItemCreated(sigMapUpdateInfo);
            }

            @Override
            public void onSucceeded(SigMapUpdateInfo sigMapUpdateInfo) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                this.delegate.onItemDeleted(sigMapUpdateInfo);
            }
        }

        /**
         * Maps events to the install listener: cancel failure to onItemUpdated, failure to
         * onItemAdded, started to onItemRemoved, succeeded to onItemReady, and both progress and
         * queued to onItemProgress.
         */
        public static final class InstallListenerAdapter extends CompositeJobListener {
            public final MapUpdateListener.MapItemListener delegate;

            public InstallListenerAdapter(MapUpdateListener.MapItemListener mapItemListener) {
                super("Install", null);
                Intrinsics.checkNotNullParameter(mapItemListener, "listener");
                this.delegate = mapItemListener;
            }

            @Override
            public void onCancelFailed(SigMapUpdateInfo sigMapUpdateInfo, MapManagementTask.MapUpdateResult mapUpdateResult) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                Intrinsics.checkNotNullParameter(mapUpdateResult, "error");
                this.delegate.onItemUpdated(sigMapUpdateInfo, mapUpdateResult);
            }

            @Override
            public void onFailed(SigMapUpdateInfo sigMapUpdateInfo, MapManagementTask.MapUpdateResult mapUpdateResult) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                Intrinsics.checkNotNullParameter(mapUpdateResult, "error");
                this.delegate.onItemAdded(sigMapUpdateInfo, mapUpdateResult);
            }

            @Override
            public void onProgress(SigMapUpdateInfo sigMapUpdateInfo, int i) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                this.delegate.onItemProgress(sigMapUpdateInfo, i);
            }

            @Override
            public void onQueued(SigMapUpdateInfo sigMapUpdateInfo) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                // Being queued is reported as progress 0.
                this.delegate.onItemProgress(sigMapUpdateInfo, 0);
            }

            @Override
            public void onStarted(SigMapUpdateInfo sigMapUpdateInfo) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                this.delegate.onItemRemoved(sigMapUpdateInfo);
            }

            @Override
            public void onSucceeded(SigMapUpdateInfo sigMapUpdateInfo) {
                Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
                this.delegate.onItemReady(sigMapUpdateInfo);
            }
        }
    }

    public CompositeJob(int jobId, SigMapUpdateInfo sigMapUpdateInfo, CompositeJobListener compositeJobListener) {
        Intrinsics.checkNotNullParameter(sigMapUpdateInfo, "updateInfo");
        Intrinsics.checkNotNullParameter(compositeJobListener, "listener");
        this.jobId = jobId;
        this.updateInfo = sigMapUpdateInfo;
        this.listener = compositeJobListener;
        // Builds the job name from the listener's name on first use.
        final class NameProvider extends Lambda<String> implements Function0<String> {
            NameProvider() {
                super(0);
            }

            @Override
            public String invoke() {
                return "CompositeJob." + CompositeJob.this.listener.name;
            }
        }
        this.nameLazy = kotlin.LazyKt.lazy(new NameProvider());
        // SUCCESS here means that no error has been recorded, which is what finish compares
        // against.
        MapManagementTask.MapUpdateResult mapUpdateResult = MapManagementTask.MapUpdateResult.SUCCESS;
        this.jobError = mapUpdateResult;
        this.cancelError = mapUpdateResult;
        this.packageJobs = new ArrayList<>();
    }

    /**
     * True when there are no children, or when every child is CANCELED or FINISHED. Example:
     * children FINISHED, CANCELED, QUEUED give false.
     */
    public final boolean allChildrenFinished() {
        boolean finished;
        List<PackageJob> list = this.packageJobs;
        if ((list instanceof Collection) && list.isEmpty()) {
            return true;
        }
        for (PackageJob packageJob : list) {
            if (!(packageJob.state == PackageJob.JobState.CANCELED || packageJob.state == PackageJob.JobState.FINISHED)) {
                finished = false;
            } else {
                finished = true;
            }
            if (!finished) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports exactly one outcome. Example: a cancel error together with canceled set gives only
     * onCancelFailed.
     */
    public final void finish() {
        MapManagementTask.MapUpdateResult mapUpdateResult = MapManagementTask.MapUpdateResult.SUCCESS;
        if (this.cancelError != mapUpdateResult) {
            this.listener.onCancelFailed(this.updateInfo, this.cancelError);
        } else if (this.canceled) {
            this.listener.onStarted(this.updateInfo);
        } else {
            List<PackageJob> list = this.packageJobs;
            // Any single canceled child makes the whole job report onStarted, even if jobError
            // holds a failure.
            for (PackageJob packageJob : list) {
                if (packageJob.state == PackageJob.JobState.CANCELED) {
                    this.listener.onStarted(this.updateInfo);
                    return;
                }
            }
            if (this.jobError == mapUpdateResult) {
                this.listener.onSucceeded(this.updateInfo);
            } else {
                this.listener.onFailed(this.updateInfo, this.jobError);
            }
        }
    }

    /**
     * Gives "CompositeJob." followed by the listener's name, for example "CompositeJob.Fetch".
     */
    public final String describe() {
        return (String) this.nameLazy.getValue();
    }

    /**
     * Integer average of the children's stateCode values. Example: 100, 50 and 0 give 150 / 3 =
     * 50. There must be at least one child, because with none the division throws
     * ArithmeticException.
     */
    public final void updateProgress() {
        CompositeJobListener compositeJobListener = this.listener;
        SigMapUpdateInfo sigMapUpdateInfo = this.updateInfo;
        Iterator<PackageJob> it = this.packageJobs.iterator();
        int i = 0;
        while (it.hasNext()) {
            i += it.next().stateCode;
        }
        compositeJobListener.onProgress(sigMapUpdateInfo, i / this.packageJobs.size());
    }
}
