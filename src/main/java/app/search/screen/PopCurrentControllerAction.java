/*
 * Function reference that calls onPopCurrentController on the screen given at construction and
 * returns Unit. The master search controller receives it as its pop action.
 */
package app.search.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PopCurrentControllerAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        ((SearchScreenBase) this.receiver).onPopCurrentController();
        return Unit.INSTANCE;
    }

    public PopCurrentControllerAction(SearchScreenBase screen) {
        super(0, screen, SearchScreenBase.class, "onPopCurrentController", "onPopCurrentController()V", 0);
    }
}
