package com.obsatro.navui.appkit.action;

/**
 * An action that does nothing.
 */
public interface NoAction extends AppAction {
}
