/*
 * Merges the shortcut host and route controller contracts into one type.
 */
package app.report.notify;

import app.ui.shortcut.ShortcutHost;
import app.reporting.route.RouteController;

public interface NotificationCallbacks extends ShortcutHost, RouteController {
}
