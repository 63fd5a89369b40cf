/*
 * Clears the handler's pending batch and, if the handler still reports awaiting data, returns it
 * to idle and asks for the next feed data.
 */
package app.route.instruction;

import com.obsatro.navui.sigtaskkit.reflection.handlers.WeatherFeedHandler;

public final class PendingResetTask implements Runnable {

  public final WeatherFeedHandler handler;

  public PendingResetTask(WeatherFeedHandler handler) {
    this.handler = handler;
  }

  @Override public final void run() {
    handler.pendingBatch = null;

    if (handler.isAwaitingData()) {
      handler.setExecutionState(WeatherFeedHandler.ExecutionState.Idle);
      handler.requestFeedData();
    }
  }
}
