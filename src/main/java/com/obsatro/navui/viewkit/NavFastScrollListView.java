/*
 * Declares a list view type that adds nothing to NavListView.
 */
package com.obsatro.navui.viewkit;

public interface NavFastScrollListView extends NavListView {
}
