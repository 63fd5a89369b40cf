/*
 * Handles the client library's map structure reply. Unless the request was canceled, it groups the
 * known products by id, converts the reported region tree into UpdateNode form through
 * MapRegionTreeConverter, and passes the root to the structure callback. Errors are mapped to
 * StructureError, and only NO_MAP is reported, as a null root. Both paths cast the callback to
 * MapUpdateManagerImpl.CategoryCollector, so any other StructureCallback implementation fails with
 * ClassCastException.
 */
package app.route;

import com.obsatro.welnenix.mapdata.MapInfoErrorCode;
import com.obsatro.welnenix.navcl.sdk.mapdata.MapDataApi;
import com.obsatro.welnenix.navcl.sdk.mapdata.MapRegion;
import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.sigupdate.CombinedMapRegionSet;
import app.map.sigupdate.MapSettings;
import app.map.sigupdate.ProductInfo;
import app.map.update.UpdateNode;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class StructureResultCallback implements MapDataApi.MapStructureCallback {

    public final MapSettings combinedMapRegionFactory;

    public final MapStructureLoader loader;

    public final MapStructureLoader.StructureCallback callback;

    public final MapStructureLoader.CancelToken cancelToken;

    public final List products;

    public final Map mapRegions;

    public StructureResultCallback(MapStructureLoader mapStructureLoader, MapStructureLoader.StructureCallback structureCallback, MapStructureLoader.CancelToken cancelToken, List products, Map map, MapSettings mapSettings) {
        this.loader = mapStructureLoader;
        this.callback = structureCallback;
        this.cancelToken = cancelToken;
        this.products = products;
        this.mapRegions = map;
        this.combinedMapRegionFactory = mapSettings;
    }

    public void onMapStructure(List<MapRegion> list) {
        if (DebugFlags.debugEnabled) {
            String message = "onMapStructure(" + list + ")";
        }
        // A canceled request returns without calling the callback, so the caller hears nothing.
        if (!this.cancelToken.canceled.get()) {
            Iterable products = this.products;
            Map mapRegions = this.mapRegions;
            MapSettings combinedMapRegionFactory = this.combinedMapRegionFactory;
            // group the products by their product id
            LinkedHashMap productsById = new LinkedHashMap<>();
            for (Object product : products) {
                Integer productId = ((ProductInfo) product).productId;
                Object group = productsById.get(productId);
                if (group == null) {
                    group = new ArrayList<>();
                    productsById.put(productId, group);
                }
                ((List) group).add(product);
            }
            // Grouping keeps the first-seen order of product ids; for example, products with ids
            // 3, 5, 3 give {3: [first, third], 5: [second]}.
            MapRegionTreeConverter converter = new MapRegionTreeConverter(mapRegions, productsById);
            UpdateNode root = null;
            try {
                // An empty list leaves root null, a single top-level region becomes the root
                // itself, and several are wrapped in one set using the same hideLeafRegions
                // setting as the inner nodes.
                if (!list.isEmpty()) {
                    if (list.size() == 1) {
                        root = converter.invoke(list.get(0), combinedMapRegionFactory);
                    } else {
                        ArrayList<UpdateNode> nodes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                        Iterator<MapRegion> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            nodes.add(converter.invoke(iterator.next(), combinedMapRegionFactory));
                        }
                        root = new CombinedMapRegionSet(nodes, combinedMapRegionFactory.hideLeafRegions);
                    }
                }
            } catch (IllegalStateException e) {
                // a tree that does not match the known regions or products is reported as no structure
            }
            // If conversion failed, root is still null, even when some top-level regions were
            // already converted, so the callback gets the same null as for an empty structure.
            MapStructureLoader.StructureCallback structureCallback = this.callback;
            MapStructureLoader.CancelToken cancelToken = this.cancelToken;

            ((MapUpdateManagerImpl.CategoryCollector) structureCallback).onLoaded(root, cancelToken);
        }
    }

    public void onMapStructureError(MapInfoErrorCode mapInfoErrorCode) {
        if (DebugFlags.errorEnabled) {
            String message = "onMapStructureError(" + mapInfoErrorCode + ")";
        }
        MapStructureLoader.StructureCallback structureCallback = this.callback;
        // Ordinal 0 means NO_MAP and 1 means OPERATION_CANCELED; any other code throws before the
        // lock is taken.
        int errorOrdinal = mapInfoErrorCode.ordinal();
        MapStructureLoader.StructureCallback.StructureError structureError;
        if (errorOrdinal == 0) {
            structureError = MapStructureLoader.StructureCallback.StructureError.NO_MAP;
        } else if (errorOrdinal == 1) {
            structureError = MapStructureLoader.StructureCallback.StructureError.OPERATION_CANCELED;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // This path does not read the cancel flag; the token is only passed along to onLoaded.
        MapStructureLoader.CancelToken cancelToken = this.cancelToken;
        MapUpdateManagerImpl.CategoryCollector categoryCollector = (MapUpdateManagerImpl.CategoryCollector) structureCallback;
        // onLoaded runs while this thread holds the manager's state lock.
        synchronized (categoryCollector.manager.stateLock) {
            int ordinal = structureError.ordinal();
            if (ordinal == 0) {
                categoryCollector.onLoaded(null, cancelToken);
            } else if (ordinal != 1) {
                throw new IllegalStateException();
            }
        }
    }
}
