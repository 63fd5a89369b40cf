/*
 * Kotlin function object telling whether a region collection has any elements. NotEmptyTester uses
 * its shared instance to drop empty map-info answers, and a null collection fails the argument
 * check.
 */
package d.a.a.b.ya.i.p1.mapregions;

import app.map.update.Product;

import java.util.Collection;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NotEmptyPredicate implements Function1<Collection<? extends Product>, Boolean> {
    public static final NotEmptyPredicate instance = new NotEmptyPredicate();

    public NotEmptyPredicate() {
    }

    @Override
    public Boolean invoke(Collection<? extends Product> collection) {
        Intrinsics.checkNotNullParameter(collection, "p1");
        return Boolean.valueOf(!collection.isEmpty());
    }
}
