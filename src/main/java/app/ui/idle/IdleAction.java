/*
 * Kotlin function reference bound to an IdleHandlerHolder and labelled as its setIdle method;
 * invoke returns Unit.INSTANCE.
 */
package app.ui.idle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class IdleAction extends FunctionReferenceImpl implements Function0 {

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    public IdleAction(IdleHandlerHolder holder) {
        super(0, holder, IdleHandlerHolder.class, "setIdle", "setIdle()V", 0);
    }
}
