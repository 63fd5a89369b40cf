/*
 * Runs a stored Kotlin function each time the model it listens to changes.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackInvoker implements Model.Listener {
    public final Function0 callback;

    public CallbackInvoker(Function0 action) {
        this.callback = action;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        Object invoke = this.callback.invoke();
        // The result is discarded, but a null return throws, because the Kotlin intrinsic check
        // rejects null.
        Intrinsics.checkNotNullExpressionValue(invoke, "invoke(...)");
    }
}
