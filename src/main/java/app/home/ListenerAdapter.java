/*
 * Adapts a no-argument Kotlin function into a state listener, so every state change runs that
 * function.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Invokes the wrapped function whenever the observed state changes. */
public final class ListenerAdapter implements StateHolder.StateListener {
    @NonNull
    public final Function0 action;

    public ListenerAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onChanged() {
        // The function's return value is null-checked, so an action that returns null makes this
        // call throw instead of finishing quietly.
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
