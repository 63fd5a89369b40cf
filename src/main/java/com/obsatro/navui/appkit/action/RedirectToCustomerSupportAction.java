package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Redirects to the customer support page.
 */
public interface RedirectToCustomerSupportAction extends ActionHost {
}
