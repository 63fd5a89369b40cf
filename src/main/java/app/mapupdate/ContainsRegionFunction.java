package app.mapupdate;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;
import app.map.update.Product;

import java.io.Serializable;
import java.util.List;

/**
 * Looks up the specified region in the list passed to apply; FALSE when it is missing.
 */
public final class ContainsRegionFunction implements Mapper<List<Product>, Boolean>, Serializable {

	public final Product region;

	public ContainsRegionFunction(Product region) {
		this.region = region;
	}

	@Override
	public Boolean apply(List<Product> input) {
		Product region = this.region;
		// A product with a matching id still yields FALSE unless InstallingStateFilter accepts it.
		return (Boolean) Lists.findFirst(input, new SameIdPredicate(region))
			.map(InstallingStateFilter.INSTANCE)
			.orElse(Boolean.FALSE);
	}
}
