/*
 * When executed, detaches the held listener from the activeState of the given
 * EndRouteButtonPresenter. It must be the same listener instance that was added there.
 */
package app.home;

import app.model.StateHolder;
import app.util.Releasable;

public final class ListenerSubscription implements Releasable {
  public final StateHolder.StateListener listener;
  public final EndRouteButtonPresenter viewModel;

  public ListenerSubscription(final EndRouteButtonPresenter homeViewModel, final StateHolder.StateListener listener) {
    this.viewModel = homeViewModel;
    this.listener = listener;
  }

  @Override
  public void execute() {
    viewModel.activeState.listeners.remove(listener);
  }
}
