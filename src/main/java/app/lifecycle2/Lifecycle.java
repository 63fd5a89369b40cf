/*
 * Start, stop and reset operations for a component with a lifecycle.
 */
package app.lifecycle2;

public interface Lifecycle {
    void start();
    void stop();
    void reset();
}
