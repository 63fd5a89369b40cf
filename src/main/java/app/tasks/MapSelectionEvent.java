/*
 * Queued event that delivers one selected map item to a selection listener when executed.
 */
package app.tasks;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.core.ListenerSet;
import app.map.selection.MapSelectionItem;

public class MapSelectionEvent extends ListenerSet.ListenerEvent<MapSelectionTask.SelectionListener> {
    public final MapSelectionTask.SelectionListener listener;
    public final MapSelectionItem item;

    public MapSelectionEvent(MapSelectionTaskImpl task, ListenerSet owner, MapSelectionTask.SelectionListener abstractListener, MapSelectionTask.SelectionListener listener, MapSelectionItem item) {
        // The base event is built with abstractListener, but execute calls listener, so the two
        // roles are kept apart.
        super(owner, abstractListener);
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void execute() {
        this.listener.onSelected(this.item);
    }
}
