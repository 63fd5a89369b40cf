/*
 * Accepts a region whose scope is the same enum constant as the held scope, comparing by identity.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask.Region;
import com.obsatro.navui.mapkit.BrareMexTask.RegionScope;

import app.data.Predicate;

final class StrategyMatchPredicate implements Predicate<Region> {

    private final RegionScope strategy;

    StrategyMatchPredicate(RegionScope strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean test(Region region) {
        return region.getScope() == strategy;
    }
}
