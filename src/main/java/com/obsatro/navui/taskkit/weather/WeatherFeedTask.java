/*
 * Declares a callback-based forecast lookup: a GeoPoint goes in and the WeatherForecast comes back
 * through a ResultCallback.
 */
package com.obsatro.navui.taskkit.weather;

import app.core.GeoPoint;
import app.core.MscContext;
import app.weather.forecast2.WeatherForecast;
import app.util.ResultCallback;

public interface WeatherFeedTask extends MscContext {
    void loadForecast(GeoPoint geoPoint, ResultCallback<WeatherForecast> resultCallback);
}
