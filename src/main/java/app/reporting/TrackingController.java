/*
 * Destroyable controller that can be stopped, tells whether it runs, and takes a StopCallback
 * returning a boolean.
 */
package app.reporting;

public interface TrackingController extends Destroyable {

    boolean isRunning();

    void stop();

    void setCallback(final StopCallback callback);

    interface StopCallback {

        boolean onStopped();
    }
}
