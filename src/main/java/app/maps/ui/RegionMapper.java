package app.maps.ui;

import app.map.update.UpdateNode;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Gives the description of a listed region, looked up by its region id in the map app context.
 */
public final class RegionMapper {
    public final MapAppContext mapAppContext;

    public RegionMapper(final MapAppContext mapAppContext) {
        this.mapAppContext = mapAppContext;
    }

    /**
     * Returns the region's description, or the empty descriptor when it has none.
     */
    public final StringDescriptor getDescription(final UpdateNode region) {
        return mapAppContext.itemAt(region.getId().regionId);
    }
}
