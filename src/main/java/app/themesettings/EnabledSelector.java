/*
 * Kotlin function object that maps an AppStatus to its enabled flag. ThemeStateAggregator uses the
 * shared INSTANCE to filter statuses.
 */
package app.themesettings;

import app.sdl.routing.AppStatus;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EnabledSelector extends Lambda<Boolean> implements Function1<AppStatus, Boolean> {
    public static final EnabledSelector INSTANCE = new EnabledSelector();

    public EnabledSelector() {
        // Arity 1 matches the single AppStatus parameter of invoke.
        super(1);
    }

    @Override
    public Boolean invoke(AppStatus it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.enabled;
    }
}
