package app.search.mobile;

import app.core.TaskContext;
import app.map.cache.MapCacheStore;

import java.util.Objects;

import m0.a.h0.e.e.r0_2;

/**
 * Resolves an item by address and by coordinate, trying whichever the flag puts first.
 */
public final class ResolveBothAddresses implements m0.a.g0.g {
    public final boolean addressFirst;
    public final TaskContext services;

    public ResolveBothAddresses(TaskContext context, boolean addressFirst) {
        this.services = context;
        this.addressFirst = addressFirst;
    }

    @Override
    public final Object h(Object obj) {
        TaskContext taskContext = this.services;
        boolean addressFirst = this.addressFirst;
        MapCacheStore item = (MapCacheStore) obj;

        Objects.requireNonNull(item, "item is null");
        // Each branch runs only when its key is set, so an item with neither yields nothing.
        m0.a.q byAddress = new m0.a.h0.e.e.c0(item).q(new HasKey("One line text address")).t(new ResolveAddressesStep(taskContext));
        m0.a.q byCoordinate = new m0.a.h0.e.e.c0(item).q(new HasKey("Coordinate")).t(new ResolveCoordinate(taskContext));
        m0.a.q ordered = addressFirst ? new r0_2(byAddress, byCoordinate) : new r0_2(byCoordinate, byAddress);

        // K() collects both branches; the list is then cut down to its first location.
        return ordered.K().l(FirstItemOrEmpty.INSTANCE);
    }
}
