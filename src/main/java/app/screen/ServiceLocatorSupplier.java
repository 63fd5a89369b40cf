/*
 * Supplier that looks up a component of the given type from the registry on each get call; memoize
 * delegates to Lazies.memoize with this supplier.
 */
package app.screen;

import app.data.Lazies;
import app.data.LazySupplier;

public final class ServiceLocatorSupplier implements LazySupplier {
	public final ComponentRegistry locator;
	public final Class type;

	public ServiceLocatorSupplier(ComponentRegistry locator, Class type) {
		this.locator = locator;
		this.type = type;
	}

	@Override
	public final Object get() {
		return locator.getComponent(type);
	}

	@Override
	public LazySupplier memoize() {
		return Lazies.memoize(this);
	}
}
