/*
 * Gives the address options search screen its own type, with no members beyond NavBaseSearchView.
 */
package com.obsatro.navui.viewkit;

public interface NavAddressOptionsSearchView extends NavBaseSearchView {
}
