package app.search.screen;

import com.obsatro.navui.core.Model;

import o0.v.b.Function0;
import o0.v.c.Intrinsics;

/**
 * Model listener that runs its function on every change.
 */
public final class SearchActionCallback implements Model.Listener {
  public final Function0 action;

  public SearchActionCallback(Function0 action) {
    this.action = action;
  }

  @Override
  public final void onChanged() {
    // A null return from the function fails this check.
    Intrinsics.d(this.action.invoke(), "invoke(...)");
  }
}
