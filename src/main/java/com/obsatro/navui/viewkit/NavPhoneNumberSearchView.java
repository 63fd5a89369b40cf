/*
 * Marks a phone number search view, adding nothing to NavBaseSearchView.
 */
package com.obsatro.navui.viewkit;

public interface NavPhoneNumberSearchView extends NavBaseSearchView {

}
