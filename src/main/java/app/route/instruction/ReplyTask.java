/*
 * Fails the pending batch's listener with a FeedTimeoutException that carries the current
 * execution state. It then queues a PendingResetTask to clear the batch and request more data.
 */
package app.route.instruction;

import com.obsatro.navui.sigtaskkit.reflection.handlers.WeatherFeedHandler;

public final class ReplyTask implements Runnable {

  public final WeatherFeedHandler handler;

  public ReplyTask(WeatherFeedHandler handler) {
    this.handler = handler;
  }

  @Override public final void run() {
    // notify listener
    handler.pendingBatch.second.onError(new WeatherFeedHandler.FeedTimeoutException(handler.executionState));

    // reset queue state
    handler.executor.execute(new PendingResetTask(handler));
  }
}
