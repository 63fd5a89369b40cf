/*
 * Uncaught-exception handler that offers each crash to error callbacks grouped by phase, with
 * phases tried in enum declaration order. The first callback that returns true stops the search,
 * and other processes are then killed. A callback that throws is skipped and the next one is
 * tried. If no callback claims the error, it goes to defaultHandler, which must be set before a
 * crash reaches this handler.
 */
package app.welnenix.connection;

import android.content.Context;

import app.screen.NavUtils;
import app.settings.ErrorHandler;
import app.util.DebugFlags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
  /**
   * Phases with no entry are skipped, and each phase's list is walked in list order.
   */
  public final Map<ErrorHandler.ErrorPhase, List<ErrorHandler.ErrorCallback>> listeners =
      new HashMap<ErrorHandler.ErrorPhase, List<ErrorHandler.ErrorCallback>>();
  public final Context context;

  public Thread.UncaughtExceptionHandler defaultHandler;

  public CrashHandler(final Context context) {
    this.context = context;
  }

  @Override
  public void uncaughtException(final Thread thread, final Throwable ex) {
    if (DebugFlags.DEBUG_UI) {
      ex.getClass().getSimpleName();
      ex.getMessage();
    }

    boolean handled = false;
    for (final ErrorHandler.ErrorPhase phase : ErrorHandler.ErrorPhase.values()) {
      if (listeners.containsKey(phase)) {
        for (final ErrorHandler.ErrorCallback listener : listeners.get(phase)) {
          if (DebugFlags.DEBUG_UI) {
            String message = "Informing " + phase + " listener " + listener.getClass().getSimpleName();
          }

          try {
            if (listener.handleError(thread, ex)) {
              // listener handled the error and doesn't want other listeners to handle the error.
              handled = true;
              break;
            }
          } catch (Throwable t) {
            // ignore the error, continue with other listeners.
          }
        }

        // Also leaves the outer phase loop, so later phases never see an error that was already
        // handled.
        if (handled) break;
      }
    }

    if (handled) {
      if (DebugFlags.DEBUG_UI) {
      }
      if (DebugFlags.DEBUG_WARNINGS) {
      }
      NavUtils.killOtherProcesses(context);
    } else {
      if (DebugFlags.DEBUG_UI) {
      }
      defaultHandler.uncaughtException(thread, ex);
    }
  }
}
