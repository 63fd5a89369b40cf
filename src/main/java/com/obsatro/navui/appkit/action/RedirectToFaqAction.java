package com.obsatro.navui.appkit.action;

/**
 * Redirects to the FAQ page.
 */
public interface RedirectToFaqAction extends AppAction {
}
