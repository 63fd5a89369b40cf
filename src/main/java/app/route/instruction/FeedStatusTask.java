package app.route.instruction;

import com.obsatro.navui.sigtaskkit.reflection.handlers.WeatherFeedHandler;

import app.util.DebugFlags;
import d.a.h.weatherfeed.FeedStatusReport;

/**
 * Reacts to a feed status report by mirroring the subscription state and restarting subscription
 * or data flow as needed.
 */
public final class FeedStatusTask implements Runnable {

  public final WeatherFeedHandler handler;
  public final int requestKind;
  public final FeedStatusReport update;

  public FeedStatusTask(WeatherFeedHandler handler, int requestKind, FeedStatusReport update) {
    this.handler = handler;
    this.requestKind = requestKind;
    this.update = update;
  }

  @Override
  public final void run() {
    if (DebugFlags.DEBUG_CHECKS) {
      short feedStatus = update.feedStatus;
    }

    final boolean waiting = handler.isAwaitingData();

    // Request kind 0 is only a probe: the subscription state is updated only while not waiting,
    // and no data is requested.
    if (requestKind == 0) {
      if (!waiting) {
        // initial state, indicated by slot 0. do not submit any data yet. probe subscription
        // state only
        handler.setSubscribed(update.subscribed);
      }
    } else if (update.feedStatus != 1) {
      // feed is not in its normal state, just mirror the backend subscription state
      handler.setSubscribed(update.subscribed);
    } else if (!update.subscribed
        && handler.subscriptionState == WeatherFeedHandler.SubscriptionState.Unsubscribed
        && waiting) {
      // we're unsubscribed while waiting on data, try to restore subscription state
      handler.executor.execute(new SubscribeTask(handler));
    } else {
      // The previous state is kept so that only a change into subscribed starts new data requests.
      final WeatherFeedHandler.SubscriptionState prev = handler.subscriptionState;

      // mirror backend state
      handler.setSubscribed(update.subscribed);

      // we've just transitioned to being subscribed
      if (prev != handler.subscriptionState && update.subscribed) {
        // resume data stream
        handler.requestFeedData();
      }
    }
  }
}
