/*
 * Turns model change notifications into calls to a no-argument function. Each change invokes the
 * function, and a null result fails the non-null check.
 */
package app.search.screen;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ModelCallbackAdapter implements Model.Listener {
    public final Function0 action;

    public ModelCallbackAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onChanged() {
        Intrinsics.checkNotNullExpressionValue(action.invoke(), "invoke(...)");
    }
}
