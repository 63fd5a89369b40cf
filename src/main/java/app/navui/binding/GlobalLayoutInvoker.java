/*
 * Runs a Kotlin action on every global layout pass of the view tree it is registered with.
 */
package app.navui.binding;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GlobalLayoutInvoker implements ViewTreeObserver.OnGlobalLayoutListener {
   public final Function0 action;

   public GlobalLayoutInvoker(Function0 action) {
      this.action = action;
   }

   @Override
   public final void onGlobalLayout() {
      Object result = this.action.invoke();
      // A null result from the action makes this Kotlin check throw instead of passing silently.
      Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
   }
}
