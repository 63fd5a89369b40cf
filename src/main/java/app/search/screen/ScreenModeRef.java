/*
 * Function reference whose receiver is a FullTextSearchScreen; invoking it calls updateMapToggle
 * on that screen and returns Unit.
 */
package app.search.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ScreenModeRef extends FunctionReferenceImpl implements Function0 {
    public ScreenModeRef(FullTextSearchScreen fullTextSearchScreen) {
        // The arguments give arity 0, the bound receiver, the owner class, and a name and
        // signature used only by Kotlin reflection.
        super(0, fullTextSearchScreen, FullTextSearchScreen.class, "onScreenModeChanged", "onScreenModeChanged()V", 0);
    }

    @Override
    public Unit invoke() {
        ((FullTextSearchScreen) this.receiver).updateMapToggle();
        return Unit.INSTANCE;
    }
}
