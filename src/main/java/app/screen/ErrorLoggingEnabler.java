/*
 * Runnable singleton that turns on error logging by setting DebugFlags.ERROR_LOGGING to true each
 * time it runs.
 */
package app.screen;

import app.util.DebugFlags;

public final class ErrorLoggingEnabler implements Runnable {
  public static final ErrorLoggingEnabler INSTANCE = new ErrorLoggingEnabler();

  @Override
  public final void run() {
    int i = SystemManager.DEFAULT_FLAG;
    DebugFlags.ERROR_LOGGING = true;
  }
}
