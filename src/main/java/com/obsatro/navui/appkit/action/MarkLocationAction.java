package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Mark location action.
 */
public interface MarkLocationAction extends ActionHost {
}
