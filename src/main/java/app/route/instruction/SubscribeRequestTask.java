/*
 * Queues a data request for a list of areas. Without a peer, the callback is failed at once with
 * InternalsUnavailableException. Otherwise the areas and callback are appended to the pending
 * queue as a pair, and the handler is asked for feed data.
 */
package app.route.instruction;

import android.util.Pair;

import com.obsatro.navui.sigtaskkit.reflection.handlers.WeatherFeedHandler;

import app.task.listener.SearchResultListener;

import java.util.List;

public final class SubscribeRequestTask implements Runnable {

  public final WeatherFeedHandler handler;
  public final SearchResultListener.SearchCallbacks callback;
  public final List areas;

  public SubscribeRequestTask(WeatherFeedHandler handler, SearchResultListener.SearchCallbacks callback,
      List areas) {
    this.handler = handler;
    this.callback = callback;
    this.areas = areas;
  }

  @Override public final void run() {
    if (!handler.hasPeer()) {
      callback.onError(new WeatherFeedHandler.InternalsUnavailableException());
    } else {
      handler.pendingBatches.add(new Pair<>(areas, callback));
      handler.requestFeedData();
    }
  }
}
