/*
 * Maps a region to whether its product equals the held product, returning a Boolean rather than
 * acting as a Predicate.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask.Region;

import app.data.Mapper;
import app.map.update.Product;

class RegionMatchPredicate implements Mapper<Region, Boolean> {
    private final Product pr;

    RegionMatchPredicate(Product pr) {
        this.pr = pr;
    }

    @Override
    public Boolean apply(Region update) {
        return update.getState().equals(pr);
    }
}
