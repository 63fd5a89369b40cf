/*
 * Orders NamedAttribute items by their path element at index 3, using Kotlin's compareValues,
 * which sorts nulls first. Elements of any other type fail the cast.
 */
package app.location.lookup;

import java.util.Comparator;


public final class QueryComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((NamedAttribute) first).getPathElement(3), ((NamedAttribute) second).getPathElement(3));
    }
}
