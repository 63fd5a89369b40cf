/*
 * Abstract formatter that turns a duration in milliseconds into text, with or without a Context,
 * plus a static slot for a shared instance.
 */
package app.util;

import android.content.Context;

public abstract class DurationFormatter {
    public static DurationFormatter instance;

    public abstract String format(long millis);

    public abstract String formatWithContext(Context context, long millis);
}
