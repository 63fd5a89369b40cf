package com.obsatro.navui.appkit.action;

/**
 * Redirects to the customer support page.
 */
public interface RedirectToCustomerSupportAction extends AppAction {
}
