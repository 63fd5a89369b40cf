/*
 * Treats each resolved value as an EventListener and logs the Event2 given at construction on it.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;

public final class SettingsConsumer implements ValueConsumer {
  public final Event2 target;

  public SettingsConsumer(Event2 target) {
    this.target = target;
  }

  @Override
  public final void accept(Object resolved) {
    ((EventListener) resolved).logEvent(target);
  }
}
