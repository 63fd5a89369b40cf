package com.obsatro.navui.appkit.action;

/**
 * Adds the current route to my routes.
 */
public interface AddToMyRoutesAction extends AppAction {
}
