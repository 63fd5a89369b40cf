/*
 * Describes a named group of region products with a size in kilobytes, exposed through
 * ProductGroup; identity rests only on the RegionProductId built from the two constructor ints, so
 * name, size, list and source take no part in equality or hashing.
 */
package app.map.sigupdate;

import app.map.update.ProductGroup;
import app.map.update.RegionProductId;

import java.util.List;

public class MapRegionSet implements ProductGroup
{
    public final RegionProductId regionId;
    public final String name;
    public final long sizeKb;
    public final List<RegionProductId> regions;
    public final ProductInfo source;

    public MapRegionSet(int regionId, int productId, String name, long sizeKb,
                 List<RegionProductId> regions, ProductInfo source)
    {
        this.name = name;
        this.sizeKb = sizeKb;
        this.regions = regions;
        // Combines the int regionId and productId arguments into the one key that equals, hashCode
        // and getId rely on.
        this.regionId = new RegionProductId(regionId, productId);
        this.source = source;
    }

    @Override
    public List<RegionProductId> getProducts()
    {
        // Returns the constructor's list reference itself, so changes made through it show up in
        // this group.
        return regions;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
            return true;

        if (!(other instanceof MapRegionSet))
            return false;

        return ((MapRegionSet) other).regionId.equals(regionId);
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public int hashCode()
    {
        return 527 + regionId.hashCode();
    }

    @Override
    public RegionProductId getId()
    {
        return regionId;
    }

    @Override
    public String toString()
    {
        return "SigMapRegionSet[" +
                "mapRegionIdentifier=" + regionId.toString() + ", " + "" +
                "name=" + name + ", " +
                "sizeKB=" + sizeKb + ", " +
                "type=" + 0 + "]";
    }
}
