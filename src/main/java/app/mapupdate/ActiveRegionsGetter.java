/*
 * Maps a RegionUpdateManager to whether flattening its route holder through StateFieldSelector
 * yields nothing, meaning no controller or no current strategy is present.
 */
package app.mapupdate;

import app.data.Mapper;

import java.io.Serializable;

public final class ActiveRegionsGetter implements Mapper, Serializable {
    public static final ActiveRegionsGetter INSTANCE = new ActiveRegionsGetter();

    @Override
    public final Object apply(Object o) {
        return ((RegionUpdateManager) o).routeHolder.flatMap(StateFieldSelector.INSTANCE).isEmpty();
    }
}
