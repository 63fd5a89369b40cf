/*
 * Error counterpart of CompletionCallback: it passes a Throwable to the given ResultCallback
 * through onError, then removes request from the owner's listeners.
 */
package app.tasks;

import java.util.Objects;

import app.data.ValueConsumer;
import app.util.ResultCallback;

public final class ErrorCallback implements ValueConsumer {
   public final WeatherFeedTaskImpl owner;
   public final Throwable error;
   public final ResultCallback request;

   @Override
   public final void accept(Object value) {
      WeatherFeedTaskImpl handler = this.owner;
      Throwable error = this.error;
      ResultCallback request = this.request;
      ResultCallback target = (ResultCallback)value;
      // A null owner fails here, before onError is called.
      Objects.requireNonNull(handler);
      target.onError(error);
      handler.listeners.removeListener(request);
   }

   public ErrorCallback(WeatherFeedTaskImpl owner, Throwable error, ResultCallback request) {
      this.owner = owner;
      this.error = error;
      this.request = request;
   }
}
