/*
 * Releasable whose execute takes the stored listener off the stored source's listener collection.
 * It reverses a registration only if given the same source and listener objects.
 */
package app.eta;

import app.model.StateHolder;
import app.util.Releasable;

public final class WaypointListenerRemover implements Releasable {

  public final StateHolder source;
  public final StateHolder.StateListener listener;

  public WaypointListenerRemover(final StateHolder source, final StateHolder.StateListener listener) {
    this.source = source;
    this.listener = listener;
  }

  @Override
  public void execute() {
    source.listeners.remove(listener);
  }
}
