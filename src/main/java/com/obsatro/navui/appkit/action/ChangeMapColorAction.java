package com.obsatro.navui.appkit.action;

/**
 * Changes the mapcolor to a new color.
 */
public interface ChangeMapColorAction extends AppAction {
}
