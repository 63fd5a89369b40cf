/*
 * Defines map selection for the routing layer. Callers register listeners and callbacks, select,
 * confirm or clear items, and read back the selected item, items, map and selection state. The
 * nested listeners deliver lists of NamedTree: RouteSelectionListener together with the search
 * type, and ProposalListener when the items change. SelectionMarker declares no methods and is the
 * parameter type of notifySelection.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.core.TaskContext;
import app.map.update.NamedTree;
import app.map.selection.MapSelectionItem;
import app.task.listener.RouteSearchListener;

import java.util.List;

public interface MapSelectionController extends RoutingComponent {
    void addSelectionListener(RouteSelectionListener routeSelectionListener);

    /**
     * Both addSelectionCallback and registerCallback take a MapSelectionTask.SelectionListener.
     * The declared removal for registerCallback is unregisterCallback.
     */
    void addSelectionCallback(MapSelectionTask.SelectionListener selectionListener);

    void clearSelection();

    void confirmSelection();

    MapSelectionTask.SelectionListener.SelectionState getSelectionState();

    MapSelectionItem getSelectedItem();

    List<MapSelectionItem> getSelectedItems();

    TaskContext.MapState getSelectedMap();

    void notifySelection(SelectionMarker selectionMarker);

    void registerCallback(MapSelectionTask.SelectionListener selectionListener);

    void removeSelectionListener(RouteSelectionListener routeSelectionListener);

    /**
     * The ProposalListener passed here is the nested type that receives NamedTree lists through
     * onItemsChanged.
     */
    void selectMap(RouteSearchListener.RouteSearchType routeSearchType, ProposalListener proposalListener);

    void setSelectedItem(MapSelectionItem selectedItem);

    void unregisterCallback(MapSelectionTask.SelectionListener selectionListener);

    public interface RouteSelectionListener {
        void onSelected(RouteSearchListener.RouteSearchType routeSearchType, List<NamedTree> list);
    }

    public interface ProposalListener {
        void onItemsChanged(List<NamedTree> list);
    }

    public interface SelectionMarker {
    }
}
