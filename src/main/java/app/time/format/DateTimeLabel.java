/*
 * Builds a date-and-time label from a Calendar and the Context passed to invoke: month
 * abbreviation, two-digit day, an optional four-digit year, then the time in the device's time
 * format. Word order follows the locale's medium date pattern. Only its first character is
 * checked: a pattern beginning with a month or year letter puts the month first, and any other
 * pattern puts the day first.
 */
package app.time.format;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.functions.Function1;

public final class DateTimeLabel implements Function1 {
	public final Calendar date;
	public final boolean includeYear;

	public DateTimeLabel(Calendar date, boolean includeYear) {
		this.date = date;
		this.includeYear = includeYear;
	}

	@Override
	public final Object invoke(Object context) {
		Calendar date = this.date;
		boolean includeYear = this.includeYear;
		Context ctx = (Context) context;
		StringBuilder sb = new StringBuilder();
		java.text.DateFormat timeFormat = DateFormat.getTimeFormat(ctx);
		Date time = date.getTime();
		String timeText = timeFormat.format(time);
		SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getMediumDateFormat(ctx);
		String pattern = dateFormat.toPattern();
		CharSequence monthText = DateFormat.format("MMM", time);
		// The "dd" pattern pads the day, so the fifth gives "05".
		CharSequence dayText = DateFormat.format("dd", time);
		CharSequence yearText = DateFormat.format("yyyy", time);
		if (pattern.charAt(0) == 'M' || pattern.charAt(0) == 'm' || pattern.charAt(0) == 'Y' || pattern.charAt(0) == 'y') {
			sb.append(monthText);
			sb.append(" ");
			sb.append(dayText);
			sb.append(" ");
			if (includeYear) {
				sb.append(yearText);
				sb.append(" ");
			}
			sb.append(timeText);
		} else {
			sb.append(dayText);
			sb.append(" ");
			sb.append(monthText);
			sb.append(" ");
			if (includeYear) {
				sb.append(yearText);
				sb.append(" ");
			}
			sb.append(timeText);
		}
		return sb.toString();
	}
}
