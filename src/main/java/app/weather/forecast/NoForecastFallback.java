/*
 * Mapper that ignores its input and always returns a failed Result2 holding a new
 * ForecastNotFoundException; INSTANCE is a shared, stateless instance.
 */
package app.weather.forecast;

import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

public final class NoForecastFallback implements Mapper, Serializable {
	public static final NoForecastFallback INSTANCE = new NoForecastFallback();

	@Override
	public final Object apply(Object error) {
		return Result2.failure(new ForecastNotFoundException("No forecast found for given time frame!"));
	}
}
