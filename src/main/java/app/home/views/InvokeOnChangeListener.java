/*
 * Adapts a no-argument function into a Model.Listener that runs the function on every model
 * change; if the action returns null, the check throws instead.
 */
package app.home.views;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeOnChangeListener implements Model.Listener {
    public final Function0 action;

    public InvokeOnChangeListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onChanged() {
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
