/*
 * Stateless selector, shared through INSTANCE, that maps a timeline item to its start time as a
 * Comparable sort key.
 */
package app.route.restriction.ui;

import app.navview.TimelineItemData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class StartValueSelector extends Lambda<Comparable<?>> implements Function1<TimelineItemData, Comparable<?>> {

    public static final StartValueSelector INSTANCE;

    @NotNull
    public final Comparable<?> invoke(@NotNull TimelineItemData it) {

        Intrinsics.checkNotNullParameter(it, "it");
        return it.getStartTime();
    }

    public StartValueSelector() {
        super(1);
    }

    static {
        INSTANCE = new StartValueSelector();
    }
}
