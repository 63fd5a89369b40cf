/*
 * Immutable map region product, built only through MapRegionBuilder, which starts both update
 * infos at UNKNOWN_INFO and can copy an existing region. Identity rests on regionId, formed from
 * the builder's flags and the productId of its ProductInfo; equals and hashCode use nothing else.
 * Most Product queries return a single stored field, while isFree combines installed with the
 * state of deleteInfo and supportsVersion tests bits against productInfo's type mask.
 */
package app.map.sigupdate;

import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.map.update.UpdateInfo.UpdateState;

public final class MapRegion2 implements Product {
    public final RegionProductId regionId;
    public final String name;
    public final long releaseDate;
    public final long sizeBytes;
    public final int flags;
    public final boolean dirty;
    public final boolean installed;
    public final boolean applyPending;
    public final UpdateInfo updateInfo;
    public final UpdateInfo deleteInfo;
    public final ProductInfo productInfo;

    /**
     * Private so that every instance goes through build; productInfo must be set on the builder,
     * because its productId is read here.
     */
    private MapRegion2(MapRegionBuilder builder) {
        name = builder.name;
        releaseDate = builder.releaseDate;
        sizeBytes = builder.sizeBytes;
        // The builder's flagsMask becomes this flags field, while builder.flags becomes the first
        // part of regionId; copyOf maps both back the same way.
        flags = builder.flagsMask;
        dirty = builder.dirty;
        installed = builder.installed;
        updateInfo = builder.updateInfo;
        deleteInfo = builder.deleteInfo;
        applyPending = builder.applyPending;
        productInfo = builder.productInfo;
        regionId = new RegionProductId(builder.flags, productInfo.productId);
    }

    @Override
    public RegionProductId getId() {
        return regionId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean supportsVersion(long version) {
        // True when any bit of version is also set in productTypeMask; example: mask 0b0110
        // accepts version 0b0100 and rejects version 0b1001.
        return ((version & productInfo.productTypeMask) != 0L);
    }

    @Override
    public boolean isOptional() {
        return dirty;
    }

    @Override
    public boolean isPurchased() {
        return installed;
    }

    @Override
    public boolean isDownloaded() {
        // Tests one fixed bit of flags, a value that comes from the builder's flagsMask.
        return ((flags & 0x4000) != 0);
    }

    @Override
    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    @Override
    public UpdateInfo getLatestUpdate() {
        return deleteInfo;
    }

    @Override
    public boolean isInstalled() {
        return applyPending;
    }

    @Override
    public boolean isFree() {
        // When installed is false, deleteInfo is not read at all; when it is true, deleteInfo must
        // be non-null, and the builder defaults it to UNKNOWN_INFO.
        return installed && (deleteInfo.getState() == UpdateState.AVAILABLE
                || deleteInfo.getState() == UpdateState.DOWNLOADED);
    }

    @Override
    public long getSize() {
        return sizeBytes;
    }

    @Override
    public long getUpdateTime() {
        return releaseDate;
    }

    @Override
    public String toString() {
        // Null infos print as "null" rather than failing, since the fields are public on the
        // builder and a caller can set them to null.
        return "SigMapRegion[" + "mapRegionIdentifier=" + regionId.toString() + ", name=" + name
                + ", releaseDateUtc=" + releaseDate + ", sizeBytes=" + sizeBytes + ", isDirty=" + dirty
                + ", applyPending=" + applyPending + ", mapUpdateInfo="
                + (updateInfo == null ? "null" : updateInfo.toString()) + ", mapDeleteInfo="
                + (deleteInfo != null ? deleteInfo.toString() : "null") + "]";
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MapRegion2)) {
            return false;
        }
        // Only regionId decides equality, so two regions with the same id but different names or
        // sizes are equal.
        return ((MapRegion2) other).regionId.equals(regionId);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + regionId.hashCode();
        return result;
    }

    public static class MapRegionBuilder {
        public int flags;
        public int flagsMask;
        public UpdateInfo updateInfo;
        public UpdateInfo deleteInfo;
        public boolean installed;
        public boolean applyPending;
        public ProductInfo productInfo;
        public String name;
        public long releaseDate;
        public long sizeBytes;
        public boolean dirty;

        /**
         * Copies every field so a caller can change some of them before build; builder.flags is
         * taken from regionId.regionId.
         */
        public static MapRegionBuilder copyOf(MapRegion2 r) {
            MapRegionBuilder builder = new MapRegionBuilder();
            builder.flags = r.regionId.regionId;
            builder.productInfo = r.productInfo;
            builder.name = r.name;
            builder.releaseDate = r.releaseDate;
            builder.sizeBytes = r.sizeBytes;
            builder.flagsMask = r.flags;
            builder.dirty = r.dirty;
            builder.installed = r.installed;
            builder.updateInfo = r.updateInfo;
            builder.deleteInfo = r.deleteInfo;
            builder.applyPending = r.applyPending;
            return builder;
        }
        public MapRegionBuilder() {
            // Both infos start as UNKNOWN_INFO, so isFree finds a value to read when the caller
            // sets neither.
            deleteInfo = updateInfo = MapRegionDefaults.UNKNOWN_INFO;
        }
        public MapRegion2 build() {
            return new MapRegion2(this);
        }
    }
}
