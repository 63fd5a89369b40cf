package app.maps.ui;

import app.data.Predicate;
import app.map.update.RegionProductId;

/**
 * Matches product ids that {@link NorneLixPresenter#containsUpdate} accepts for the presenter's
 * update regions task.
 */
public final class RegionMatchPredicate implements Predicate<RegionProductId> {

    public final NorneLixPresenter repository;

    public RegionMatchPredicate(NorneLixPresenter repository) {
        this.repository = repository;
    }

    /**
     * Delegates to the presenter's static check, using the presenter's own update regions task.
     */
    @Override
    public final boolean test(RegionProductId key) {
        return NorneLixPresenter.containsUpdate(key, repository.updateRegionsTask);
    }
}
