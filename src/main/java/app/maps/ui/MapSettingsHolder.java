/*
 * Holds a suggestion controller in an object that can be passed wherever a map update observer is
 * expected.
 */
package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.reporting.SuggestionController;

public class MapSettingsHolder implements MapManagementTask.MapUpdateObserver {
    public final SuggestionController controller;

    public MapSettingsHolder(final SuggestionController controller, final String prefId) {
        this.controller = controller;
    }
}
