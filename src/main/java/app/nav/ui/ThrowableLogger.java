/*
 * A shared consumer that takes a Throwable and, only when UI debugging is on, reads its message
 * into a local variable.
 */
package app.nav.ui;

import app.data.ValueConsumer;
import app.util.DebugFlags;

public final class ThrowableLogger implements ValueConsumer {

  public static final ThrowableLogger INSTANCE = new ThrowableLogger();

  @Override
  public final void accept(Object o) {
    Throwable throwable = (Throwable) o;
    if (DebugFlags.DEBUG_UI) {
      String message = throwable.getMessage();
    }
  }
}
