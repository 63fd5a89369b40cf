/*
 * Wraps a Kotlin no-argument function as a Model.Listener; CrossingSearchScreen registers its
 * function references this way, and a null result throws.
 */
package app.search.screen;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ModelChangeCallback implements Model.Listener {
  public final Function0 action;

  public ModelChangeCallback(Function0 action) {
    this.action = action;
  }

  @Override
  public final void onChanged() {
    Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
  }
}
