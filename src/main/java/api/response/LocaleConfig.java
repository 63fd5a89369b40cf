/*
 * Pairs a locale string with an enabled flag. A null or empty locale is refused when the object is
 * built.
 */
package api.response;

import android.text.TextUtils;

import app.util.Preconditions;

public class LocaleConfig {
    public final String locale;
    public final boolean enabled;

    public LocaleConfig(final String locale, final boolean enabled) {
        Preconditions.checkArgument(!TextUtils.isEmpty(locale), "Locale was not set");
        this.locale = locale;
        this.enabled = enabled;
    }
}
