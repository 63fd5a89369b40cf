/*
 * Maps a RegionUpdateManager to what UpdatesExtractor yields for the UpdateQueue held in its
 * regionsHolder, flattened into one Maybe.
 */
package app.mapupdate;

import app.data.Mapper;

import java.io.Serializable;

public final class PendingUpdatesSelector implements Mapper, Serializable {
    public static final PendingUpdatesSelector INSTANCE = new PendingUpdatesSelector();

    @Override
    public final Object apply(Object o) {
        return ((RegionUpdateManager) o).regionsHolder.flatMap(UpdatesExtractor.INSTANCE);
    }
}
