package app.navui.binding;

import android.view.ViewTreeObserver;

import o0.v.b.a;
import o0.v.c.k;

/**
 * Runs the wrapped action on every global layout pass; k.d is applied to its result.
 */
public final class GlobalLayoutInvoker implements ViewTreeObserver.OnGlobalLayoutListener {
   public final a action;

   public GlobalLayoutInvoker(a action) {
      this.action = action;
   }

   @Override
   public final void onGlobalLayout() {
      Object result = this.action.m();
      k.d(result, "invoke(...)");
   }
}
