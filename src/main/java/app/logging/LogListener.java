/*
 * Two-method contract for components whose logging can be started and stopped.
 */
package app.logging;

public interface LogListener {

    public void start();

    public void stop();
}
