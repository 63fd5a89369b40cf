/*
 * Value consumer that asks a cancellation controller to cancel a fixed list of products;
 * RegionUpdateManager.execute and RelevantRegionsCallback build it with the products to cancel.
 */
package app.mapupdate;

import app.data.ValueConsumer;
import app.map.update.Product;

import java.util.List;

public final class UpdateListConsumer implements ValueConsumer<UpdateCancellationController> {
	public final List<Product> regions;

	public UpdateListConsumer(List<Product> regions) {
		this.regions = regions;
	}

	@Override
	public void accept(UpdateCancellationController gis) {
		List<Product> regions = this.regions;
		gis.cancelRegions(regions);
	}
}
