/*
 * Shared consumer that, given a crossing search view, shows the keyboard through its header;
 * CrossingSearchScreen runs it at the end of onStart. Any other view type throws
 * ClassCastException.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavCrossingSearchView;

import app.data.ValueConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenHeaderResetConsumer<T> implements ValueConsumer {
  public static final ScreenHeaderResetConsumer INSTANCE = new ScreenHeaderResetConsumer<>();

  @Override
  public final void accept(Object o) {
    NavBaseSearchView navBaseSearchView = (NavCrossingSearchView) o;
    Intrinsics.checkNotNullParameter(navBaseSearchView, "it");
    navBaseSearchView.getHeaderView().showKeyboard();
  }
}
