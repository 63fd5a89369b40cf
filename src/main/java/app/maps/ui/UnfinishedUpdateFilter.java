/*
 * A singleton Kotlin predicate that returns Boolean true for a Product that is not purchased, and
 * false otherwise.
 */
package app.maps.ui;

import app.map.update.Product;

public final class UnfinishedUpdateFilter implements kotlin.jvm.functions.Function1 {
    public static final UnfinishedUpdateFilter INSTANCE = new UnfinishedUpdateFilter();

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(!((Product) obj).isPurchased());
    }
}
