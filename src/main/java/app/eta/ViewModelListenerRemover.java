/*
 * When executed, removes the held listener from the presenter's planningActive state, undoing a
 * registration made on that same holder with the same listener.
 */
package app.eta;

import app.util.Releasable;
import app.model.StateHolder;

public final class ViewModelListenerRemover implements Releasable {

  public final StateHolder.StateListener listener;
  public final EtaPanelPresenter2 viewModel;

  public ViewModelListenerRemover(final EtaPanelPresenter2 viewModel, final StateHolder.StateListener listener) {
    this.viewModel = viewModel;
    this.listener = listener;
  }

  @Override
  public void execute() {
    viewModel.planningActive.listeners.remove(listener);
  }
}
