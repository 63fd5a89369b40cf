/*
 * Turns a map region tree reported by the client library into the app's update node tree,
 * recursing from a given region down to its leaves. Leaves are matched to known MapRegion2 entries
 * by region and product id, and inner nodes must match exactly one ProductInfo by product id. Each
 * inner node becomes a region set that wraps its converted children. Any mismatch throws
 * IllegalStateException, which stops the whole conversion.
 */
package app.route;

import com.obsatro.welnenix.mapdata.MapRegionId;
import com.obsatro.welnenix.navcl.sdk.interop.MapRegionUtils;
import com.obsatro.welnenix.navcl.sdk.mapdata.MapRegion;

import app.map.sigupdate.CombinedMapRegion;
import app.map.sigupdate.CombinedMapRegionSet;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.MapRegionSet;
import app.map.sigupdate.MapSettings;
import app.map.sigupdate.ProductInfo;
import app.map.update.RegionProductId;
import app.map.update.UpdateNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MapRegionTreeConverter extends Lambda<UpdateNode> implements Function2<MapRegion, MapSettings, UpdateNode> {

    /**
     * Keyed by RegionProductId; only leaf regions are looked up here.
     */
    public final Map mapRegions;

    /**
     * Maps a product id to the list of ProductInfo sharing that id; the list must hold exactly one
     * entry for an inner node to convert.
     */
    public final Map productsById;

    public MapRegionTreeConverter(Map mapRegions, Map productsById) {
        // Arity 2 matches the two arguments of Function2.
        super(2);
        this.mapRegions = mapRegions;
        this.productsById = productsById;
    }

    public final UpdateNode invoke(MapRegion mapRegion, MapSettings combinedMapRegionFactory) {
        if (mapRegion.getChildren().isEmpty()) {
            // The leaf key splits one MapRegionId into two parts: the update region id and the
            // product id.
            MapRegion2 region = (MapRegion2) this.mapRegions.get(new RegionProductId(MapRegionUtils.getUpdateRegionIdFromMapRegionId(mapRegion.getId()), MapRegionUtils.getProductIdFromMapRegionId(mapRegion.getId())));
            if (region != null) {
                return new CombinedMapRegion(region);
            }
            throw new IllegalStateException("The tree has a map region that does not match the existing list of map regions");
        } else {
            ArrayList products = new ArrayList();
            Iterable children = mapRegion.getChildren();
            ArrayList childNodes = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(children, 10));
            Iterator it = children.iterator();
            while (it.hasNext()) {
                MapRegion childRegion = (MapRegion) it.next();
                // Children are converted depth first, before their parent, so the parent's product
                // list is each child's getProducts() joined in child order.
                UpdateNode childNode = invoke(childRegion, combinedMapRegionFactory);
                products.addAll(childNode.getProducts());
                childNodes.add(childNode);
            }
            Map map = this.productsById;
            MapRegionId id = mapRegion.getId();
            List list = (List) map.get(Integer.valueOf(MapRegionUtils.getProductIdFromMapRegionId(id)));
            // A missing entry and a repeated product id both fail here; for example, two products
            // with id 7 group into one list of size 2.
            if (list == null || list.size() != 1) {
                throw new IllegalStateException("The tree has a node that does not match a single product");
            }
            ProductInfo productInfo = (ProductInfo) kotlin.collections.CollectionsKt.first(list);
            MapRegionSet mapRegionSet = new MapRegionSet(MapRegionUtils.getUpdateRegionSetIdFromMapRegionId(mapRegion.getId()), productInfo.productId, mapRegion.getName(), mapRegion.getSizeKb(), products, productInfo);
            CombinedMapRegionSet combinedMapRegionSet = new CombinedMapRegionSet(childNodes, combinedMapRegionFactory.hideLeafRegions);
            // The region set is attached after construction, so the CombinedMapRegionSet carries
            // its MapRegionSet only once this assignment has run.
            combinedMapRegionSet.regionSet = mapRegionSet;
            return combinedMapRegionSet;
        }
    }
}
