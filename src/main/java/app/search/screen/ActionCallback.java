/*
 * Adapts a no-argument function to a model change listener: each onChanged call invokes the
 * function and throws if its result is null.
 */
package app.search.screen;

import com.obsatro.navui.core.Model;

import kotlin.jvm.internal.Intrinsics;

public final class ActionCallback
implements Model.Listener {
    public final kotlin.jvm.functions.Function0 $action;

    public ActionCallback(kotlin.jvm.functions.Function0 action) {
        this.$action = action;
    }

    @Override
    public final void onChanged() {
        Object t = this.$action.invoke();
        Intrinsics.checkNotNullExpressionValue(t, "invoke(...)");
    }
}
