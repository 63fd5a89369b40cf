/*
 * Lets a zero-argument function serve as a Model.Listener: each onChanged call invokes the wrapped
 * function.
 */
package app.home.views;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionCallbackAdapter implements Model.Listener {
    public final Function0 action;

    public FunctionCallbackAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onChanged() {
        // Intrinsics throws if the function returns null, so wrapped actions must return a value
        // such as Unit.
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
