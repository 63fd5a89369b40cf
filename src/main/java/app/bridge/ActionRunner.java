/*
 * Adapts a Kotlin no-argument function to a state listener: each change notification invokes the
 * function, and a null result throws a NullPointerException.
 */
package app.bridge;

import app.model.StateHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunner implements StateHolder.StateListener {
    public final Function0 action;

    @Override
    public final void onChanged() {
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }

    public ActionRunner(Function0 action) {
        this.action = action;
    }
}
