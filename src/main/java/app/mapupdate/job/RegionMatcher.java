/*
 * Matches a composite job whose update info has a regionId equal, by equals, to the given
 * region's, so every composite for that region matches.
 */
package app.mapupdate.job;

import app.data.Predicate;
import app.map.sigupdate.SigMapUpdateInfo;

public final class RegionMatcher implements Predicate<CompositeJob> {

    public final SigMapUpdateInfo region;

    public RegionMatcher(SigMapUpdateInfo region) {
        this.region = region;
    }

    @Override
    public final boolean test(CompositeJob compositeJob) {
        return compositeJob.updateInfo.regionId.equals(region.regionId);
    }
}
