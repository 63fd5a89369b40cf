package app.search.screen;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Model listener that invokes its function on every change.
 */
public final class SearchStateCallback implements Model.Listener {
  public final Function0 action;

  public SearchStateCallback(Function0 action) {
    this.action = action;
  }

  @Override
  public final void onChanged() {
    // The function must return non-null.
    Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
  }
}
