/*
 * Listens to the task context for readiness, map state and failure. It obtains the map management
 * task when ready and drops it on a no-map state or any failure. Each product change is compared
 * with the remembered selection, and the resulting state is emitted.
 */
package app.mapregions;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.UpdateNode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks the planned map regions and reports changes as {@link MapRegionsState}.
 */
public abstract class RegionsTaskHolder implements TaskContext.StateListener, MapManagementTask.MapProductsListener{

    public TaskContext taskContext;
    public MapManagementTask mapTask;
    public final Set<Product> selectedRegions = new HashSet<>(1, 1.0f);

    @Override
    public void onSuccess() {
        mapTask = taskContext.getService(MapManagementTask.class);
        mapTask.addProductsListener(this);
    }

    @Override
    public void onMapState(TaskContext.MapState state) {
        if (state == TaskContext.MapState.REQUESTED_NO_MAP)
            releaseTask();
    }

    @Override
    public void onFailure(Boolean retrying, TaskContext.StateListener.ConnectionLostReason reason) {
        releaseTask();
    }

    /**
     * The null check and the reset let this run from failure, map state and cancellation in any
     * order; calls after the first do nothing.
     */
    public final void releaseTask() {
        MapManagementTask mapTask = this.mapTask;
        if (mapTask != null) {
            mapTask.removeProductsListener(this);
            this.mapTask.release();
            this.mapTask = null;
        }
    }

    @Override
    public void onProductsChanged(List<Product> required, List<Product> obsoleteRegions) {
        boolean hasRegionsInstalled = !required.isEmpty();
        // Trace: selection {} with required [A] is changed, {A} with [A] is unchanged, {A} with
        // [A,B] or with [] is changed, and {} with [] is unchanged.
        boolean regionsChanged = (selectedRegions.isEmpty() && !required.isEmpty())
                || (!selectedRegions.equals(new HashSet<>(required)) && selectedRegions.size() > 0);
        MapRegionsState state = new MapRegionsState(hasRegionsInstalled, regionsChanged);
        ((RegionStateHandler) this).emitter.onNext(state);
        if (state.regionsListChanged) {
            // retainAll then addAll leaves the set equal to the distinct elements of required. The
            // state is emitted before this update, so each comparison uses the previous selection.
            selectedRegions.retainAll(required);
            selectedRegions.addAll(required);
        }
    }

    @Override
    public void onProductsLoaded(List<Product> works, List<Product> completed, List<ProductGroup> failed, UpdateNode awaiting) {
        // Nothing happens
    }
}
