/*
 * Starts a subscription unless one is already in progress or active. It marks the handler as
 * subscribing and sends a subscribe call with a new sequence number, turning a reflection error
 * code into a RuntimeException.
 */
package app.route.instruction;

import com.obsatro.navui.sigtaskkit.reflection.handlers.WeatherFeedHandler;

import app.reflection.ErrorCodeException;

import java.util.EnumSet;

public final class SubscribeTask implements Runnable {

  public final WeatherFeedHandler handler;

  public SubscribeTask(WeatherFeedHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void run() {
    if (!EnumSet.of(WeatherFeedHandler.SubscriptionState.Subscribing,
        WeatherFeedHandler.SubscriptionState.Subscribed).contains(handler.subscriptionState)) {
      // State is set before the call, so another SubscribeTask that runs afterwards sees
      // Subscribing and does nothing.
      handler.setSubscriptionState(WeatherFeedHandler.SubscriptionState.Subscribing);

      try {
        handler.peer.Subscribe((int) handler.nextSequence());
      } catch (ErrorCodeException e) {
        throw new RuntimeException("Unexpected reflection error: " + e.getMessage());
      }
    }
  }
}
