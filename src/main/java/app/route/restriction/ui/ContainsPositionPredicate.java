/*
 * Kotlin-style one-argument function that tests whether a timeline item's span, from its position
 * to position plus size, covers the threshold fixed at construction.
 */
package app.route.restriction.ui;

import app.navview.TimelineItemData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ContainsPositionPredicate extends Lambda<Comparable<?>> implements Function1<TimelineItemData, Comparable<?>> {

    public final int $threshold;

    @NotNull
    public final Comparable<?> invoke(@NotNull TimelineItemData it) {

        Intrinsics.checkNotNullParameter(it, "it");
        int startPosition = it.getPosition();
        int endPosition = it.getPosition() + it.getSize();
        // Both ends are inclusive, and the boolean is boxed as the Comparable result. For example,
        // threshold 10 matches an item at position 4 with size 6, because its span is 4 to 10.
        return startPosition <= $threshold && endPosition >= $threshold;
    }

    public ContainsPositionPredicate(int threshold) {
        super(1);
        $threshold = threshold;
    }
}
