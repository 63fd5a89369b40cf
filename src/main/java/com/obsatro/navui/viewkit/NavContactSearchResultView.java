/*
 * Declares a contact search result view that adds nothing to NavSearchResultView.
 */
package com.obsatro.navui.viewkit;

public interface NavContactSearchResultView extends NavSearchResultView {

}
