/*
 * Runs a Kotlin action on every model change notification.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ModelInvoker implements Model.Listener {
   public final Function0 action;

   public ModelInvoker(Function0 action) {
      this.action = action;
   }

   @Override
   public final void onChanged() {
      Object result = this.action.invoke();
      // A null result from the action makes this Kotlin check throw.
      Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
   }
}
