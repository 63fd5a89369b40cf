/*
 * Runnable bound to one crossing search view; running it asks that view's header to hide the
 * keyboard.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavCrossingSearchView;

public final class CrossingHeaderUpdateTask implements Runnable {
  public final NavCrossingSearchView view;

  public CrossingHeaderUpdateTask(NavCrossingSearchView navCrossingSearchView) {
    this.view = navCrossingSearchView;
  }

  @Override
  public final void run() {
    this.view.getHeaderView().hideKeyboard();
  }
}
