/*
 * Holds shared plus and minus sign descriptors and a helper that adds one leading zero below ten,
 * so 7 gives "07" and 12 stays "12".
 */
package app.time.format;

import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public final class TimeDigits {
	public static final StringDescriptor plusSign;

	public static final StringDescriptor minusSign;

	static {
		plusSign = new StaticStringDescriptor("+");
		minusSign = new StaticStringDescriptor("-");
	}

	public static String padTwoDigits(int number) {
		StringBuilder sb = new StringBuilder();
		if (number < 10) {
			sb.append("0");
		}
		sb.append(number);
		return sb.toString();
	}
}
