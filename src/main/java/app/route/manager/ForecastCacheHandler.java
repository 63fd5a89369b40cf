/*
 * Hands a cached weather forecast to the stored ResultCallback as a success for the location that
 * was originally requested. The requested location is kept next to the callback so that, with
 * DebugFlags.INFO set, a message can name both it and the forecast's reference location.
 */
package app.route.manager;

import app.core.GeoPoint;
import app.weather.forecast2.WeatherForecast;
import app.data.ValueConsumer;
import app.util.DebugFlags;
import app.util.ResultCallback;

public final class ForecastCacheHandler implements ValueConsumer {
    public final GeoPoint requestedLocation;
    public final ResultCallback consumer;

    public ForecastCacheHandler(GeoPoint geoPoint, ResultCallback resultCallback) {
        this.requestedLocation = geoPoint;
        this.consumer = resultCallback;
    }

    @Override
    public void accept(Object obj) {
        WeatherForecast forecast = (WeatherForecast) obj;
        if (DebugFlags.INFO) {
            new StringBuilder("Forecast for requested location: ").append(this.requestedLocation.toString())
                    .append(" is available from cached reference location: ").append(forecast.referenceLocation).toString();
        }
        this.consumer.onSuccess(forecast);
    }
}
