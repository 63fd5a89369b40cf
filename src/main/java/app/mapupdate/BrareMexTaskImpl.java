/*
 * Exposes region update data from an optional RegionUpdateManager through the BrareMexTask
 * interface. Listeners are held in three sets. The constructor registers an anonymous marker in
 * the module's `brareMexTasks`. `execute()` detaches update listeners from the manager, clears all
 * three sets and unregisters the marker. Without a manager, queries fall back to an empty list, an
 * empty region and `isUpdating` true.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.Maybe;
import app.regions2.BrareMexModule;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrareMexTaskImpl implements BrareMexTask {

    /**
     * Each listener here is also attached to the manager; the set ensures the manager is given a
     * listener only once.
     */
    public final Set<Listener> updateListeners = new HashSet();
    /**
     * Within this class these are only added, removed and cleared.
     */
    public final Set<Filter2> stateListeners = new HashSet();
    public final Set<Completable> statusListeners = new HashSet();
    public final BrareMexModule registry;
    public final UpdateMarker registryListener;
    public Maybe<RegionUpdateManager> state;

    public BrareMexTaskImpl(BrareMexModule registry, Maybe<RegionUpdateManager> state) {
        this.registry = registry;
        this.state = state;
        this.registryListener = new UpdateMarker() {
        };
        registry.brareMexTasks.add(registryListener);
    }

    @Override
    public void execute() {
        // Each listener is detached from the manager before the sets are cleared; with no manager,
        // `peek` does nothing.
        for (Listener updateListener : updateListeners) {
            this.state.peek(new ListenerDetacher(updateListener));
        }
        updateListeners.clear();
        stateListeners.clear();
        statusListeners.clear();
        registry.brareMexTasks.remove(registryListener);
    }

    @Override
    public void removeFilter(Filter2 filter2) {
        if (stateListeners.remove(filter2)) {
            String message = "Removed listener: " + filter2;
        }
    }

    @Override
    public List<Region> getRegionList() {
        // Returns the manager's queued updates, or an empty list when there is no manager.
        return state
                .map(RegionUpdateManager::getQueuedUpdates)
                .getOrElse(Collections.<Region>emptyList());
    }

    @Override
    public void addFilter(Filter2 filter2) {
        if (stateListeners.add(filter2)) {
            String message = "Added listener: " + filter2;
        }
    }

    @Override
    public Maybe<Region> getRegions() {
        // Uses PendingUpdatesSelector on the manager; with no manager the result is empty.
        return (Maybe<Region>) state
                .map(PendingUpdatesSelector.INSTANCE)
                .getOrElse(Maybe.NOTHING);
    }

    @Override
    public void removeListener(Listener listener) {
        if (updateListeners.remove(listener)) {
            state.peek(new ListenerRemover2(listener));
            String message = "Removed listener: " + listener;
        }
    }

    @Override
    public boolean isUpdating() {
        // Reports true when there is no manager.
        return (Boolean) state
                .map(ActiveRegionsGetter.INSTANCE)
                .getOrElse(true);
    }

    @Override
    public void addListener(Listener listener) {
        // The manager is updated only when the set actually changed, so repeated adds are ignored.
        if (updateListeners.add(listener)) {
            state.peek(new ListenerAdder(listener));
            String message = "Added listener: " + listener;
        }
    }

    @Override
    public void configureMsc(boolean enabled, String mscTagName) {
        // The tag name is fixed for this task; no message sequence chart is recorded.
    }

    @Override
    public String getMscTagName() {
        return "BrareMexTask";
    }
}
