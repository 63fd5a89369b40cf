/*
 * Holds a fixed set of nine lowercase language_country codes, filled once in the static
 * initializer; since HashSet lookups are exact, a query must use the same lowercase,
 * underscore-separated form, e.g. "nl_be" rather than "nl_BE".
 */
package app.nav.audio.prompt;

import java.util.HashSet;
import java.util.Set;

public final class SupportedLocales {
    public static final Set<String> supportedLocales = new HashSet<>();

    static {
        supportedLocales.add("nl_nl");
        supportedLocales.add("fi_fi");
        supportedLocales.add("nl_be");
        supportedLocales.add("fr_fr");
        supportedLocales.add("fr_ca");
        supportedLocales.add("de_de");
        supportedLocales.add("it_it");
        supportedLocales.add("pl_pl");
        supportedLocales.add("es_es");
    }
}
