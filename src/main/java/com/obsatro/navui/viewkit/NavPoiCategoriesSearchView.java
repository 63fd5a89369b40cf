/*
 * Marks a POI category search view, adding nothing to NavBaseSearchView.
 */
package com.obsatro.navui.viewkit;

public interface NavPoiCategoriesSearchView extends NavBaseSearchView {

}
