/*
 * Checks a region against a product. A match is returned as present; otherwise the region is
 * pushed back onto the queue and the result is empty.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask.Region;

import app.data.Mapper;
import app.data.Maybe;
import app.data.Maybe.Something;
import app.map.update.Product;

class UpdateMatcher implements Mapper<Region, Maybe<Region>> {
    private final UpdateQueue queue;
    private final Product pr;

    UpdateMatcher(UpdateQueue queue, Product pr) {
        this.queue = queue;
        this.pr = pr;
    }

    @Override
    public Maybe<Region> apply(Region update) {
        final Maybe<Region> result;
        if (update.getState().equals(pr)) {
            result = new Something<>(update);
        } else {
            // Inserted at the front of the pending list, so it is the next one taken from the
            // queue.
            queue.pendingUpdates.add(0, update);
            // The map info is refreshed only for regions whose product is not installed.
            if (!queue.isRegionInstalled(update.getState())) {
                queue.mapManagement.refreshMapInfo(update.getState());
            }
            result = Maybe.NOTHING;
        }
        return result;
    }
}
