package app.welnenix.connection;

import app.screen.NavActivityHost;
import app.settings.NavigationHost;
import app.util.Action;

/**
 * Deferred action that, when run, detaches one change listener from the activity host's map
 * listeners, undoing its earlier addition.
 */
public final class ListenerRemover implements Action {
  public final NavActivityHost handler;
  public final NavigationHost.ChangeListener listener;

  public ListenerRemover(final NavActivityHost handler, final NavigationHost.ChangeListener listener) {
    this.handler = handler;
    this.listener = listener;
  }

  @Override public void execute() {
    this.handler.mapListeners.remove(this.listener);
  }
}
