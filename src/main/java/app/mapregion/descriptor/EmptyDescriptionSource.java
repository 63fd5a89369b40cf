/*
 * Fallback description source with no mappings: every region id lookup yields Maybe.NOTHING,
 * through one shared instance.
 */
package app.mapregion.descriptor;

import app.data.Maybe;

/**
 * Default implementation
 */
public final class EmptyDescriptionSource implements DescriptionSource  {
    public static final EmptyDescriptionSource instance = new EmptyDescriptionSource();

    @Override
    public Maybe<Integer> getDescription(final int regionId) {
        return Maybe.NOTHING;
    }
}
