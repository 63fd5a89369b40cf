/*
 * Reacts to map task results by freeing space when an operation fails with NO_STORAGE_SPACE. The
 * first such result registers a region listener; once the installed regions are fully categorized,
 * that listener runs the pending callback and submits all regions as one batch with a
 * MapUpdateQueryListener. The callback field holds the undo step: it starts as a no-op and is then
 * replaced by one that removes the region listener. Calling execute runs that undo and closes the
 * handler, after which both callbacks ignore results.
 */
package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.Marker2;
import app.map.update.Product;
import app.map.sigupdate.CategorizedMapRegions;
import app.tasks.NoOpCleanup;
import app.util.Action;
import app.util.DebugFlags;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

/**
 * Cleans up update packages when a map operation fails for lack of storage space.
 */
public final class MapCleanupHandler implements MapManagementTask.MapTaskListener, Action {

    /**
     * Undo step for the current registration, starting as NoOpCleanup and replaced once a cleanup
     * begins.
     */
    public Action callback;

    /**
     * While true, further NO_STORAGE_SPACE results are ignored; MapDeleteFailureCallback sets it
     * back to false.
     */
    public boolean cleanupStarted;

    /**
     * Set only by execute; once true, isCancelled makes both result paths return early.
     */
    public boolean isClosed;

    public final MapManagementTask mapTask;

    public MapCleanupHandler(MapManagementTask mapManagementTask) {
        Intrinsics.checkNotNullParameter(mapManagementTask, "mapManagementTask");
        this.mapTask = mapManagementTask;
        this.callback = NoOpCleanup.INSTANCE;
    }

    public final boolean isCancelled() {
        boolean closed = this.isClosed;
        if (closed) {
            boolean debugUi = DebugFlags.DEBUG_UI;
        }
        return closed;
    }

    @Override // app.util.Action
    public void execute() {
        this.callback.execute();
        this.isClosed = true;
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapTaskListener
    public void onTaskResult(MapManagementTask.MapUpdateResult resultCode, MapManagementTask.MapTask mapOperation) {
        Intrinsics.checkNotNullParameter(mapOperation, "mapOperation");
        if (isCancelled()) {
            return;
        }
        if (resultCode == MapManagementTask.MapUpdateResult.NO_STORAGE_SPACE) {
            if (this.cleanupStarted) {
                return;
            }
            if (DebugFlags.DEBUG_UI) {
                String message = "Started update packages cleanup. Not enough space to perform following map operation: " + mapOperation + ".";
            }
            this.cleanupStarted = true;
            final MapManagementTask.MapRegionListener listener = new MapManagementTask.MapRegionListener() {
                @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapRegionListener
                public final void onRegionResult(Marker2 mapRegions, MapManagementTask.MapUpdateResult result) {
                    Intrinsics.checkNotNullParameter(mapRegions, "mapRegions");
                    Intrinsics.checkNotNullParameter(result, "<anonymous parameter 1>");
                    Objects.requireNonNull(MapCleanupHandler.this);
                    CategorizedMapRegions categorizedMapRegions = (CategorizedMapRegions) mapRegions;
                    int size = categorizedMapRegions.noUpdates.size();
                    // Only clean up once every installed region has been categorized
                    if (size + categorizedMapRegions.availableUpdates.size() == categorizedMapRegions.installedRegions.size()) {
                        // Runs the current callback; once the assignment below has been made, this
                        // removes the listener, so later region results do not submit another
                        // batch.
                        MapCleanupHandler.this.callback.execute();
                        final MapCleanupHandler mapCleanupHandler = MapCleanupHandler.this;
                        List<Product> allRegions = categorizedMapRegions.allRegions;
                        Intrinsics.checkNotNullExpressionValue(allRegions, "mapRegions.uncategorizedMapRegions");
                        // The handler may have been closed since the listener was registered; then
                        // no batch is submitted, though the callback has already run.
                        if (mapCleanupHandler.isCancelled()) {
                            return;
                        }
                        if (DebugFlags.DEBUG_UI) {
                            CollectionsKt.joinToString(allRegions, ", ", "", "", -1, "...", MapItemFormatter.INSTANCE);
                        }
                        // All regions go to the task in one call, and its outcome is reported to a
                        // MapUpdateQueryListener bound to this handler.
                        mapCleanupHandler.mapTask.runBatch(new MapUpdateQueryListener(mapCleanupHandler), allRegions);
                    }
                }
            };
            this.mapTask.addRegionListener(listener);
            // Replacing the callback ties both execute and a completed categorization to removing
            // exactly this listener instance.
            this.callback = new Action() {
                @Override // app.util.Action
                public final void execute() {
                    MapCleanupHandler.this.mapTask.removeRegionListener(listener);
                }
            };
        }
    }
}
