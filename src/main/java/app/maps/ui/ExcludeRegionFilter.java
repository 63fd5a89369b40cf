package app.maps.ui;

import app.map.update.UpdateNode;
import kotlin.jvm.functions.Function1;

/**
 * Filter the regions to only those that are not complete.
 */
public final class ExcludeRegionFilter implements Function1<UpdateNode, Boolean> {

    /** Filter singleton. */
    public static final ExcludeRegionFilter INSTANCE = new ExcludeRegionFilter();

    /**
     * Keeps only regions that are not complete.
     */
    @Override
    public final Boolean invoke(UpdateNode region) {
        return !(region.isComplete());
    }
}
