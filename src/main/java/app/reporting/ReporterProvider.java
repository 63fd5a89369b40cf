/*
 * Destroyable supplier of the TextReporter that ReporterSource emits to each subscriber.
 */
package app.reporting;

public interface ReporterProvider extends Destroyable {

    TextReporter getReporter();
}
