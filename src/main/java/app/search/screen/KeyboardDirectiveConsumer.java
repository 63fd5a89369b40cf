/*
 * Shared consumer that, given a crossing search view, shows the keyboard through its header;
 * CrossingSearchScreen applies it when the keyboard directive is pressed. A null value fails the
 * not-null check.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavCrossingSearchView;

import app.data.ValueConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardDirectiveConsumer<T> implements ValueConsumer {
  public static final KeyboardDirectiveConsumer INSTANCE = new KeyboardDirectiveConsumer<>();

  @Override
  public final void accept(Object o) {
    NavBaseSearchView navBaseSearchView = (NavCrossingSearchView) o;
    Intrinsics.checkNotNullParameter(navBaseSearchView, "it");
    navBaseSearchView.getHeaderView().showKeyboard();
  }
}
