package app.horizon;

/**
 * Interface to a recorder capable of gathering and aggregating timing samples obtained from an active [VehicleHorizon].
 */
public interface HorizonTimingSink {

    /**
     * Record an individual horizon sample, consolidating it in the aggregated stats.
     */
    void recordSample();

    /**
     * Mark the instant at which this horizon finished converting NavCL internals into domain concepts.
     * This delimits conversion time from consumption time in horizon timing stats.
     */
    void markConversionEnd();

    /**
     * Terminate an aggregation window and (possibly) record or flush its aggregated stats.
     */
    void flushWindow();
}
