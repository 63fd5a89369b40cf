/*
 * Shared weather-forecast callback that hands errors to the common error handler and does nothing
 * with a successful result.
 */
package app.route.manager;

import app.weather.forecast2.WeatherForecast;
import app.util.ErrorHandlers;
import app.util.ResultCallback;

public final class SilentErrorListener implements ResultCallback<WeatherForecast> {
    public static final SilentErrorListener INSTANCE = new SilentErrorListener();

    @Override
    public void onError(Throwable error) {
        ErrorHandlers.handleError(this, error);
    }

    @Override
    public final void onSuccess(WeatherForecast weatherForecast) {
        // the loaded forecast is not used here
    }
}
