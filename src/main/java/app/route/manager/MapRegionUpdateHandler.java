/*
 * Consumer that holds one region and, for each MapDownloadListener passed to it, calls
 * onDownloadPaused with that region.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.data.ValueConsumer;
import app.map.sigupdate.MapRegion2;

/** Passes the region on to a {@link MapManagementTask.MapDownloadListener}. */
public final class MapRegionUpdateHandler implements ValueConsumer {
    public final MapRegion2 regionSource;

    @Override
    public void accept(final Object o) {
        ((MapManagementTask.MapDownloadListener)o).onDownloadPaused(regionSource);
    }

    public MapRegionUpdateHandler(final MapRegion2 regionSource) {
        this.regionSource = regionSource;
    }
}
