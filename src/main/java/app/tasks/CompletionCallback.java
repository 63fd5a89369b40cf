/*
 * Delivers a finished weather forecast to one ResultCallback, then removes the request callback
 * from the owning WeatherFeedTaskImpl's listener set.
 */
package app.tasks;

import java.util.Objects;

import app.weather.forecast2.WeatherForecast;
import app.data.ValueConsumer;
import app.util.ResultCallback;

public final class CompletionCallback implements ValueConsumer {
   public final WeatherFeedTaskImpl owner;
   public final WeatherForecast callback;
   public final ResultCallback request;

   @Override
   public final void accept(Object value) {
      WeatherFeedTaskImpl handler = this.owner;
      WeatherForecast forecast = this.callback;
      ResultCallback request = this.request;
      // value must be a ResultCallback. It receives the forecast even when it differs from
      // request, which is the callback removed afterwards. A null owner fails requireNonNull
      // before delivery.
      ResultCallback target = (ResultCallback)value;
      Objects.requireNonNull(handler);
      target.onSuccess(forecast);
      handler.listeners.removeListener(request);
   }

   public CompletionCallback(WeatherFeedTaskImpl owner, WeatherForecast callback, ResultCallback request) {
      this.owner = owner;
      this.callback = callback;
      this.request = request;
   }
}
