/*
 * Consumer bound to a BaseRouteOptionsScreen: given a FocusableListener, it registers that screen
 * with the listener through onItemAdded.
 */
package app.search.screen;

import app.data.ValueConsumer;
import app.focus.FocusableListener;

import java.util.Objects;

public final class SearchPortRegistrar implements ValueConsumer {
  public final BaseRouteOptionsScreen screen;

  public SearchPortRegistrar(BaseRouteOptionsScreen baseRouteOptionsScreen) {
    this.screen = baseRouteOptionsScreen;
  }

  @Override
  public final void accept(Object o) {
    BaseRouteOptionsScreen screen = this.screen;
    FocusableListener focusableListener = (FocusableListener) o;
    // Throws before registration if the stored screen is null.
    Objects.requireNonNull(screen);
    focusableListener.onItemAdded(screen);
  }
}
