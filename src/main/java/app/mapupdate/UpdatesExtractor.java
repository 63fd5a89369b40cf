/*
 * Returns a queue's `currentUpdate` unchanged, so Maybe chains can reach the region held as
 * current.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask.Region;

import app.data.Mapper;
import app.data.Maybe;

enum UpdatesExtractor implements Mapper<UpdateQueue, Maybe<Region>> {
    INSTANCE;

    @Override
    public Maybe<Region> apply(UpdateQueue item) {
        return item.currentUpdate;
    }
}
