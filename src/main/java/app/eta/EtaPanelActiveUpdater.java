/*
 * On each change of a watched state, asks the presenter's shouldShowEta whether the ETA panel
 * should show and writes the answer as ETA_PANEL_ACTIVE into the presenter's miniAppModel.
 */
package app.eta;

import app.model.StateHolder;

import com.obsatro.navui.viewkit.NavMiniAppView;

public final class EtaPanelActiveUpdater implements StateHolder.StateListener {

  public final EtaPanelPresenter2 viewModel;

  public EtaPanelActiveUpdater(final EtaPanelPresenter2 viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onChanged() {
    viewModel.miniAppModel
        .putBoolean(NavMiniAppView.MiniAppViewKey.ETA_PANEL_ACTIVE, viewModel.shouldShowEta());
  }
}
