package app.clock;

/**
 * A source of elapsed time.
 */
public interface Clock {

    /**
     * Elapsed milliseconds from some starting point; use differences between readings, not
     * absolute values.
     */
    long getElapsedMillis();

}
