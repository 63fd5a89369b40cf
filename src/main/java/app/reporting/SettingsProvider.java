/*
 * Destroyable source of a TaskMarker returned by getSettings.
 */
package app.reporting;

import app.task2.TaskMarker;

public interface SettingsProvider extends Destroyable {

    TaskMarker getSettings();
}
