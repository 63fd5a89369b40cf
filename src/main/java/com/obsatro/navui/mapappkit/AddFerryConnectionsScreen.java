package com.obsatro.navui.mapappkit;

import app.context.ScreenComponent;
import app.focus.FocusableItem;

/**
 * Adds focus handling to a screen component.
 */
public interface AddFerryConnectionsScreen extends ScreenComponent, FocusableItem {

    /** Both supertypes declare it; the screen's own implementation answers. */
    @Override
    boolean isVisible();
}
