/*
 * Runnable bound to one crossing search view; running it clears the search input in that view's
 * header.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavCrossingSearchView;

public final class CrossingHeaderHideTask implements Runnable {
  public final NavCrossingSearchView view;

  public CrossingHeaderHideTask(NavCrossingSearchView navCrossingSearchView) {
    this.view = navCrossingSearchView;
  }

  @Override
  public final void run() {
    this.view.getHeaderView().clearSearchInput();
  }
}
