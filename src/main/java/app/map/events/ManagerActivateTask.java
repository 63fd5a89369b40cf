/*
 * Runnable that, when run, makes the holder's map details value the selected item of the hub's map
 * info.
 */
package app.map.events;

import app.tasks.MapDetailsHolder;
import app.util.DebugFlags;

import java.util.Objects;

public final class ManagerActivateTask implements Runnable {
    public final MapSelectionManager hub;
    public final MapDetailsHolder manager;
    public ManagerActivateTask(MapSelectionManager hub, MapDetailsHolder manager) { this.hub = hub; this.manager = manager; }

    @Override
    public final void run() {
        MapSelectionManager hub = this.hub;
        MapDetailsHolder manager = this.manager;
        // Fails with NullPointerException when the hub is null, before the holder is touched.
        Objects.requireNonNull(hub);
        if (DebugFlags.trace) manager.getName();

        hub.mapInfo.setSelectedItem(manager.getMapDetailsValue());
    }
}
