/*
 * On every change, pushes the presenter's current etaStrings to the route bar through
 * updateRouteBar.
 */
package app.eta;

import app.model.StateHolder;

public final class PanelRefresher implements StateHolder.StateListener {

  public final EtaPanelPresenter viewModel;

  public PanelRefresher(final EtaPanelPresenter viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onChanged() {
    viewModel.updateRouteBar(viewModel.etaStrings);
  }
}
