/*
 * Marker type whose only behaviour is destroy from Destroyable.
 */
package app.reporting.trigger;

import app.reporting.Destroyable;

public interface ReportTrigger extends Destroyable {
}
