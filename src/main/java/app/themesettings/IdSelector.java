/*
 * Kotlin function object that maps an AppStatus to its code. ThemeStateAggregator uses the shared
 * INSTANCE to collect ids.
 */
package app.themesettings;

import app.sdl.routing.AppStatus;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdSelector extends Lambda<Integer> implements Function1<AppStatus, Integer> {
    public static final IdSelector INSTANCE = new IdSelector();

    public IdSelector() {
        // Arity 1 matches the single AppStatus parameter of invoke.
        super(1);
    }

    @Override
    public Integer invoke(AppStatus it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.code;
    }
}
