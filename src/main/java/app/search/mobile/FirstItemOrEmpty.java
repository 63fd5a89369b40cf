/*
 * Reduces a list of Location2 values to an Observable of its first element and releases every
 * later element. An empty list gives an empty Observable. ResolveBothAddresses applies it after
 * toList(), so at most one location flows on.
 */
package app.search.mobile;

import app.core.Location2;

import java.util.List;

public final class FirstItemOrEmpty implements io.reactivex.functions.Function {
    public static final FirstItemOrEmpty INSTANCE = new FirstItemOrEmpty();

    public FirstItemOrEmpty() {
    }

    @Override
    public final Object apply(Object locations) {
        List list = (List) locations;
        int i = AddressLoader.DEFAULT_MODE;
        if (!list.isEmpty()) {
            // only the first location is emitted, the others are released
            for (int index = 1;
                 index < list.size();
                 index++) {
                ((Location2) list.get(index)).release();
            }
            // With three locations, indexes 1 and 2 are released and index 0 is emitted.
            return io.reactivex.Observable.just(list.get(0));
        }
        return io.reactivex.internal.operators.observable.ObservableEmpty.INSTANCE;
    }
}
