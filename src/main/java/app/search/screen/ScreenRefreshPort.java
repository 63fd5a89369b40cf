/*
 * Completion callback for a BaseRouteOptionsScreen: on completion it calls onChanged on the
 * screen's focusable listener when one is present, and does nothing otherwise.
 */
package app.search.screen;

import app.navview.CompletionCallback;
import app.focus.FocusableListener;

public final class ScreenRefreshPort implements CompletionCallback {
  public final BaseRouteOptionsScreen screen;

  public ScreenRefreshPort(BaseRouteOptionsScreen baseRouteOptionsScreen) {
    this.screen = baseRouteOptionsScreen;
  }

  @Override
  public final void onComplete() {
    this.screen.getFocusableListener().ifPresent(listener -> ((FocusableListener) listener).onChanged());
  }
}
