/*
 * Runnable singleton that turns on info logging by setting DebugFlags.INFO_LOGGING to true each
 * time it runs.
 */
package app.screen;

import app.util.DebugFlags;

public final class InfoLoggingEnabler implements Runnable {
  public static final InfoLoggingEnabler INSTANCE = new InfoLoggingEnabler();

  @Override
  public final void run() {
    int i = SystemManager.DEFAULT_FLAG;
    DebugFlags.INFO_LOGGING = true;
  }
}
