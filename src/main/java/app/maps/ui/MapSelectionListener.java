/*
 * Listens for map product events from the map management task. When products finish loading, it
 * reads the current selection from the map selection task and, if one exists, updates the vehicle
 * profile settings through the navigation host; a null selection skips that step, and the loaded,
 * failed and update lists are not read. Product list changes are passed to MapListNotifier with
 * this listener as the source.
 */
package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.map.selection.MapSelectionItem;
import app.map.update.MapListNotifier;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.UpdateNode;
import app.settings.NavigationHost;
import app.screen.util.ScreenUtilKt;

import java.util.List;

/**
 * Passes the current map selection on once a map management operation has completed.
 */
public class MapSelectionListener implements MapManagementTask.MapProductsListener {

    public final MapSelectionTask mapSelectionTask;
    public final NavigationHost host;

    public MapSelectionListener(final NavigationHost host, final MapSelectionTask mapSelectionTask) {
        this.host = host;
        this.mapSelectionTask = mapSelectionTask;
    }

    @Override
    public void onProductsLoaded(final List<Product> failed, final List<Product> completed, final List<ProductGroup> updates, final UpdateNode newState) {
        final MapSelectionItem selection = mapSelectionTask.getSelection();
        if (selection != null) {
            ScreenUtilKt.updateVehicleProfileSettings(host, selection);
        }
    }

    @Override
    public void onProductsChanged(final List toAdd, final List toRemove) {
        MapListNotifier.notifyMapListChanged(this, toAdd, toRemove);
    }
}
