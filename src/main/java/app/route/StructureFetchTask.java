/*
 * Runnable posted by MapStructureLoader that requests the map structure from the client library
 * when the handler runs it. It hands every input, including the cancel token, to a new
 * StructureResultCallback, which converts the tree when the library replies.
 */
package app.route;

import app.map.sigupdate.MapSettings;
import app.nav.NavClientManager;

import java.util.List;
import java.util.Map;

public final class StructureFetchTask implements Runnable {

    public final NavClientManager clientLibraryContext;

    public final MapStructureLoader loader;

    public final MapStructureLoader.StructureCallback callback;

    public final List products;

    public final Map mapRegions;

    public final MapSettings combinedMapRegionFactory;

    public final MapStructureLoader.CancelToken cancelToken;

    public StructureFetchTask(NavClientManager navClientManager, MapStructureLoader mapStructureLoader, MapStructureLoader.StructureCallback structureCallback, List products, Map map, MapSettings combinedMapRegionFactory, MapStructureLoader.CancelToken cancelToken) {
        this.clientLibraryContext = navClientManager;
        this.loader = mapStructureLoader;
        this.callback = structureCallback;
        this.products = products;
        this.mapRegions = map;
        this.combinedMapRegionFactory = combinedMapRegionFactory;
        this.cancelToken = cancelToken;
    }

    public final void run() {
        // The inputs pass through unread, and the same cancel token instance reaches the callback,
        // so a later cancel() is still seen there.
        this.clientLibraryContext.getMapDataApi().getMapStructure(new StructureResultCallback(this.loader, this.callback, this.cancelToken, this.products, this.mapRegions, this.combinedMapRegionFactory));
    }
}
