/*
 * Stateless selector, shared through INSTANCE, that maps a timeline item to its start time as a
 * Comparable key for code that expects an item-to-key function. The result is the same as
 * StartValueSelector's.
 */
package app.route.restriction.ui;

import app.navview.TimelineItemData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class EndValueSelector extends Lambda<Comparable<?>> implements Function1<TimelineItemData, Comparable<?>> {

    public static final EndValueSelector INSTANCE;

    @NotNull
    public final Comparable<?> invoke(@NotNull TimelineItemData it) {

        Intrinsics.checkNotNullParameter(it, "it");
        return it.getStartTime();
    }

    public EndValueSelector() {
        super(1);
    }

    static {
        INSTANCE = new EndValueSelector();
    }
}
