/*
 * Model listener that runs a Kotlin function with no arguments each time the model changes.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeOnUpdateCallback implements Model.Listener {
    public final Function0 action;

    public InvokeOnUpdateCallback(final Function0 action) {
        this.action = action;
    }

    @Override
    public final void onChanged() {
        // The result is discarded, but a null return throws a NullPointerException.
        Intrinsics.checkNotNullExpressionValue(action.invoke(), "invoke(...)");
    }
}
