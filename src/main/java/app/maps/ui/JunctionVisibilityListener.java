/*
 * Listens for map products loading and publishes, as a global boolean setting, whether the
 * junction view should be visible. The flag is true only when some changed or failed product is
 * already downloaded. Product list changes are passed on to MapListNotifier.
 */
package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.MapListNotifier;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.UpdateNode;
import app.settings.NavigationHost;

import java.util.List;

public final class JunctionVisibilityListener implements MapManagementTask.MapProductsListener {
    public final NavigationHost systemContext;
    public JunctionVisibilityListener(final NavigationHost systemContext) {
        this.systemContext = systemContext;
    }

    @Override
    public void onProductsLoaded(final List<Product> changedMaps, final List<Product> failedMaps,
            final List<ProductGroup> productGroups, final UpdateNode root) {
        // A null list counts as having no downloaded product, so two null lists store false. Each
        // load overwrites the stored value.
        final boolean showJunctionView = (changedMaps != null && changedMaps.stream().anyMatch(region -> region.isDownloaded()))
                || (failedMaps != null && failedMaps.stream().anyMatch(region -> region.isDownloaded()));
        systemContext.getGlobalSettings().putBoolean("com.obsatro.navui.pubsub.show.junction.view.is_visible", showJunctionView);
    }
    @Override
    public void onProductsChanged(List first, List second) {
        MapListNotifier.notifyMapListChanged(this, first, second);
    }
}
