/*
 * Runnable bound to one coordinate search view; running it clears the search input in that view's
 * header.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavCoordinateSearchView;

public final class CoordinateHeaderHideTask implements Runnable {
  public final NavCoordinateSearchView view;

  public CoordinateHeaderHideTask(NavCoordinateSearchView navCoordinateSearchView) {
    this.view = navCoordinateSearchView;
  }

  @Override
  public final void run() {
    this.view.getHeaderView().clearSearchInput();
  }
}
