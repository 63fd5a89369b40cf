/*
 * Marker view type that adds nothing beyond the destroy teardown from Destroyable.
 */
package app.reporting;

public interface ReportView extends Destroyable {
}
