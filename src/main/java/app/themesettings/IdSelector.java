package app.themesettings;

import app.sdl.routing.AppStatus;
import o0.v.b.Function1;
import o0.v.c.Intrinsics;
import o0.v.c.Lambda;

/**
 * Extracts the theme id from a state.
 */
public final class IdSelector extends Lambda implements Function1<AppStatus, Integer> {
    public static final IdSelector INSTANCE = new IdSelector();

    public IdSelector() {
        super(1);
    }

    @Override
    public Integer invoke(AppStatus it) {
        Intrinsics.e(it, "it");
        return it.code;
    }
}
