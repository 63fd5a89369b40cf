/*
 * Consumes a refreshed list of regions and swaps it into the owning update manager. It then
 * recomputes the categories and pushes the categorized regions, with the last status, to every
 * registered region listener.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.data.ValueConsumer;
import app.util.DebugFlags;


import java.util.List;
import java.util.Objects;

/** Listener for region list changes. */
public final class MapRegionSetListener implements ValueConsumer {

    public final MapUpdateManagerImpl.LocalizedNamesListener owner;

    public MapRegionSetListener(final MapUpdateManagerImpl.LocalizedNamesListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final Object o) {
        var listener = owner;
        var list = (List) o;
        Objects.requireNonNull(listener);
        if (DebugFlags.DEBUG_INFO) {
            new StringBuilder("onUpdateRegionSets: Refreshed localized names: ").append(list).toString();
        }
        // The list is replaced, the categories are recomputed and all listeners are called under
        // stateLock, so they run while the lock is held.
        synchronized (listener.owner.stateLock) {
            // Clearing before adding makes the received list replace the old one rather than
            // extend it.
            listener.owner.downloadableRegions.clear();
            listener.owner.downloadableRegions.addAll(list);
            listener.owner.recomputeCategories();
            listener.owner.notifyCategories(listener.owner.categorizedRegions, true);
            for (final MapManagementTask.MapRegionListener callback : listener.owner.updateListListeners) {
                callback.onRegionResult(listener.owner.categorizedRegions, listener.owner.lastStatus);
            }
            return;
        }
    }
}
