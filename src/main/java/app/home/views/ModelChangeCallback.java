/*
 * Model.Listener that runs its Function0 on every change notification; the function must return
 * non-null, or the check throws NullPointerException.
 */
package app.home.views;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ModelChangeCallback implements Model.Listener {
    public final Function0 function;

    @Override
    public final void onChanged() {
        Object result = function.invoke();
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
    }

    public ModelChangeCallback(Function0 action) {
        this.function = action;
    }
}
