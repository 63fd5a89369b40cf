/*
 * Runnable bound to one full-text search view; running it asks that view's header to hide the
 * keyboard.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavFullTextSearchView;

public final class FullTextHeaderUpdateTask implements Runnable {
  public final NavFullTextSearchView view;

  public FullTextHeaderUpdateTask(NavFullTextSearchView navFullTextSearchView) {
    this.view = navFullTextSearchView;
  }

  @Override
  public final void run() {
    this.view.getHeaderView().hideKeyboard();
  }
}
