package app.themesettings;

import app.sdl.routing.AppStatus;
import o0.v.b.Function1;
import o0.v.c.Intrinsics;
import o0.v.c.Lambda;

/**
 * Keeps only enabled states.
 */
public final class EnabledSelector extends Lambda implements Function1<AppStatus, Boolean> {
    public static final EnabledSelector INSTANCE = new EnabledSelector();

    public EnabledSelector() {
        super(1);
    }

    @Override
    public Boolean invoke(AppStatus it) {
        Intrinsics.e(it, "it");
        return it.enabled;
    }
}
