package app.mapregion.descriptor;

import app.data.Maybe;

/**
 * Internal identifier -> Description identifier mapping
 */
public interface DescriptionSource {
    /**
     * Retrieve description identifier for the given region
     * @return Empty if mapping is not present
     */
    Maybe<Integer> getDescription(int regionId);
}
