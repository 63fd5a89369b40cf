package app.navui.binding;

import com.obsatro.navui.core.Model;

import o0.v.b.a;
import o0.v.c.k;

/**
 * Runs the wrapped action on each model change; k.d is applied to its result.
 */
public final class ModelInvoker implements Model.Listener {
   public final a action;

   public ModelInvoker(a action) {
      this.action = action;
   }

   @Override
   public final void onChanged() {
      Object result = this.action.m();
      k.d(result, "invoke(...)");
   }
}
