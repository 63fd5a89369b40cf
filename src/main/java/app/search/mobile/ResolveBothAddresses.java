package app.search.mobile;

import app.core.TaskContext;
import app.map.cache.MapCacheStore;

import java.util.Objects;

import m0.a.h0.e.e.r0_2;

/**
 * Resolves an item by address and by coordinate, trying whichever the flag puts first.
 */
public final class ResolveBothAddresses implements io.reactivex.functions.Function {
    public final boolean addressFirst;
    public final TaskContext services;

    public ResolveBothAddresses(TaskContext context, boolean addressFirst) {
        this.services = context;
        this.addressFirst = addressFirst;
    }

    @Override
    public final Object apply(Object obj) {
        TaskContext taskContext = this.services;
        boolean addressFirst = this.addressFirst;
        MapCacheStore item = (MapCacheStore) obj;

        Objects.requireNonNull(item, "item is null");
        // Each branch runs only when its key is set, so an item with neither yields nothing.
        io.reactivex.Observable byAddress = new io.reactivex.internal.operators.observable.ObservableJust(item).q(new HasKey("One line text address")).t(new ResolveAddressesStep(taskContext));
        io.reactivex.Observable byCoordinate = new io.reactivex.internal.operators.observable.ObservableJust(item).q(new HasKey("Coordinate")).t(new ResolveCoordinate(taskContext));
        io.reactivex.Observable ordered = addressFirst ? new r0_2(byAddress, byCoordinate) : new r0_2(byCoordinate, byAddress);

        // K() collects both branches; the list is then cut down to its first location.
        return ordered.toList().l(FirstItemOrEmpty.INSTANCE);
    }
}
