package voice.vif;

import app.util.LocaleMatcher;

import java.util.Locale;
import java.util.Map;

/**
 * The locale of a voice's three-letter language code, from the locale table of LocaleMatcher.
 */
public final class Language2 {
    public final String code;
    public final Locale locale;

    private Language2(String code, Locale locale) {
        this.code = code;
        this.locale = locale;
    }

    /**
     * An unknown code gives the root locale.
     */
    public static Language2 fromCode(String code) {
        final String lower = code.toLowerCase(Locale.US);
        for (Map.Entry<String, String> entry : LocaleMatcher.threeLetterByLocale.entrySet()) {
            if (lower.equals(entry.getValue())) {
                final String[] parts = entry.getKey().split("_");
                return new Language2(lower, parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]));
            }
        }
        return new Language2(lower, Locale.ROOT);
    }
}
