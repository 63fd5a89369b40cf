/*
 * Predicate used when scheduling updates that keeps a region only if the cancellation controller
 * does not exclude it and it is not in the manager's blacklist.
 */
package app.mapupdate;

import app.data.Predicate;
import app.map.update.Product;

/**
 * Accepts regions that may be updated and are not blacklisted.
 */
public final class RegionFilterPredicate implements Predicate<Product> {

	public final RegionUpdateManager manager;

	public RegionFilterPredicate(RegionUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean test(Product region) {
		// With no cancellation controller this defaults to TRUE, so only the blacklist can reject
		// the region.
		boolean executable = (Boolean) manager.stateHolder.map(new RegionExclusionFunction(region)).getOrElse(Boolean.TRUE);
		// The blacklist is filled when a download finishes with an UNKNOWN result.
		boolean blocked = manager.blacklist.contains(region);
		return executable && !blocked;
	}
}
