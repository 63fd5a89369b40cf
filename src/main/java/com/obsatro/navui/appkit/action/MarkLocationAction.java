package com.obsatro.navui.appkit.action;

/**
 * Mark location action.
 */
public interface MarkLocationAction extends AppAction {
}
