package app.ui.idle;

import o0.Unit;
import o0.v.b.Function0;
import o0.v.c.FunctionReferenceImpl;

/**
 * Function reference to the delayed holder's setIdle; this invoke only returns Unit.
 */
public final class IdleTask extends FunctionReferenceImpl implements Function0<Unit> {

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public IdleTask(DelayedIdleHandlerHolder holder) {
        // Binds zero-arg setIdle on the delayed holder, signature setIdle()V.
        super(0, holder, DelayedIdleHandlerHolder.class, "setIdle", "setIdle()V", 0);
    }
}
