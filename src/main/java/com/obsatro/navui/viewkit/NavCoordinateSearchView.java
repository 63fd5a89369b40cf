/*
 * Declares a coordinate search view that adds nothing to NavBaseSearchView.
 */
package com.obsatro.navui.viewkit;

public interface NavCoordinateSearchView extends NavBaseSearchView {

}
