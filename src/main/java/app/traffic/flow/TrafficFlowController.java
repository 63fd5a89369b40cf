/*
 * Traffic flow extension controller that holds at most one dispose action, the delegate, together
 * with its context, configuration callback, factory and a mode that starts as BASIC. execute and
 * disposeDelegate run the delegate and then clear it, so repeated calls do nothing until a new
 * delegate is set.
 */
package app.traffic.flow;

import android.content.Context;

import com.obsatro.welnenix.map.Map;

import app.map.overlay.ExtensionController;
import app.mapview.TrafficFlowConfiguration;
import app.util.Action;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public class TrafficFlowController extends ExtensionController {
  public static final class TrafficFlowException extends Exception {
    /**
     * Keeps the wrapped exception in its own field as well as passing it to Exception as the
     * cause.
     */
    public final Exception cause;

    public TrafficFlowException(Exception exception) {
      super(exception);
      Intrinsics.checkNotNullParameter(exception, "exception");
      this.cause = exception;
    }
  }
  public final Context context;
  public final TrafficFlowInternalsFactory internalsFactory;
  public TrafficFlowMode mode;
  public TrafficFlowConfiguration callback;

  public Action delegate;

  public enum TrafficFlowMode {
    BASIC, WITH_FREE_FLOW
  }

  public TrafficFlowController(Map map, Context context, TrafficFlowConfiguration callback,
                         TrafficFlowInternalsFactory trafficFlowInternalsFactory) {
    super(map);
    Intrinsics.checkNotNullParameter(map, "map");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(trafficFlowInternalsFactory, "trafficFlowInternalsFactory");
    this.context = context;
    this.callback = callback;
    this.internalsFactory = trafficFlowInternalsFactory;
    this.mode = TrafficFlowMode.BASIC;
  }

  public final void disposeDelegate() {
    Action action = delegate;
    if (action == null) {
      return;
    }
    boolean infoLogging = DebugFlags.INFO_LOGGING;
    Intrinsics.checkNotNull(action);
    action.execute();
    // Cleared after running, so the next call finds null and returns early.
    delegate = null;
  }

  @Override
  public void execute() {
    disposeDelegate();
  }
}
