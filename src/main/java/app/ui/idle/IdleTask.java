/*
 * Kotlin function reference bound to a DelayedIdleHandlerHolder under the name setIdle, posted by
 * DelayedIdleScheduler; invoke returns Unit.INSTANCE.
 */
package app.ui.idle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class IdleTask extends FunctionReferenceImpl implements Function0 {

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    public IdleTask(DelayedIdleHandlerHolder holder) {
        super(0, holder, DelayedIdleHandlerHolder.class, "setIdle", "setIdle()V", 0);
    }
}
