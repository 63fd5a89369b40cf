package app.search.screen;

import o0.Unit;
import o0.v.b.Function0;
import o0.v.c.FunctionReferenceImpl;

/**
 * Bound to one screen, so each invoke calls onPopCurrentController on that screen and returns
 * Unit.
 */
public final class PopCurrentControllerAction extends FunctionReferenceImpl implements Function0<Unit> {
    @Override
    public Unit invoke() {
        ((SearchScreenBase) this.receiver).onPopCurrentController();
        return Unit.INSTANCE;
    }

    public PopCurrentControllerAction(SearchScreenBase screen) {
        super(0, screen, SearchScreenBase.class, "onPopCurrentController", "onPopCurrentController()V", 0);
    }
}
