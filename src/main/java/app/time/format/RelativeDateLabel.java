/*
 * Labels a Calendar relative to a given "now". With the relative flag set and both in the same
 * month and year, the same day gives the today string and the day before gives the yesterday
 * string, each followed by a space and the device-formatted time. Every other case after 2012
 * falls back to DateTimeLabel without the year.
 */
package app.time.format;

import android.content.Context;
import android.text.format.DateFormat;

import com.obsatro.gplay.navapp.nds.R;

import app.screen.NavUtils;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RelativeDateLabel implements Function1 {
	public final Calendar date;
	public final boolean useRelativeDay;
	public final Calendar now;

	public RelativeDateLabel(Calendar date, boolean useRelativeDay, Calendar now) {
		this.date = date;
		this.useRelativeDay = useRelativeDay;
		this.now = now;
	}

	@Override
	public final Object invoke(Object context) {
		String label;
		Calendar calendar = this.date;
		boolean useRelativeDay = this.useRelativeDay;
		Calendar now = this.now;
		Context ctx = (Context) context;
		// Dates in or before 2012 give an empty label
		if (calendar.get(Calendar.YEAR) <= 2012) {
			label = "";
		} else {
			StringBuilder sb = new StringBuilder();
			// A relative word is used only within the same month, so the first of a month never gets "yesterday".
			if (useRelativeDay && now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
				int monthDay = calendar.get(Calendar.DAY_OF_MONTH);
				int nowDay = now.get(Calendar.DAY_OF_MONTH);
				if (monthDay == nowDay) {
					sb.append(ctx.getString(R.string.navui_day_today));
				} else {
					// Only a one-day gap counts: with now on day 10, day 9 gives yesterday, while
					// day 8 or a later day such as 11 writes nothing and takes the full-date path.
					if (nowDay - monthDay == 1) {
						sb.append(ctx.getString(R.string.navui_day_yesterday));
					}
				}
			}
			String relative = sb.toString();
			// The StringBuilder still holds the relative word, so the time is appended after it.
			if (NavUtils.hasText(relative)) {
				java.text.DateFormat timeFormat = DateFormat.getTimeFormat(ctx);
				Date time = calendar.getTime();
				String timeText = timeFormat.format(time);
				sb.append(" ");
				sb.append(timeText);
				label = sb.toString();
			} else {
				DateTimeLabel fullLabel = new DateTimeLabel(calendar, false);
				Intrinsics.checkNotNullParameter(fullLabel, "function");
				new Exception();
				Intrinsics.checkNotNullParameter(ctx, "context");
				label = (String) fullLabel.invoke(ctx);
			}
		}
		return label;
	}
}
