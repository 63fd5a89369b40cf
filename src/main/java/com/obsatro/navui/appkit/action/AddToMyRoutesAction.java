package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Adds the current route to my routes.
 */
public interface AddToMyRoutesAction extends ActionHost {
}
