package com.obsatro.navui.mapappkit;

import app.context.ScreenComponent;
import app.focus.FocusableItem;

/**
 * Adds focus handling to a screen component, and declares nothing else.
 */
public interface AddFerryConnectionsScreen extends ScreenComponent, FocusableItem {

}
