/*
 * Stateless consumer shared through INSTANCE; it only casts its value to Throwable, so a
 * non-Throwable value throws ClassCastException.
 */
package app.search.screen;

import app.data.ValueConsumer;

public final class IgnoreErrorConsumer implements ValueConsumer {
  public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

  @Override
  public final void accept(Object o) {
    // the error is dropped
    Throwable th = (Throwable) o;
  }
}
