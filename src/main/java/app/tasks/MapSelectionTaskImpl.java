/*
 * Exposes the MapSelectionController's selection to task clients. onStart registers this object as
 * the controller's callback, and each onSelected or onSelectionUpdated call is fanned out as one
 * event per registered listener through notifyListener. A new listener is primed at once with the
 * current item, item list and state. execute unregisters from the controller, clears the listener
 * tokens and empties the set, which ends all forwarding.
 */
package app.tasks;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.core.ListenerSet;
import app.map.selection.MapSelectionItem;
import app.route.manager.MapSelectionController;
import app.map.events.MapManagerCoordinator;

import java.util.List;

public final class MapSelectionTaskImpl
    extends BaseTask
    implements MapSelectionTask, MapSelectionTask.SelectionListener
{
    public final MapSelectionController mapBackend;
    public final ListenerSet<MapSelectionTask.SelectionListener> listeners = new ListenerSet<>();

    public MapSelectionTaskImpl(TaskContext context) {
        super(context);
        // The controller is looked up once, at construction. The registry must be a
        // MapManagerCoordinator or this cast throws.
        this.mapBackend = ((MapManagerCoordinator)context.taskRegistry).getManager(MapSelectionController.class);
    }

    @Override
    public void clearSelection() {
        this.mapBackend.clearSelection();
    }

    @Override
    public void addSelectionListener(MapSelectionTask.SelectionListener listener) {
        this.listeners.addListener(listener);
        // The listener is called directly here, not through notifyListener, so it gets the current
        // state before any later change arrives.
        listener.onSelected(this.mapBackend.getSelectedItem());
        listener.onSelectionUpdated(this.mapBackend.getSelectedItems(), this.mapBackend.getSelectionState());
    }

    @Override
    public void removeSelectionListener(MapSelectionTask.SelectionListener listener) {
        this.listeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public MapSelectionItem getSelection() {
        return this.mapBackend.getSelectedItem();
    }

    @Override
    public void execute() {
        super.execute();
        // Order matters: the controller stops calling back first, then the tokens are cleared,
        // then the set is emptied.
        this.mapBackend.unregisterCallback(this);
        clearTokens(this.listeners);
        this.listeners.listeners.clear();
    }

    @Override
    public void onSelected(MapSelectionItem item) {
        for (MapSelectionTask.SelectionListener listener : this.listeners) {
            MapSelectionEvent event = new MapSelectionEvent(this, this.listeners, listener, listener, item);
            this.notifyListener(event);
        }
    }

    @Override
    public void onSelectionUpdated(List<MapSelectionItem> items, SelectionState state) {
        // The items and state are shared by every event built in this loop; nothing is copied per
        // listener.
        for (MapSelectionTask.SelectionListener listener : this.listeners) {
            MapSelectionListEvent event = new MapSelectionListEvent(this, this.listeners, listener, listener, items, state);
            this.notifyListener(event);
        }
    }

    @Override
    public void onStart() {
        this.mapBackend.registerCallback(this);
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.MapSelectionTask";
    }
}
