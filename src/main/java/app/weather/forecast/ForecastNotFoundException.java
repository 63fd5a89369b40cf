/*
 * Checked exception carrying only a message; NoForecastFallback wraps one in a failed result.
 */
package app.weather.forecast;

public final class ForecastNotFoundException extends Exception {
	public ForecastNotFoundException(String message) {
		super(message);
	}
}
