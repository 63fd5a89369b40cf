/*
 * Tells each map download listener it is given that the download of the stored map region has
 * started; it starts no download itself.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.data.ValueConsumer;
import app.map.sigupdate.MapRegion2;

public final class MapManagementConsumer implements ValueConsumer<MapManagementTask.MapDownloadListener> {

    public final MapRegion2 mapSource;

    public MapManagementConsumer(MapRegion2 mapSource) {
        this.mapSource = mapSource;
    }

    @Override
    public final void accept(MapManagementTask.MapDownloadListener mapDownloadListener) {
        mapDownloadListener.onDownloadStarted(mapSource);
    }
}
