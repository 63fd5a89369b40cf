/*
 * Base for strings built from a key, a value and a suffix. The constructor runs normalize, then
 * format, and stores the result in formatted.
 */
package app.util;

public abstract class TemplatedString {
    public final String key;
    public final String suffix;
    public final String formatted;

    public abstract String format(String key, String value, String suffix);

    public String normalize(String key) {
        return key;
    }

    public TemplatedString(String key, String value, String suffix) {
        this.key = key;
        // normalize and format run inside this constructor, before a subclass constructor body, so
        // overrides must not read subclass fields.
        String normalized = this.normalize(this.key);
        this.formatted = this.format(normalized, value, suffix);
        // suffix is assigned only after format runs, so format must use its parameter; this.suffix
        // is still null then.
        this.suffix = suffix;
    }
}
