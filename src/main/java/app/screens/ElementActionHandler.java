package app.screens;

import d.a.a.route.menu.MenuItem;
import app.action2.ActionHost;
import app.core.Location2;
import app.map.defaultmap.MapElement;

/**
 * Runs the action of the chosen menu item once the location of the popup's map element is known.
 */
public final class ElementActionHandler implements MapElement.MapElementLocationListener {
    public final MenuItem menuItem;

    public ElementActionHandler(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onLocationChanged(MapElement element, Location2 location) {
        final ActionHost action = menuItem.getAction();
        // Without a location or an action there is nothing to run.
        if (location != null && action != null) {
            action.isEnabled();
        }
    }
}
