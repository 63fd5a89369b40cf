package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Redirects to the FAQ page.
 */
public interface RedirectToFaqAction extends ActionHost {
}
