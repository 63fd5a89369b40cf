/*
 * Joins the elements of a collection or varargs into one string with a fixed separator, and drops
 * nulls first when copyInput is true. The work is done by Kotlin's joinToString with no prefix, no
 * postfix and no limit.
 */
package d.a.a.q3.text;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class Joiner {

    public final String separator;
    public boolean copyInput;

    public Joiner(final String separator, final boolean copyInput, final int defaults) {
        // bit 2 of the mask falls back to the default value of copyInput
        final boolean copy = (defaults & 2) != 0 ? false : copyInput;
        this.separator = separator;
        this.copyInput = copy;
    }

    public static Joiner of(final String separator) {
        // Passing mask 2 forces copyInput to false, so of(", ").joinAll("a", null, 3) gives "a,
        // null, 3".
        return new Joiner(separator, false, 2);
    }

    public final String join(final Iterable<? extends Object> source) {
        // With copyInput true, the same input gives "a, 3". A limit of -1 means "..." is never
        // used.
        final Iterable<? extends Object> elements = copyInput ? CollectionsKt.filterNotNull(source) : source;
        return CollectionsKt.joinToString(elements, separator, "", "", -1, "...", null);
    }

    public final String joinAll(final Object... source) {
        return join(ArraysKt.asList(source));
    }
}
