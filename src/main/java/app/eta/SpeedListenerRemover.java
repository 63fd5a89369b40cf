/*
 * When executed, detaches the stored listener from the stored StateHolder by removing it from its
 * listeners. The same instances must have been registered together.
 */
package app.eta;

import app.model.StateHolder;
import app.util.Releasable;

public final class SpeedListenerRemover implements Releasable {

  public final StateHolder.StateListener listener;
  public final StateHolder source;

  public SpeedListenerRemover(final StateHolder source, final StateHolder.StateListener listener) {
    this.source = source;
    this.listener = listener;
  }

  @Override
  public void execute() {
    source.listeners.remove(listener);
  }
}
