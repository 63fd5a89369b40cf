package app.maps.ui;

import app.map.download.RegionDownloadManager;
import app.map.update.Product;
import kotlin.jvm.functions.Function1;

import java.util.Collections;

/**
 * Selects regions that match more than one entry of the global update controller's region list.
 */
public final class MultipleRegionsFilter implements Function1<Product, Boolean> {

    /** Screen providing the map app context. */
    public final DeleteMapsScreen mapScreen;

    /** Construct the filter. */
    public MultipleRegionsFilter(DeleteMapsScreen mapScreen) { this.mapScreen = mapScreen; }

    /**
     * TRUE only when the region matches two or more entries of the controller's list. Zero or one
     * match gives FALSE.
     */
    @Override
    public final Boolean invoke(Product mapRegion) {
        return MapManagementUtils.filterRegions(
                Collections.unmodifiableList(((RegionDownloadManager) mapScreen.parentScreen.getGlobalState()).regions), mapRegion).size() > 1;
    }
}
