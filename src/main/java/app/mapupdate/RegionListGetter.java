/*
 * Maps a CategorizedMapRegions to its allRegions list, the same list that RegionStateMatcher and
 * RegionUpdateHandler scan.
 */
package app.mapupdate;

import app.data.Mapper;
import app.map.sigupdate.CategorizedMapRegions;

import java.io.Serializable;

public final class RegionListGetter implements Mapper, Serializable {
    public static final RegionListGetter INSTANCE = new RegionListGetter();

    @Override
    public final Object apply(Object o) {
        return ((CategorizedMapRegions) o).allRegions;
    }
}
