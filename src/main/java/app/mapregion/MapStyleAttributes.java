package app.mapregion;

import com.obsatro.gplay.navapp.nds.R;

/**
 * Styleable attributes of a map region description entry: description resource, map version and map region id.
 */
public final class MapStyleAttributes {
    /**
     * Index order matters: the loader reads index 0, 1 and 2 by position.
     */
    public static final int[] styleableAttributes = {
            R.attr.descriptionId, R.attr.mapVersion, R.attr.mapRegionId
    };
}
