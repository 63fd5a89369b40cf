/*
 * Releasable action that undoes a tag-listener registration: execute() casts the listener set to
 * RouteListenerManager and unregisters the stored callback under the stored name. The set must be
 * a RouteListenerManager, or the cast throws.
 */
package app.map.v2;

import app.mapview.MapViewComponent;
import app.tasks.RouteListenerManager;
import app.util.Action;

public final class StyleLoadTask implements Action {
    public final MapViewComponent.ListenerSet settingsApi;
    public final String styleName;
    public final MapViewComponent.ListenerSet.ItemListener styleCallback;

    @Override
    public final void execute() {
        ((RouteListenerManager) settingsApi).unregisterTagListener(styleName, styleCallback);
    }

    public StyleLoadTask(MapViewComponent.ListenerSet settingsApi, String styleName,
            MapViewComponent.ListenerSet.ItemListener styleCallback) {
        this.settingsApi = settingsApi;
        this.styleName = styleName;
        this.styleCallback = styleCallback;
    }
}
