/*
 * Singleton lazy supplier whose get builds a new LaneGuidanceInfo on every call; memoize passes
 * this supplier to Lazies.memoize and returns that result.
 */
package app.mapregions2;

import app.data.LazySupplier;
import app.data.Lazies;
import app.navui.binding.LaneGuidanceInfo;

public final class ProviderFactory<R> implements LazySupplier {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    @Override
    public Object get() {
        return new LaneGuidanceInfo();
    }

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }
}
