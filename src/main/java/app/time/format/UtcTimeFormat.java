/*
 * Formats a count of seconds as a clock time by reading it as an instant after the epoch in UTC,
 * so only the time of day survives: 90000 seconds, one day and one hour, gives "1:00". One method
 * uses the 24-hour clock, and the context variant uses a 12-hour clock with the AM or PM string
 * resource appended directly.
 */
package app.time.format;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.util.DurationFormatter;

import java.util.Calendar;
import java.util.TimeZone;

public class UtcTimeFormat extends DurationFormatter {
	@Override
	public String format(long seconds) {
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		Calendar cal = Calendar.getInstance(timeZone);
		cal.setTimeInMillis(seconds * 1000);
		// HOUR_OF_DAY gives 0 to 23, so 3900 seconds gives "1:05" and 46800 gives "13:00".
		int hours = cal.get(Calendar.HOUR_OF_DAY);
		int minutes = cal.get(Calendar.MINUTE);
		StringBuilder sb = new StringBuilder();
		sb.append(hours);
		sb.append(":");
		sb.append(TimeDigits.padTwoDigits(minutes));
		return sb.toString();
	}

	@Override
	public String formatWithContext(Context context, long seconds) {
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		Calendar cal = Calendar.getInstance(timeZone);
		cal.setTimeInMillis(seconds * 1000);
		// The 12-hour hour runs 0 to 11. A 0 is shown as 12, so noon gives "12:00"
		// followed by the PM string.
		int hours = cal.get(Calendar.HOUR);
		if (hours == 0) {
			hours = 12;
		}
		int minutes = cal.get(Calendar.MINUTE);
		StringBuilder sb = new StringBuilder();
		sb.append(hours);
		sb.append(":");
		sb.append(TimeDigits.padTwoDigits(minutes));
		int amPmMarker = cal.get(Calendar.AM_PM);
		if (amPmMarker == Calendar.AM) {
			String amString = context.getString(R.string.navui_time_unit_am);
			sb.append(amString);
		} else {
			String pmString = context.getString(R.string.navui_time_unit_pm);
			sb.append(pmString);
		}
		return sb.toString();
	}
}
