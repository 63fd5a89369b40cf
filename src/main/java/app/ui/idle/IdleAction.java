package app.ui.idle;

import o0.Unit;
import o0.v.b.Function0;
import o0.v.c.FunctionReferenceImpl;

/**
 * Function reference to the holder's setIdle; this invoke only returns Unit.
 */
public final class IdleAction extends FunctionReferenceImpl implements Function0<Unit> {

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public IdleAction(IdleHandlerHolder holder) {
        // Binds zero-arg setIdle on the holder, with JVM signature setIdle()V.
        super(0, holder, IdleHandlerHolder.class, "setIdle", "setIdle()V", 0);
    }
}
