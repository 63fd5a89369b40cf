/*
 * Value object for one queued region update: the product, the network types allowed for
 * downloading it, and the scope of the strategy that queued it. The interface getters map onto
 * these fields, with `getState` returning the product, `getFlags` returning the types and
 * `getScope` returning the tag. `equals` and `hashCode` use all three fields.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.braremex.ext.BrareMexUpdateExtensions;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.screen.NavUtils;

import java.util.EnumSet;

public class BrareMexUpdate implements BrareMexTask.Region {

    public final Product mMapRegionId;
    public final EnumSet<NetworkType> mAllowedConnectionType;
    public final BrareMexTask.RegionScope mUpdateStrategyTag;

    public BrareMexUpdate(Product mapRegionId, EnumSet<NetworkType> allowedConnectionType,
                        BrareMexTask.RegionScope updateStrategyTag) {
        mMapRegionId = mapRegionId;
        mAllowedConnectionType = allowedConnectionType;
        mUpdateStrategyTag = updateStrategyTag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || BrareMexUpdate.class != o.getClass()) {
            return false;
        }

        BrareMexUpdate that = (BrareMexUpdate) o;
        // Product and type set are compared with null-tolerant equality; the enum tag is compared
        // by identity.
        return NavUtils.equalsNullable(mMapRegionId, that.mMapRegionId)
                && NavUtils.equalsNullable(mAllowedConnectionType, that.mAllowedConnectionType)
                && mUpdateStrategyTag == that.mUpdateStrategyTag;
    }

    @Override
    public int hashCode() {
        // Hashing dereferences all three fields, so they must be non-null here even though
        // `equals` accepts nulls.
        int result = 31 + mMapRegionId.hashCode();
        result = 31 * result + mAllowedConnectionType.hashCode();
        result = 31 * result + mUpdateStrategyTag.hashCode();
        return result;
    }

    @Override
    public EnumSet<NetworkType> getFlags() {
        // The stored set itself is returned, so a caller that changes it also changes this
        // object's equality and hash.
        return mAllowedConnectionType;
    }

    @Override
    public Product getState() {
        return mMapRegionId;
    }

    @Override
    public BrareMexTask.RegionScope getScope() {
        return mUpdateStrategyTag;
    }

    @Override
    public String toString() {
        return "SigBrareMexUpdate [" +
                "mMapRegionId: " + mMapRegionId.getId() + ", " +
                "mAllowedConnectionType: " + mAllowedConnectionType + ", " +
                "mUpdateStrategyTag: " + mUpdateStrategyTag +
                ']';
    }

    @Override
    public RegionProductId getRegion() {
        // Delegates to BrareMexUpdateExtensions for the region id.
        return BrareMexUpdateExtensions.getUpdateSettings(this);
    }
}
