/*
 * Teardown contract extended by the controller, host and view interfaces here, offering one
 * destroy method.
 */
package app.reporting;

public interface Destroyable {

    void destroy();
}
