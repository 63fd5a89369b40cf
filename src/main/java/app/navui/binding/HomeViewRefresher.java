/*
 * Model listener that, on each change, refreshes the home view's route action panel and then its
 * route options button, in that order.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;

public final class HomeViewRefresher implements Model.Listener {
  public final SigHomeView homeView;

  @Override public final void onChanged() {
    this.homeView.updateRouteActionPanel();
    this.homeView.updateRouteOptionsButton();
  }

  public HomeViewRefresher(SigHomeView homeView) {
    this.homeView = homeView;
  }
}
