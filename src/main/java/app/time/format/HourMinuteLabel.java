/*
 * Given a Context, joins the unpadded hour, the separator string resource and the two-digit
 * minute, so hour 9 and minute 5 give "9", the separator, then "05".
 */
package app.time.format;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import kotlin.jvm.functions.Function1;

public final class HourMinuteLabel implements Function1 {
	public final int hour;
	public final int minute;

	public HourMinuteLabel(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	public final Object invoke(Object context) {
		int hour = this.hour;
		int minute = this.minute;
		Context ctx = (Context) context;
		StringBuilder sb = new StringBuilder();
		sb.append(hour);
		sb.append(ctx.getString(R.string.navui_time_value_separator));
		sb.append(TimeDigits.padTwoDigits(minute));
		return sb.toString();
	}
}
