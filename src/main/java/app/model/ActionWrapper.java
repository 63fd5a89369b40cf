/*
 * Adapts a Kotlin no-argument function into a StateHolder listener.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ActionWrapper implements StateHolder.StateListener {
    public final kotlin.jvm.functions.Function0 action;

    public ActionWrapper(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override // app.model.StateHolder.StateListener
    public final void onChanged() {
        // Runs the action on every change; a null result fails Kotlin's null check, so the action
        // must return a value such as Unit.
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
