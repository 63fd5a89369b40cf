/*
 * Consumer that holds one region and, for each MapInstallListener passed to it, calls
 * onInstallQueued with that region.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.data.ValueConsumer;
import app.map.sigupdate.MapRegion2;

/** Passes the region on to a {@link MapManagementTask.MapInstallListener}. */
public final class MapVersionUpdateHandler implements ValueConsumer {
    public final MapRegion2 regionSource;

    @Override
    public void accept(final Object o) {
        ((MapManagementTask.MapInstallListener)o).onInstallQueued(regionSource);
    }

    public MapVersionUpdateHandler(final MapRegion2 regionSource) {
        this.regionSource = regionSource;
    }
}
