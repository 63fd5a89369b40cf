/*
 * Kotlin one-argument function that answers whether an UpdateNode's productId is in the given set.
 * The id is boxed to an Integer, so only Integer elements can match.
 */
package app.map.download;

import app.map.update.UpdateNode;

import java.util.Set;

public final class IdSetFilter implements kotlin.jvm.functions.Function1 {
    public final Set ids;

    @Override
    public final Object invoke(Object node) {
        return Boolean.valueOf(this.ids.contains(Integer.valueOf(((UpdateNode) node).getId().productId)));
    }

    public IdSetFilter(Set set) {
        this.ids = set;
    }
}
