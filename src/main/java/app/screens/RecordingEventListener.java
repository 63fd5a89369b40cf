/*
 * Watches menu item changes for the map screen controller and restarts its task context only when
 * the changed item has the flag tested in onItemChanged set. All other changes are ignored.
 */
package app.screens;

import d.a.a.route.menu.MenuChangeListener;
import d.a.a.route.menu.MenuItem;

public final class RecordingEventListener implements MenuChangeListener {
    public final MapScreenController owner;

    public RecordingEventListener(MapScreenController owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemChanged(MenuItem menuItem) {
        MapScreenController mapScreenController = this.owner;
        if (menuItem.isFlagSet(1073741824)) {
            mapScreenController.onTaskContextRestart();
        }
    }
}
