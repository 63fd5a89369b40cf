/*
 * Runs a Kotlin function that takes no arguments on each model change notification. If it returns
 * null, the Intrinsics check throws.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutRunnableListener implements Model.Listener {
    public final Function0 callback;

    public LayoutRunnableListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged() {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(), "invoke(...)");
    }
}
