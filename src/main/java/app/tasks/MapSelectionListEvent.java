/*
 * Queued event that hands a selection list and the kind of change to a selection listener's
 * onSelectionUpdated when executed.
 */
package app.tasks;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.core.ListenerSet;

import java.util.List;

public class MapSelectionListEvent extends ListenerSet.ListenerEvent<MapSelectionTask.SelectionListener> {
    public final MapSelectionTask.SelectionListener.SelectionState change;
    public final MapSelectionTask.SelectionListener listener;
    public final List selectionList;

    public MapSelectionListEvent(MapSelectionTaskImpl task, ListenerSet owner, MapSelectionTask.SelectionListener abstractListener, MapSelectionTask.SelectionListener listener, List selectionList, MapSelectionTask.SelectionListener.SelectionState change) {
        // As in MapSelectionEvent, the base event gets abstractListener while listener is the one
        // called; the raw list is passed on as given.
        super(owner, abstractListener);
        this.listener = listener;
        this.selectionList = selectionList;
        this.change = change;
    }

    @Override
    public void execute() {
        this.listener.onSelectionUpdated(this.selectionList, this.change);
    }
}
