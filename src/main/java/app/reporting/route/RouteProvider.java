/*
 * Supplies a NotificationCompat Extender through getRoute.
 */
package app.reporting.route;

import androidx.core.app.NotificationCompat.Extender;

public interface RouteProvider {

    Extender getRoute();
}
