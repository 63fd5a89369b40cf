/*
 * Runnable singleton that turns on warning logging by setting DebugFlags.WARNING_LOGGING to true;
 * nothing here turns it back off.
 */
package app.screen;

import app.util.DebugFlags;

public final class WarningLoggingEnabler implements Runnable {
  public static final WarningLoggingEnabler INSTANCE = new WarningLoggingEnabler();

  @Override
  public final void run() {
    int i = SystemManager.DEFAULT_FLAG;
    DebugFlags.WARNING_LOGGING = true;
  }
}
