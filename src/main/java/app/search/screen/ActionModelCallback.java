/*
 * Adapts a Kotlin no-argument function into a Model.Listener: each onChanged call invokes the
 * function and throws if it returns null.
 */
package app.search.screen;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionModelCallback implements Model.Listener {
  public final Function0 action;

  public ActionModelCallback(Function0 action) {
    this.action = action;
  }

  @Override
  public final void onChanged() {
    Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
  }
}
