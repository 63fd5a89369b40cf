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
}
