/*
 * Tears down a subscription that is in progress or active; in any other state it does nothing. It
 * marks the handler unsubscribed, drops cached forecasts, and fails the in-flight batch and every
 * queued batch with InternalsUnavailableException. It also cancels the timeout and resets the
 * execution state to idle. Last, it sends the unsubscribe call with a new sequence number.
 */
package app.route.instruction;

import android.util.Pair;

import com.obsatro.navui.sigtaskkit.reflection.handlers.WeatherFeedHandler;

import app.task.listener.SearchResultListener;
import app.reflection.ErrorCodeException;

import java.util.EnumSet;

public final class UnsubscribeTask implements Runnable {

  public final WeatherFeedHandler handler;

  public UnsubscribeTask(WeatherFeedHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void run() {
    if (!EnumSet.of(WeatherFeedHandler.SubscriptionState.Subscribing,
        WeatherFeedHandler.SubscriptionState.Subscribed).contains(handler.subscriptionState)) {
      // only do this as a complete pair. or nothing at all
      return;
    }

    handler.setSubscriptionState(WeatherFeedHandler.SubscriptionState.Unsubscribed);

    handler.activeForecasts.clear();

    // fail pending query (if any)
    if (handler.pendingBatch != null) {
      handler.pendingBatch.second.onError(new WeatherFeedHandler.InternalsUnavailableException());

      // Nulled after the listener is notified, so that listener is called once and later tasks see
      // no pending batch.
      handler.pendingBatch = null;
    }

    handler.cancelTimeout();

    handler.setExecutionState(WeatherFeedHandler.ExecutionState.Idle);


    // fail any queries still waiting in the queue
    for (Pair pendingQuery : handler.pendingBatches) {
      ((SearchResultListener.SearchCallbacks) pendingQuery.second)
          .onError(new WeatherFeedHandler.InternalsUnavailableException());
    }
    // The queue is emptied only after every queued callback has been told of the failure, so no
    // request is dropped without notice.
    handler.pendingBatches.clear();

    try {
      handler.peer.Unsubscribe((int) handler.nextSequence());
    } catch (ErrorCodeException e) {
      // should never fail here
      throw new RuntimeException("Unexpected reflection error: " + e.getMessage());
    }
  }
}
