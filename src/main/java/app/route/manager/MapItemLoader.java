/*
 * Kotlin function that takes a map update Product and finds the stored region for its id in the
 * owning manager's updateRegions. It rebuilds that region with the product's size as sizeBytes,
 * stores it back through putRegion and returns the rebuilt region.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.sigupdate.MapRegion2;
import app.util.DebugFlags;
import app.util.Preconditions;

public final class MapItemLoader implements kotlin.jvm.functions.Function1 {
	public final MapUpdateManagerImpl.RegionsChangedListener owner;

	public MapItemLoader(final MapUpdateManagerImpl.RegionsChangedListener owner) {
		this.owner = owner;
	}

	@Override public final Object invoke(final Object o) {
		final MapUpdateManagerImpl.RegionsChangedListener owner = this.owner;
		final Product product = (Product) o;
		final RegionProductId id = product.getId();
		final Object region = owner.owner.updateRegions.get(id);
		// Requires a stored region to exist for the product's id before anything is rebuilt or
		// stored.
		Preconditions.requireNonNull(region);
		final MapRegion2 storedRegion = (MapRegion2) region;
		if (DebugFlags.DEBUG_UI) {
			product.getSize();
		}
		// The builder starts from the stored region, so sizeBytes is the only field set explicitly
		// on the rebuilt one.
		final MapRegion2.MapRegionBuilder sizeBytes = MapRegion2.MapRegionBuilder.copyOf(storedRegion);
		sizeBytes.sizeBytes = product.getSize();
		final MapRegion2 updatedRegion = sizeBytes.build();
		owner.owner.putRegion(updatedRegion);
		return updatedRegion;
	}
}
