/*
 * Handles one batch of weather messages from the feed. Empty batches, and batches that arrive
 * while the handler is not awaiting data, are ignored. Each message is converted, and non-null
 * forecasts are added to the handler's shared list. Mode 1 delivers the collected list to the
 * pending listener and queues a reset; any other mode re-arms the timeout to wait for more. Any
 * exception cancels the timeout and queues a ReplyTask, which fails the listener.
 */
package app.route.instruction;

import app.core.GeoPoint2;
import com.obsatro.navui.sigtaskkit.reflection.handlers.WeatherFeedHandler;

import app.weather.forecast2.WeatherForecast;
import app.util.DebugFlags;
import d.a.h.weatherfeed.WeatherMessage;

public final class ReportProcessTask implements Runnable {

  public final WeatherFeedHandler handler;
  public final int sessionId;
  public final short mode;
  public final WeatherMessage[] reports;

  public ReportProcessTask(WeatherFeedHandler handler, int sessionId, short mode,
      WeatherMessage[] reports) {
    this.handler = handler;
    this.sessionId = sessionId;
    this.mode = mode;
    this.reports = reports;
  }

  @Override public final void run() {
    if (DebugFlags.DEBUG_CHECKS) {
      int payloads = reports.length;
    }

    if (reports.length == 0 || !handler.isAwaitingData()) {
      return;
    }

    try {
      for (WeatherMessage message : reports) {
        WeatherForecast forecast = handler.messageConverter.apply(message);
        if (forecast != null) {
          handler.activeForecasts.add(forecast);
        }
      }

      // The timer is cleared before branching, so mode 1 ends with no timer and other modes start
      // a fresh full wait for each batch.
      handler.cancelTimeout();

      if (DebugFlags.DEBUG_CHECKS) {
        for (WeatherForecast forecast : handler.activeForecasts) {
          GeoPoint2.isValid(forecast.referenceLocation.getLatitudeMicro(), forecast.referenceLocation.getLongitudeMicro());
          forecast.referenceLocation.toString();
        }
      }

      // mode 1: single weather report
      if (mode == 1) {
        // pass results to listener
        handler.pendingBatch.second.onResults(handler.activeForecasts);

        // reset queue state
        handler.executor.execute(new PendingResetTask(handler));
      } else {
        handler.scheduleTimeout();
      }
    } catch (Exception e) {
      // processing errors end the pending batch with an error to its listener
      handler.cancelTimeout();
      handler.executor.execute(new ReplyTask(handler));
    }
  }
}
