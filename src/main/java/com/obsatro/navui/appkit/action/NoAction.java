package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * An action that does nothing.
 */
public interface NoAction extends ActionHost {
}
