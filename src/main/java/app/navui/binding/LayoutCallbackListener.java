/*
 * Wraps a Kotlin function that takes no arguments as a global layout listener. The function runs
 * on every layout pass, and if it returns null the Intrinsics check throws.
 */
package app.navui.binding;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutCallbackListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Function0 callback;

    public LayoutCallbackListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(), "invoke(...)");
    }
}
