/*
 * Stateless mapper that reads the full region list out of a Marker2 by treating it as
 * CategorizedMapRegions; UpdateQueue.isRegionInstalled uses it on the map task's current region.
 */
package app.mapupdate;

import app.data.Mapper;
import app.map.update.Marker2;
import app.map.update.Product;
import app.map.sigupdate.CategorizedMapRegions;

import java.io.Serializable;
import java.util.List;

public final class InfoExtractor implements Mapper<Marker2, List<Product>>, Serializable {

	/**
	 * Shared instance; the class holds no state, so one suffices.
	 */
	public static final InfoExtractor INSTANCE = new InfoExtractor();

	@Override
	public List<Product> apply(Marker2 regions) {
		// Throws ClassCastException for any Marker2 that is not a CategorizedMapRegions.
		return ((CategorizedMapRegions) regions).allRegions;
	}
}
