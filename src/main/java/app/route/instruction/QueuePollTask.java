/*
 * Sends the next queued batch of interest areas to the peer once the handler is free. Under the
 * peer lock it returns early when there is no peer, when data is awaited, or when a subscription
 * is in progress. Otherwise it clears cached forecasts and takes the queue head as the pending
 * batch. It converts the batch's points with the feed converter, marks the handler awaiting data,
 * sends the areas with a new sequence number and schedules the timeout.
 */
package app.route.instruction;

import app.core.GeoPoint2;
import com.obsatro.navui.sigtaskkit.reflection.handlers.WeatherFeedHandler;

import app.core.GeoPoint;
import app.data.Mapper;
import app.util.DebugFlags;
import app.reflection.ErrorCodeException;
import d.a.h.weatherfeed.InterestArea;

public final class QueuePollTask implements Runnable {

  public final WeatherFeedHandler handler;

  public QueuePollTask(WeatherFeedHandler handler) {
    this.handler = handler;
  }

  @Override public final void run() {
    synchronized (handler.peerLock) {
      if (!handler.hasPeer()) {
        return;
      }

      if (handler.isAwaitingData()
          || handler.subscriptionState == WeatherFeedHandler.SubscriptionState.Subscribing) {
        if (DebugFlags.DEBUG_UI) {
          String message =
              "waiting: exec_state=" + handler.executionState + " sub_state=" + handler.subscriptionState;
        }
        return;
      }

      // remove all cached data
      handler.activeForecasts.clear();

      // fetch next item
      handler.pendingBatch = handler.pendingBatches.poll();

      // An empty queue leaves pendingBatch null, and nothing is sent.
      if (handler.pendingBatch != null) {
        // pack
        final InterestArea[] queryArray =
            (InterestArea[]) ((Mapper) handler.feedConverter).apply(handler.pendingBatch.first);

        if (DebugFlags.DEBUG_CHECKS) {
          GeoPoint coordinates = handler.pendingBatch.first.get(0);
          GeoPoint2.isValid(coordinates.getLatitudeMicro(), coordinates.getLongitudeMicro());
          coordinates.toString();
        }

        // send
        final WeatherFeedHandler.ExecutionState previousState = handler.executionState;
        // State switches before the send and is restored if the send throws, so a failed send does
        // not leave the handler waiting.
        handler.setExecutionState(WeatherFeedHandler.ExecutionState.AwaitingData);
        try {
          handler.peer.SetInterestAreas((int) handler.nextSequence(), queryArray);
        } catch (ErrorCodeException e) {
          handler.setExecutionState(previousState);
          // should never fail here
          throw new RuntimeException("Unexpected reflection error: " + e.getMessage());
        }
        handler.scheduleTimeout();
      }
    }
  }
}
