/*
 * Kotlin function that returns Boolean true when a ResultItem's type equals the type given at
 * construction; any other argument type makes the cast throw.
 */
package app.search.provider;

import app.search.adapter.SearchAdapter.ResultItem;

import kotlin.jvm.functions.Function1;

public final class ActivePredicate implements Function1 {

    public final ResultItem.ItemType type;

    public ActivePredicate(final ResultItem.ItemType type) {
        this.type = type;
    }

    @Override
    public final Object invoke(final Object subject) {
        return ((ResultItem) subject).getType() == type;
    }

}
