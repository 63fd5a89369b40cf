package app.nav.ui;

import app.screens.WeatherUtils;
import app.weather.forecast.FahrenheitCountryUnit;
import app.weather.forecast.SettingsTemperatureUnit;
import app.weather.forecast2.WeatherForecast;
import app.util.DebugFlags;
import app.util.ResultCallback;

import java.util.concurrent.TimeUnit;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

/**
 * Result handler for getting destination arrival time weather report.
 */
public class ArrivalTimeHandler implements ResultCallback<WeatherForecast> {
    public final MapContextPopupController owner;

    public ArrivalTimeHandler(MapContextPopupController owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable error) {
        if (DebugFlags.DEBUG_ERROR) {
        }
    }

    /**
     * Without a known current country, no temperature unit can be chosen and the forecast is
     * dropped.
     */
    @Override
    public void onSuccess(WeatherForecast forecast) {
        MapContextPopupController lib = this.owner;
        // Only continue while a current country is known.
        if (lib.currentCountry != null) {
            long dur = lib.routeTask.getDuration();
            // Converts forecast temperatures to settings system temperature.
            SettingsTemperatureUnit tempUnit = new SettingsTemperatureUnit(
                    lib.settings, new FahrenheitCountryUnit(lib.currentCountry.getSourceKind()));
            // Shift the time by the current local offset and read the result as UTC.
            ZoneOffset offset = ZoneId.systemDefault().getRules().getOffset(LocalDateTime.now());
            // The route duration in seconds has the local offset subtracted and is used directly
            // as epoch seconds; for example, a duration of 7200 at offset +3600 gives 3600 seconds
            // past the epoch.
            Instant arrival = Instant.ofEpochMilli(TimeUnit.SECONDS.toMillis(dur - offset.getTotalSeconds()));
            // The arrival instant is read in the UTC zone when looking up the forecast
            // temperature.
            WeatherUtils.getTemperatureForDate(forecast, arrival.atZone(ZoneId.of("UTC")), tempUnit)
                    .ifPresent(new MapPopupInfoListener(this)).onError(ThrowableLogger.INSTANCE);
        }
    }
}
