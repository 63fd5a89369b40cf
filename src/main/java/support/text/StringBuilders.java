package support.text;

/**
 * Starts string builders for toString and log messages.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    /**
     * A new builder that already holds the given start.
     */
    public static StringBuilder newBuilder(final String start) {
        return new StringBuilder(start);
    }

    /**
     * The start followed by the value's text.
     */
    public static String concat(final String start, final Object value) {
        return start + value;
    }
}
