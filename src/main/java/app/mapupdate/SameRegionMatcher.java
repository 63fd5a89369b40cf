package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.map.update.Product;

import kotlin.jvm.functions.Function1;

/**
 * Matches products whose id equals the id of the specified region.
 */
public final class SameRegionMatcher implements Function1<Product, Boolean> {

	/**
	 * Holds the region whose id the products are compared against.
	 */
	public final BrareMexTask.Region regionId;

	public SameRegionMatcher(BrareMexTask.Region regionId) {
		this.regionId = regionId;
	}

	@Override
	public Boolean invoke(Product r) {
		BrareMexTask.Region region = this.regionId;
		// Compares the product id with the region's region value, not with the region object
		// itself.
		return r.getId().equals(region.getRegion());
	}
}
