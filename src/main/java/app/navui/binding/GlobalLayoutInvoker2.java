/*
 * Runs a stored Kotlin function on every global layout pass of the view tree this listener is
 * registered with.
 */
package app.navui.binding;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GlobalLayoutInvoker2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Function0 callback;

    public GlobalLayoutInvoker2(Function0 action) {
        this.callback = action;
    }

    @Override
    public final void onGlobalLayout() {
        Object invoke = this.callback.invoke();
        // The function's result is ignored, but it must not be null or the intrinsic check throws.
        Intrinsics.checkNotNullExpressionValue(invoke, "invoke(...)");
    }
}
