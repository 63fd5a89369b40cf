/*
 * Fills a string resource's format placeholders with the given arguments, using a Context that
 * must not be null when built through create.
 */
package d.a.a.q3.text;

import android.content.Context;

import app.util.Preconditions;

public final class StringResourceFormatter {

    public final Context context;

    public StringResourceFormatter(final Context context) {
        this.context = context;
    }

    public static StringResourceFormatter create(final Context context) {
        Preconditions.requireNonNullWithMessage(context, "Cannot create StringResourceFormatter with null Context.");
        return new StringResourceFormatter(context);
    }

    public String format(final int resId, final Object... parameters) {
        final String resource = context.getResources().getString(resId);
        // String.format uses the default locale. Example: a resource "%1$d items" with 3 gives "3
        // items". Arguments that don't match the placeholders throw IllegalFormatException.
        return String.format(resource, parameters);
    }
}
