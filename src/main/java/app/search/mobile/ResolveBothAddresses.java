/*
 * Resolves one contact address item to at most one location by two routes. One route looks up its
 * one-line address text through ResolveAddressesStep, and the other looks up its stored coordinate
 * through ResolveCoordinate. Each route runs only if the item has a non-null value for its key.
 */
package app.search.mobile;

import app.core.TaskContext;
import app.map.cache.MapCacheStore;

import java.util.Objects;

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

        // A null item throws NullPointerException with this message before any lookup starts.
        Objects.requireNonNull(item, "item is null");
        io.reactivex.Observable byAddress = new io.reactivex.internal.operators.observable.ObservableJust(item).filter(new HasKey("One line text address")).flatMap(new ResolveAddressesStep(taskContext));
        io.reactivex.Observable byCoordinate = new io.reactivex.internal.operators.observable.ObservableJust(item).filter(new HasKey("Coordinate")).flatMap(new ResolveCoordinate(taskContext));
        // addressFirst picks the preferred route, and the other runs only if that one emits
        // nothing. For example, with addressFirst set and no address text, the coordinate lookup
        // is used.
        io.reactivex.Observable ordered = addressFirst ? byAddress.switchIfEmpty(byCoordinate) : byCoordinate.switchIfEmpty(byAddress);

        // toList() collects the branch results; the list is then cut down to its first location.
        return ordered.toList().flatMapObservable(FirstItemOrEmpty.INSTANCE);
    }
}
